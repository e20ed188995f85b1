/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields. There are twenty
 * child views found by id, plus the root itself, exposed a second time as dlFullScreen. inflate
 * inflates the layout, attaches it only on request, and calls bind. bind looks up each required
 * view in a fixed order and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. getRoot and dlFullScreen refer to the same
 * DrawerLayout object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.callatra.widget.AlwaysViewButton;
import com.callatra.widget.AlwaysViewImageButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MainActivityBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot as a DrawerLayout; bind stores the same object in
     * dlFullScreen.
     */
    private final DrawerLayout rootView;

    /**
     * Each field gets the result of findChildViewById assigned to its declared type; a view of
     * another class under the same id fails with ClassCastException inside bind, not here.
     */
    public final LottieAnimationView avWidgetTts;

    public final AppCompatButton btnToolbarBr;

    public final AppCompatImageButton btnToolbarLeftMenu;

    public final AppCompatButton btnToolbarOrdSorting;

    public final AppCompatButton btnToolbarSt;

    public final AppCompatButton btnTopMenuDelivery;

    public final AppCompatButton btnTopMenuOrderComplete;

    public final AppCompatButton btnTopMenuStore;

    public final AppCompatButton btnTopMenuWk;

    public final AppCompatButton btnTopMenuWkMap;

    public final AlwaysViewButton btnWidgetOrdFilter;

    public final AlwaysViewImageButton btnWidgetOrdRequest;

    public final AlwaysViewImageButton btnWidgetQrCodeScan;

    /**
     * The same object as rootView; it comes from casting the root, not from a lookup by id.
     */
    public final DrawerLayout dlFullScreen;

    public final FrameLayout flMain;

    public final LinearLayoutCompat llTopMenu;

    public final NavigationView nvLeft;

    public final RelativeLayout rlFullScreen;

    public final AppCompatTextView tvDvryGroupInfo;

    public final AppCompatTextView tvDvryGroupNotice;

    public final LinearLayoutCompat vgDeliveryGroup;

    /**
     * Private, so instances come only from bind, which passes the same DrawerLayout as both
     * rootView and dlFullScreen.
     */
    private MainActivityBinding(DrawerLayout rootView, LottieAnimationView avWidgetTts,
            AppCompatButton btnToolbarBr, AppCompatImageButton btnToolbarLeftMenu,
            AppCompatButton btnToolbarOrdSorting, AppCompatButton btnToolbarSt,
            AppCompatButton btnTopMenuDelivery, AppCompatButton btnTopMenuOrderComplete,
            AppCompatButton btnTopMenuStore, AppCompatButton btnTopMenuWk,
            AppCompatButton btnTopMenuWkMap, AlwaysViewButton btnWidgetOrdFilter,
            AlwaysViewImageButton btnWidgetOrdRequest, AlwaysViewImageButton btnWidgetQrCodeScan,
            DrawerLayout dlFullScreen, FrameLayout flMain, LinearLayoutCompat llTopMenu,
            NavigationView nvLeft, RelativeLayout rlFullScreen, AppCompatTextView tvDvryGroupInfo,
            AppCompatTextView tvDvryGroupNotice, LinearLayoutCompat vgDeliveryGroup) {
        this.rootView = rootView;
        this.avWidgetTts = avWidgetTts;
        this.btnToolbarBr = btnToolbarBr;
        this.btnToolbarLeftMenu = btnToolbarLeftMenu;
        this.btnToolbarOrdSorting = btnToolbarOrdSorting;
        this.btnToolbarSt = btnToolbarSt;
        this.btnTopMenuDelivery = btnTopMenuDelivery;
        this.btnTopMenuOrderComplete = btnTopMenuOrderComplete;
        this.btnTopMenuStore = btnTopMenuStore;
        this.btnTopMenuWk = btnTopMenuWk;
        this.btnTopMenuWkMap = btnTopMenuWkMap;
        this.btnWidgetOrdFilter = btnWidgetOrdFilter;
        this.btnWidgetOrdRequest = btnWidgetOrdRequest;
        this.btnWidgetQrCodeScan = btnWidgetQrCodeScan;
        this.dlFullScreen = dlFullScreen;
        this.flMain = flMain;
        this.llTopMenu = llTopMenu;
        this.nvLeft = nvLeft;
        this.rlFullScreen = rlFullScreen;
        this.tvDvryGroupInfo = tvDvryGroupInfo;
        this.tvDvryGroupNotice = tvDvryGroupNotice;
        this.vgDeliveryGroup = vgDeliveryGroup;
    }

    /**
     * Narrows ViewBinding.getRoot's View return type to DrawerLayout.
     */
    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() in a
     * hierarchy itself.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the DrawerLayout root rather than the parent;
        // bind depends on that, since it casts the view it receives to DrawerLayout.
        View root = inflater.inflate(LayoutIds.activity_main, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a DrawerLayout. Its cast runs partway through, after thirteen lookups, so a
     * wrong root type yields ClassCastException there, unless one of those first thirteen views is
     * missing, which throws the missing-view error first.
     */
    public static MainActivityBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in field order; for example, if both avWidgetTts and nvLeft are missing,
            // the break happens at avWidgetTts and only that id is reported.
            id = ViewIds.avWidgetTts;
            LottieAnimationView avWidgetTts = ViewBindings.findChildViewById(rootView, id);
            if (avWidgetTts == null) {
                break missingId;
            }

            id = ViewIds.btnToolbarBr;
            AppCompatButton btnToolbarBr = ViewBindings.findChildViewById(rootView, id);
            if (btnToolbarBr == null) {
                break missingId;
            }

            id = ViewIds.btnToolbarLeftMenu;
            AppCompatImageButton btnToolbarLeftMenu = ViewBindings.findChildViewById(rootView, id);
            if (btnToolbarLeftMenu == null) {
                break missingId;
            }

            id = ViewIds.btnToolbarOrdSorting;
            AppCompatButton btnToolbarOrdSorting = ViewBindings.findChildViewById(rootView, id);
            if (btnToolbarOrdSorting == null) {
                break missingId;
            }

            id = ViewIds.btnToolbarSt;
            AppCompatButton btnToolbarSt = ViewBindings.findChildViewById(rootView, id);
            if (btnToolbarSt == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuDelivery;
            AppCompatButton btnTopMenuDelivery = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuDelivery == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuOrderComplete;
            AppCompatButton btnTopMenuOrderComplete = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuOrderComplete == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuStore;
            AppCompatButton btnTopMenuStore = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuStore == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuWk;
            AppCompatButton btnTopMenuWk = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuWk == null) {
                break missingId;
            }

            id = ViewIds.btnTopMenuWkMap;
            AppCompatButton btnTopMenuWkMap = ViewBindings.findChildViewById(rootView, id);
            if (btnTopMenuWkMap == null) {
                break missingId;
            }

            id = ViewIds.btnWidgetOrdFilter;
            AlwaysViewButton btnWidgetOrdFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnWidgetOrdFilter == null) {
                break missingId;
            }

            id = ViewIds.btnWidgetOrdRequest;
            AlwaysViewImageButton btnWidgetOrdRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnWidgetOrdRequest == null) {
                break missingId;
            }

            id = ViewIds.btnWidgetQrCodeScan;
            AlwaysViewImageButton btnWidgetQrCodeScan = ViewBindings.findChildViewById(rootView, id);
            if (btnWidgetQrCodeScan == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the root is taken by a cast
            // instead; no lookup or break happens here, so id is not updated.
            DrawerLayout dlFullScreen = (DrawerLayout) rootView;

            // Lookups resume after the cast; the cast has already succeeded if control reaches
            // this point.
            id = ViewIds.flMain;
            FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
            if (flMain == null) {
                break missingId;
            }

            id = ViewIds.llTopMenu;
            LinearLayoutCompat llTopMenu = ViewBindings.findChildViewById(rootView, id);
            if (llTopMenu == null) {
                break missingId;
            }

            id = ViewIds.nvLeft;
            NavigationView nvLeft = ViewBindings.findChildViewById(rootView, id);
            if (nvLeft == null) {
                break missingId;
            }

            id = ViewIds.rlFullScreen;
            RelativeLayout rlFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (rlFullScreen == null) {
                break missingId;
            }

            id = ViewIds.tvDvryGroupInfo;
            AppCompatTextView tvDvryGroupInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDvryGroupInfo == null) {
                break missingId;
            }

            id = ViewIds.tvDvryGroupNotice;
            AppCompatTextView tvDvryGroupNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvDvryGroupNotice == null) {
                break missingId;
            }

            // Last check; reaching the return below means all twenty lookups found a view.
            id = ViewIds.vg_delivery_group;
            LinearLayoutCompat vgDeliveryGroup = ViewBindings.findChildViewById(rootView, id);
            if (vgDeliveryGroup == null) {
                break missingId;
            }

            // rootView is cast again for the rootView parameter; since the earlier cast succeeded
            // this one does too, and both arguments are the same object.
            return new MainActivityBinding((DrawerLayout) rootView, avWidgetTts, btnToolbarBr,
                    btnToolbarLeftMenu, btnToolbarOrdSorting, btnToolbarSt, btnTopMenuDelivery,
                    btnTopMenuOrderComplete, btnTopMenuStore, btnTopMenuWk, btnTopMenuWkMap,
                    btnWidgetOrdFilter, btnWidgetOrdRequest, btnWidgetQrCodeScan, dlFullScreen,
                    flMain, llTopMenu, nvLeft, rlFullScreen, tvDvryGroupInfo, tvDvryGroupNotice,
                    vgDeliveryGroup);
        }
        // Reached only through a break; id holds the id of the first view not found, turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only one missing view is reported per call, because the checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
