/*
 * Binds the dialog_banner layout, whose root is a ConstraintLayout, to six typed fields, one of
 * which is itself a binding for an included sub-layout. bind searches the root for each required
 * view in turn and, on reaching the included view, hands it to WooriBannerBinding.bind before
 * continuing with the remaining lookups. inflate produces the view tree from the layout and then
 * runs the same bind step, so both routes enforce the same presence checks. The fields keep
 * references to the live views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for the banner dialog.
 */
public final class BannerDialogBinding implements ViewBinding {
    /**
     * Root of the banner layout; bind casts to ConstraintLayout, so the layout must keep that root
     * type.
     */
    private final ConstraintLayout root;

    public final AppCompatButton btnClose;
    public final AppCompatButton btnCloseNotOpen;
    /**
     * Unlike the other fields, this holds a nested binding rather than a view; its own fields
     * reach the included layout's children.
     */
    public final WooriBannerBinding icWooriBanner;
    public final AppCompatImageView ivBanner;
    public final NestedScrollView svBanner;
    public final NestedScrollView svWooriBanner;

    /**
     * Private, so only bind creates instances; it stores the arguments without checks.
     */
    private BannerDialogBinding(
            final ConstraintLayout root,
            final AppCompatButton btnClose,
            final AppCompatButton btnCloseNotOpen,
            final WooriBannerBinding icWooriBanner,
            final AppCompatImageView ivBanner,
            final NestedScrollView svBanner,
            final NestedScrollView svWooriBanner
    ) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnCloseNotOpen = btnCloseNotOpen;
        this.icWooriBanner = icWooriBanner;
        this.ivBanner = ivBanner;
        this.svBanner = svBanner;
        this.svWooriBanner = svWooriBanner;
    }

    /**
     * Performs one nested lookup per required view and sets id before each, so a miss leaves id
     * naming the view that was not found. Example: if both close buttons and the included view are
     * found but ivBanner is not, the throw reports ViewIds.ivBanner.
     */
    public static BannerDialogBinding bind(final View root) {
        int id = ViewIds.btnClose;
        final AppCompatButton btnClose = ViewBindings.findChildViewById(root, id);
        if (btnClose != null) {
            id = ViewIds.btnCloseNotOpen;
            final AppCompatButton btnCloseNotOpen = ViewBindings.findChildViewById(root, id);
            if (btnCloseNotOpen != null) {
                id = ViewIds.icWooriBanner;
                // Fetched as a plain View because its children are bound by
                // WooriBannerBinding.bind, not here.
                final View icWooriBannerView = ViewBindings.findChildViewById(root, id);
                if (icWooriBannerView != null) {
                    // Runs before ivBanner, svBanner and svWooriBanner are searched; if the nested
                    // bind throws, its exception escapes from here and the later views are never
                    // checked.
                    final WooriBannerBinding icWooriBanner = WooriBannerBinding.bind(icWooriBannerView);
                    // Reassigned only after the nested bind returns, so until that point id still
                    // names the included view.
                    id = ViewIds.ivBanner;
                    final AppCompatImageView ivBanner = ViewBindings.findChildViewById(root, id);
                    if (ivBanner != null) {
                        id = ViewIds.svBanner;
                        final NestedScrollView svBanner = ViewBindings.findChildViewById(root, id);
                        if (svBanner != null) {
                            id = ViewIds.svWooriBanner;
                            final NestedScrollView svWooriBanner = ViewBindings.findChildViewById(root, id);
                            if (svWooriBanner != null) {
                                return new BannerDialogBinding(
                                        (ConstraintLayout) root,
                                        btnClose,
                                        btnCloseNotOpen,
                                        icWooriBanner,
                                        ivBanner,
                                        svBanner,
                                        svWooriBanner
                                );
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; id is turned into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * No parent and no attachment; the caller owns placing getRoot().
     */
    public static BannerDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BannerDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater never attaches; parent only shapes layout parameters, and the addView call
        // below attaches when asked, which needs a non-null parent.
        final View root = inflater.inflate(LayoutIds.dialog_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The nested binding is created inside this bind call as well, so inflate yields a fully
        // bound tree including the included layout.
        return bind(root);
    }

    /**
     * Returns the root typed as ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
