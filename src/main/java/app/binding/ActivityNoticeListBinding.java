/*
 * Binds the views of the activity_notice_list layout to typed fields. inflate builds the layout
 * without attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up
 * the toolbar, the tab layout and the pager in turn. It either returns a binding holding all three
 * or throws, naming the first one it could not find.
 */
package app.binding;

import app.res.AppResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityNoticeListBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the passed view to this type, so a root of any other type
     * fails with ClassCastException.
     */
    private final LinearLayoutCompat root;

    public final Toolbar tb;
    public final TabLayout tlMenu;
    public final ViewPager2 vpContent;

    private ActivityNoticeListBinding(LinearLayoutCompat root, Toolbar tb, TabLayout tlMenu, ViewPager2 vpContent) {
        this.root = root;
        this.tb = tb;
        this.tlMenu = tlMenu;
        this.vpContent = vpContent;
    }

    public static ActivityNoticeListBinding bind(@NonNull View view) {
        // id always holds the last ID tried, so on failure the message names the first missing
        // view.
        int id = AppResources.ViewIds.tb;
        Toolbar tb = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (tb != null) {
            id = AppResources.ViewIds.tlMenu;
            TabLayout tlMenu = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (tlMenu != null) {
                id = AppResources.ViewIds.vpContent;
                ViewPager2 vpContent = (ViewPager2) ViewBindings.findChildViewById(view, id);
                if (vpContent != null) {
                    return new ActivityNoticeListBinding((LinearLayoutCompat) view, tb, tlMenu, vpContent);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root rather than the
        // parent. The addView below does any attaching, and it throws if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(AppResources.LayoutIds.activity_notice_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
