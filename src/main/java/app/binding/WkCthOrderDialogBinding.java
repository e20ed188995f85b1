/*
 * Binds the views of the dialog_wk_cth_order layout. inflate builds the layout unattached,
 * optionally adds it to a parent and hands its root to bind. bind finds five child views by ID and
 * throws with the resource name of the first one missing. The root view serves twice, as the
 * binding's root and as llContent, so llContent has no lookup of its own.
 */
package app.binding;

import app.res.AppResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WkCthOrderDialogBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final AppCompatButton btnClose;
    public final AppCompatButton btnTel;
    /**
     * Holds the same object as root, so getRoot() and llContent refer to one view.
     */
    public final LinearLayoutCompat llContent;
    public final RecyclerView rvMenuList;
    public final AppCompatTextView tvNoItems;
    public final AppCompatTextView tvTitle;

    private WkCthOrderDialogBinding(LinearLayoutCompat root, AppCompatButton btnClose, AppCompatButton btnTel, LinearLayoutCompat llContent, RecyclerView rvMenuList, AppCompatTextView tvNoItems, AppCompatTextView tvTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnTel = btnTel;
        this.llContent = llContent;
        this.rvMenuList = rvMenuList;
        this.tvNoItems = tvNoItems;
        this.tvTitle = tvTitle;
    }

    public static WkCthOrderDialogBinding bind(@NonNull View view) {
        int id = AppResources.ViewIds.btnClose;
        AppCompatButton btnClose = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnClose != null) {
            id = AppResources.ViewIds.btnTel;
            AppCompatButton btnTel = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnTel != null) {
                // The root is cast once here, after the two button lookups. A root of another type
                // therefore fails with ClassCastException only when btnClose and btnTel were both
                // found; otherwise the missing-button exception comes first.
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                id = AppResources.ViewIds.rvMenuList;
                RecyclerView rvMenuList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (rvMenuList != null) {
                    id = AppResources.ViewIds.tvNoItems;
                    AppCompatTextView tvNoItems = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (tvNoItems != null) {
                        id = AppResources.ViewIds.tvTitle;
                        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            // The argument order must match the constructor. btnClose with btnTel,
                            // and tvNoItems with tvTitle, share types, so swapping either pair
                            // compiles but binds the wrong views.
                            return new WkCthOrderDialogBinding(root, btnClose, btnTel, root, rvMenuList, tvNoItems, tvTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WkCthOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WkCthOrderDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches separately, so bind receives the dialog
        // root rather than the parent. attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(AppResources.LayoutIds.dialog_wk_cth_order, parent, false);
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
