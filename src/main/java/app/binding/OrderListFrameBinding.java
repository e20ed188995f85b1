/*
 * Binds a screen layout whose root is a RelativeLayout, keeping references to an app bar, a tab
 * strip, a content pager, a visibility toggle with its container, and a text view. Either inflate
 * overload produces the view tree and delegates to bind. bind looks up the six children in turn
 * and builds the binding only if all of them exist; otherwise it throws a NullPointerException
 * that names the first missing id. The root reference is kept privately and is exposed only
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class OrderListFrameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout alAppbar;

    /**
     * Typed as a plain TextView, so any TextView subclass with this id satisfies the lookup.
     */
    @NonNull
    public final TextView btnTopMenuVisibility;

    @NonNull
    public final LinearLayoutCompat llTopMenuVisibility;

    @NonNull
    public final TabLayout tlMenu;

    @NonNull
    public final TextView tvContentAuth;

    @NonNull
    public final ViewPager2 vpContent;

    private OrderListFrameBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout alAppbar, @NonNull TextView btnTopMenuVisibility,
            @NonNull LinearLayoutCompat llTopMenuVisibility, @NonNull TabLayout tlMenu,
            @NonNull TextView tvContentAuth, @NonNull ViewPager2 vpContent) {
        this.rootView = rootView;
        this.alAppbar = alAppbar;
        this.btnTopMenuVisibility = btnTopMenuVisibility;
        this.llTopMenuVisibility = llTopMenuVisibility;
        this.tlMenu = tlMenu;
        this.tvContentAuth = tvContentAuth;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderListFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderListFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to create correct layout params; attaching is done
        // separately below, so the return value stays the layout root.
        View root = inflater.inflate(LayoutIds.fragment_order_list_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderListFrameBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        // The labelled block lets every failed lookup jump to the shared error code below, instead
        // of repeating the throw for each view.
        missingId: {
            id = ViewIds.alAppbar;
            AppBarLayout alAppbar = ViewBindings.findChildViewById(rootView, id);
            if (alAppbar == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuVisibility;
            TextView btnTopMenuVisibility = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuVisibility == null) {
                break missingId;
            }

            id = ViewIds.llTopMenuVisibility;
            LinearLayoutCompat llTopMenuVisibility = ViewBindings.findChildViewById(rootView, id);
            if (llTopMenuVisibility == null) {
                break missingId;
            }

            id = ViewIds.tlMenu;
            TabLayout tlMenu = ViewBindings.findChildViewById(rootView, id);
            if (tlMenu == null) {
                break missingId;
            }

            id = ViewIds.tvContentAuth;
            TextView tvContentAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvContentAuth == null) {
                break missingId;
            }

            id = ViewIds.vpContent;
            // The generic return of findChildViewById is cast to ViewPager2 on assignment, so a
            // view of another type under this id throws ClassCastException instead of the
            // missing-view error.
            ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all six children are found, so a
            // wrong root type surfaces only on an otherwise complete tree.
            return new OrderListFrameBinding((RelativeLayout) rootView, alAppbar, btnTopMenuVisibility,
                    llTopMenuVisibility, tlMenu, tvContentAuth, vpContent);
        }
        // id holds the last value assigned before the break, which is the id whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
