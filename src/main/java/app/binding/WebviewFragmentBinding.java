/*
 * Binds a layout with a LinearLayoutCompat root that contains a single WebView. inflate creates
 * the tree and passes it to bind. bind returns a binding only if the WebView is found by id;
 * otherwise it throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WebviewFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final WebView wvWebView;

    private WebviewFragmentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull WebView wvWebView) {
        this.rootView = rootView;
        this.wvWebView = wvWebView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to the parent by hand after inflation, so the binding always wraps the
        // layout's own root.
        View root = inflater.inflate(LayoutIds.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewFragmentBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        // With one required child, the labelled block has only one exit to the error path, which
        // the WebView lookup reaches when it returns null.
        missingId: {
            id = ViewIds.wvWebView;
            WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
            if (wvWebView == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat; a different root type throws
            // ClassCastException here, even though the WebView was found.
            return new WebviewFragmentBinding((LinearLayoutCompat) rootView, wvWebView);
        }
        // id can only be ViewIds.wvWebView here, since that is the sole lookup that can break out
        // of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
