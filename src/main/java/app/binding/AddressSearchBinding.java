/*
 * Wraps the view tree of the activity_address_search layout in an object whose public final fields
 * hold its buttons, checkbox, text field, radio buttons, radio group, linear group and four lists.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up each
 * required child by id and stops with a NullPointerException at the first one that is absent. If
 * every lookup succeeds, bind hands the root and all children to the private constructor, which
 * sets each field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.callatra.adapter.ZoomRecyclerView;

/**
 * binding for view: R.layout.activity_address_search.
 */
public final class AddressSearchBinding implements ViewBinding {
    /**
     * Root of the inflated tree and the same view bind received; kept private and exposed only
     * through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * Every public field is non-null once the constructor runs, because bind throws before
     * construction if any lookup fails.
     */
    public final AppCompatButton btnAddressDelete;
    public final AppCompatButton btnAddressSearch;
    public final AppCompatButton btnToolbarAddrSearchDis;
    public final AppCompatCheckBox ckToolbarAddrDetailViewYn;
    public final AppCompatEditText etAddressSearch;
    public final LinearLayoutCompat liAddressGrp;
    public final AppCompatRadioButton rbAddrDong1;
    public final AppCompatRadioButton rbAddrDong2;
    /**
     * Looked up by the id rg_addr_dong, unlike the other fields, whose ids match their field
     * names.
     */
    public final RadioGroup rgAddrDong;
    /**
     * Typed ZoomRecyclerView rather than RecyclerView, so the view with this id must be of that
     * class or the assignment in bind throws ClassCastException.
     */
    public final ZoomRecyclerView rvAddress;
    public final RecyclerView rvAddressDong;
    public final RecyclerView rvAddressGrp;
    public final RecyclerView rvKeyboard;
    public final Toolbar tb;

    /**
     * Parameter order must match the argument order in bind's final call. Several parameters share
     * a type (three buttons, four lists, two radio buttons), so swapping two same-typed arguments
     * would still compile and bind the wrong views.
     */
    private AddressSearchBinding(CoordinatorLayout rootView,
                                 AppCompatButton btnAddressDelete,
                                 AppCompatButton btnAddressSearch,
                                 AppCompatButton btnToolbarAddrSearchDis,
                                 AppCompatCheckBox ckToolbarAddrDetailViewYn,
                                 AppCompatEditText etAddressSearch,
                                 LinearLayoutCompat liAddressGrp,
                                 AppCompatRadioButton rbAddrDong1,
                                 AppCompatRadioButton rbAddrDong2,
                                 RadioGroup rgAddrDong,
                                 ZoomRecyclerView rvAddress,
                                 RecyclerView rvAddressDong,
                                 RecyclerView rvAddressGrp,
                                 RecyclerView rvKeyboard,
                                 Toolbar tb) {
        this.rootView = rootView;
        this.btnAddressDelete = btnAddressDelete;
        this.btnAddressSearch = btnAddressSearch;
        this.btnToolbarAddrSearchDis = btnToolbarAddrSearchDis;
        this.ckToolbarAddrDetailViewYn = ckToolbarAddrDetailViewYn;
        this.etAddressSearch = etAddressSearch;
        this.liAddressGrp = liAddressGrp;
        this.rbAddrDong1 = rbAddrDong1;
        this.rbAddrDong2 = rbAddrDong2;
        this.rgAddrDong = rgAddrDong;
        this.rvAddress = rvAddress;
        this.rvAddressDong = rvAddressDong;
        this.rvAddressGrp = rvAddressGrp;
        this.rvKeyboard = rvKeyboard;
        this.tb = tb;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
     * without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): there is no parent, so the root gets no layout
     * params from a container and is attached nowhere.
     */
    public static AddressSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddressSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that inflate returns the layout's own root rather than
        // parent, which is what bind needs. The parent, when given, still supplies the root's
        // layout params.
        View root = inflater.inflate(AppResources.LayoutIds.activity_address_search, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be the root of this layout. The lookups search below it and run in field order, so
     * the id reported is the first missing one; later ids are not checked.
     */
    public static AddressSearchBinding bind(View view) {
        // id is reassigned before each lookup so that break_missing names the view that was just
        // not found.
        int id;

        id = AppResources.ViewIds.btnAddressDelete;
        AppCompatButton btnAddressDelete = ViewBindings.findChildViewById(view, id);
        // break_missing always throws, so execution does not go past a missing view even though
        // the call reads like an ordinary statement.
        if (btnAddressDelete == null) break_missing(view, id);

        id = AppResources.ViewIds.btnAddressSearch;
        AppCompatButton btnAddressSearch = ViewBindings.findChildViewById(view, id);
        if (btnAddressSearch == null) break_missing(view, id);

        id = AppResources.ViewIds.btnToolbarAddrSearchDis;
        AppCompatButton btnToolbarAddrSearchDis = ViewBindings.findChildViewById(view, id);
        if (btnToolbarAddrSearchDis == null) break_missing(view, id);

        id = AppResources.ViewIds.ckToolbarAddrDetailViewYn;
        AppCompatCheckBox ckToolbarAddrDetailViewYn = ViewBindings.findChildViewById(view, id);
        if (ckToolbarAddrDetailViewYn == null) break_missing(view, id);

        id = AppResources.ViewIds.etAddressSearch;
        AppCompatEditText etAddressSearch = ViewBindings.findChildViewById(view, id);
        if (etAddressSearch == null) break_missing(view, id);

        id = AppResources.ViewIds.liAddressGrp;
        LinearLayoutCompat liAddressGrp = ViewBindings.findChildViewById(view, id);
        if (liAddressGrp == null) break_missing(view, id);

        id = AppResources.ViewIds.rbAddrDong1;
        AppCompatRadioButton rbAddrDong1 = ViewBindings.findChildViewById(view, id);
        if (rbAddrDong1 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbAddrDong2;
        AppCompatRadioButton rbAddrDong2 = ViewBindings.findChildViewById(view, id);
        if (rbAddrDong2 == null) break_missing(view, id);

        id = AppResources.ViewIds.rg_addr_dong;
        RadioGroup rgAddrDong = ViewBindings.findChildViewById(view, id);
        if (rgAddrDong == null) break_missing(view, id);

        id = AppResources.ViewIds.rvAddress;
        ZoomRecyclerView rvAddress = ViewBindings.findChildViewById(view, id);
        if (rvAddress == null) break_missing(view, id);

        id = AppResources.ViewIds.rvAddressDong;
        RecyclerView rvAddressDong = ViewBindings.findChildViewById(view, id);
        if (rvAddressDong == null) break_missing(view, id);

        id = AppResources.ViewIds.rvAddressGrp;
        RecyclerView rvAddressGrp = ViewBindings.findChildViewById(view, id);
        if (rvAddressGrp == null) break_missing(view, id);

        id = AppResources.ViewIds.rvKeyboard;
        RecyclerView rvKeyboard = ViewBindings.findChildViewById(view, id);
        if (rvKeyboard == null) break_missing(view, id);

        id = AppResources.ViewIds.tb;
        Toolbar tb = ViewBindings.findChildViewById(view, id);
        if (tb == null) break_missing(view, id);

        // The root cast runs only after every child has been found. A missing child is therefore
        // reported before a wrong root type, which would throw ClassCastException here.
        return new AddressSearchBinding((CoordinatorLayout) view, btnAddressDelete, btnAddressSearch, btnToolbarAddrSearchDis, ckToolbarAddrDetailViewYn, etAddressSearch, liAddressGrp, rbAddrDong1, rbAddrDong2, rgAddrDong, rvAddress, rvAddressDong, rvAddressGrp, rvKeyboard, tb);
    }

    /**
     * Turns the numeric id into its full resource name, of the form package:id/entry, for the
     * message. If the id itself is unknown to these resources, getResourceName throws
     * Resources.NotFoundException instead.
     */
    private static void break_missing(View view, int missingId) {
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
