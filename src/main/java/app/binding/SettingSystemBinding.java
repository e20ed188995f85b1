/*
 * Holds typed references to the views of the activity_setting_system layout, looked up once so
 * callers reach them through fields. Either inflate overload inflates that layout and passes the
 * result to bind, and bind can also be called directly on a view that already holds the layout.
 * bind resolves 43 child views by id in a fixed order, then passes them with the root cast to
 * LinearLayoutCompat to the private constructor, so a built instance never holds a null view
 * field. When a lookup returns null, bind stops at that id, builds no instance and throws a
 * NullPointerException naming the resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot. Every view field is
 * public final and is set once in the constructor, so the references cannot be swapped after
 * binding.
 */
public final class SettingSystemBinding implements ViewBinding {
    /**
     * The view that bind received, cast to LinearLayoutCompat only after every child lookup has
     * succeeded. The layout root must therefore be that type, or a subclass of it, for binding to
     * complete.
     */
    private final LinearLayoutCompat rootView;

    /**
     * The three buttons are the first views bind searches for. If the passed view has no children
     * that could match, the error therefore names btnOrdListInit.
     */
    public final AppCompatButton btnOrdListInit;

    public final AppCompatButton btnUpdate;

    public final AppCompatButton btnUploadLog;

    /**
     * Eleven check boxes, searched in the order declared here. Each assignment in bind casts the
     * generic result of findChildViewById to AppCompatCheckBox, so a view of another type under
     * one of these ids fails with ClassCastException rather than the missing-view error.
     */
    public final AppCompatCheckBox cbBatteryLimit;

    public final AppCompatCheckBox cbOrdStatusAllocation;

    public final AppCompatCheckBox cbOrdStatusComplete;

    public final AppCompatCheckBox cbOrdStatusStart;

    public final AppCompatCheckBox cbOrdTypeA1;

    public final AppCompatCheckBox cbOrdTypeA3;

    public final AppCompatCheckBox cbOrderAlramNoti;

    public final AppCompatCheckBox cbOrderAlramSound;

    public final AppCompatCheckBox cbOrderAlramVibration;

    public final AppCompatCheckBox cbTtsAllocationOrder;

    public final AppCompatCheckBox cbTtsNewOrder;

    /**
     * Found through the id constant iv_dvry_distance_icon, whose spelling differs from this
     * field's name. A rename on either side has to be matched at the lookup in bind, because
     * nothing ties the two names together.
     */
    public final AppCompatImageView ivDvryDistanceIcon;

    /**
     * Container layouts are bound the same way as controls, so each of these seven must carry its
     * own id in the layout. Removing an id from a container makes bind throw even if the controls
     * inside it are still present.
     */
    public final LinearLayoutCompat llBattery;

    public final LinearLayoutCompat llDistanceSetting;

    public final LinearLayoutCompat llDvryDistance;

    public final LinearLayoutCompat llNewOrderAlarm;

    public final LinearLayoutCompat llOrdTypeSetting;

    public final LinearLayoutCompat llSession;

    public final LinearLayoutCompat llSessionTextBox;

    /**
     * Eleven radio buttons, resolved separately from the RadioGroup fields below. bind only proves
     * that each id exists somewhere under the root. It does not check that a button sits inside
     * any particular group.
     */
    public final AppCompatRadioButton rbAllocationReturnMessageDialogN;

    public final AppCompatRadioButton rbAllocationReturnMessageDialogY;

    public final AppCompatRadioButton rbMessageDialogN;

    public final AppCompatRadioButton rbMessageDialogY;

    public final AppCompatRadioButton rbOrdAmtVisibleN;

    public final AppCompatRadioButton rbOrdAmtVisibleY;

    public final AppCompatRadioButton rbOrderViewFontSize1;

    public final AppCompatRadioButton rbOrderViewFontSize2;

    public final AppCompatRadioButton rbOrderViewFontSize3;

    public final AppCompatRadioButton rbOrderViewType1;

    public final AppCompatRadioButton rbOrderViewType2;

    /**
     * Three of these five groups are looked up through snake_case id constants
     * (rg_allocation_return_message_dialog, rg_message_dialog, rg_order_size), while
     * rgOrdAmtVisible and rgOrderFontSize use constants spelled like their fields.
     */
    public final RadioGroup rgAllocationReturnMessageDialog;

    public final RadioGroup rgMessageDialog;

    public final RadioGroup rgOrdAmtVisible;

    public final RadioGroup rgOrderFontSize;

    public final RadioGroup rgOrderSize;

    /**
     * Typed as the framework android.widget.SeekBar rather than an AppCompat class. Any view under
     * these ids that is a SeekBar, including subclasses, passes the cast in bind.
     */
    public final SeekBar sbMapLightness;

    public final SeekBar sbTtsSpeed;

    /**
     * The androidx.appcompat Toolbar, not android.widget.Toolbar. The framework class is not a
     * subclass of this one, so a layout entry using it under this id would fail the cast in bind.
     */
    public final Toolbar tb;

    /**
     * The two text views are the last lookups in bind, so every other view has already been found
     * by the time they are checked.
     */
    public final AppCompatTextView tvDvryDistance;

    public final AppCompatTextView tvSession;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The parameter order matches the one call in bind. Since many neighbouring parameters
     * share a type, swapping two same-typed arguments would still compile and silently cross the
     * fields.
     */
    private SettingSystemBinding(LinearLayoutCompat rootView, AppCompatButton btnOrdListInit,
            AppCompatButton btnUpdate, AppCompatButton btnUploadLog,
            AppCompatCheckBox cbBatteryLimit, AppCompatCheckBox cbOrdStatusAllocation,
            AppCompatCheckBox cbOrdStatusComplete, AppCompatCheckBox cbOrdStatusStart,
            AppCompatCheckBox cbOrdTypeA1, AppCompatCheckBox cbOrdTypeA3,
            AppCompatCheckBox cbOrderAlramNoti, AppCompatCheckBox cbOrderAlramSound,
            AppCompatCheckBox cbOrderAlramVibration, AppCompatCheckBox cbTtsAllocationOrder,
            AppCompatCheckBox cbTtsNewOrder, AppCompatImageView ivDvryDistanceIcon,
            LinearLayoutCompat llBattery, LinearLayoutCompat llDistanceSetting,
            LinearLayoutCompat llDvryDistance, LinearLayoutCompat llNewOrderAlarm,
            LinearLayoutCompat llOrdTypeSetting, LinearLayoutCompat llSession,
            LinearLayoutCompat llSessionTextBox, AppCompatRadioButton rbAllocationReturnMessageDialogN,
            AppCompatRadioButton rbAllocationReturnMessageDialogY, AppCompatRadioButton rbMessageDialogN,
            AppCompatRadioButton rbMessageDialogY, AppCompatRadioButton rbOrdAmtVisibleN,
            AppCompatRadioButton rbOrdAmtVisibleY, AppCompatRadioButton rbOrderViewFontSize1,
            AppCompatRadioButton rbOrderViewFontSize2, AppCompatRadioButton rbOrderViewFontSize3,
            AppCompatRadioButton rbOrderViewType1, AppCompatRadioButton rbOrderViewType2,
            RadioGroup rgAllocationReturnMessageDialog, RadioGroup rgMessageDialog,
            RadioGroup rgOrdAmtVisible, RadioGroup rgOrderFontSize, RadioGroup rgOrderSize,
            SeekBar sbMapLightness, SeekBar sbTtsSpeed, Toolbar tb,
            AppCompatTextView tvDvryDistance, AppCompatTextView tvSession) {
        // Plain assignments with no checks or wrapping, so the binding and the view hierarchy
        // refer to the very same view objects.
        this.rootView = rootView;
        this.btnOrdListInit = btnOrdListInit;
        this.btnUpdate = btnUpdate;
        this.btnUploadLog = btnUploadLog;
        this.cbBatteryLimit = cbBatteryLimit;
        this.cbOrdStatusAllocation = cbOrdStatusAllocation;
        this.cbOrdStatusComplete = cbOrdStatusComplete;
        this.cbOrdStatusStart = cbOrdStatusStart;
        this.cbOrdTypeA1 = cbOrdTypeA1;
        this.cbOrdTypeA3 = cbOrdTypeA3;
        this.cbOrderAlramNoti = cbOrderAlramNoti;
        this.cbOrderAlramSound = cbOrderAlramSound;
        this.cbOrderAlramVibration = cbOrderAlramVibration;
        this.cbTtsAllocationOrder = cbTtsAllocationOrder;
        this.cbTtsNewOrder = cbTtsNewOrder;
        this.ivDvryDistanceIcon = ivDvryDistanceIcon;
        this.llBattery = llBattery;
        this.llDistanceSetting = llDistanceSetting;
        this.llDvryDistance = llDvryDistance;
        this.llNewOrderAlarm = llNewOrderAlarm;
        this.llOrdTypeSetting = llOrdTypeSetting;
        this.llSession = llSession;
        this.llSessionTextBox = llSessionTextBox;
        this.rbAllocationReturnMessageDialogN = rbAllocationReturnMessageDialogN;
        this.rbAllocationReturnMessageDialogY = rbAllocationReturnMessageDialogY;
        this.rbMessageDialogN = rbMessageDialogN;
        this.rbMessageDialogY = rbMessageDialogY;
        this.rbOrdAmtVisibleN = rbOrdAmtVisibleN;
        this.rbOrdAmtVisibleY = rbOrdAmtVisibleY;
        this.rbOrderViewFontSize1 = rbOrderViewFontSize1;
        this.rbOrderViewFontSize2 = rbOrderViewFontSize2;
        this.rbOrderViewFontSize3 = rbOrderViewFontSize3;
        this.rbOrderViewType1 = rbOrderViewType1;
        this.rbOrderViewType2 = rbOrderViewType2;
        this.rgAllocationReturnMessageDialog = rgAllocationReturnMessageDialog;
        this.rgMessageDialog = rgMessageDialog;
        this.rgOrdAmtVisible = rgOrdAmtVisible;
        this.rgOrderFontSize = rgOrderFontSize;
        this.rgOrderSize = rgOrderSize;
        this.sbMapLightness = sbMapLightness;
        this.sbTtsSpeed = sbTtsSpeed;
        this.tb = tb;
        this.tvDvryDistance = tvDvryDistance;
        this.tvSession = tvSession;
    }

    /**
     * Returns the view bind was given, narrowed to LinearLayoutCompat by the covariant return
     * type. Callers use it as the screen content or add it to a container.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the view comes back detached and without layout params
     * derived from any parent. Attaching the result through getRoot is left to the caller.
     */
    public static SettingSystemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because the view is added through
     * parent.addView. With false, parent may be null and only helps the inflater build layout
     * params.
     */
    public static SettingSystemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than parent, and that root is what bind needs. When parent is present it still supplies
        // layout params for the root.
        View view = inflater.inflate(LayoutIds.activity_setting_system, parent, false);
        // Attaching by hand after inflation appends the view as the last child of parent, the same
        // place a one-argument addView always uses.
        if (attachToParent) {
            parent.addView(view);
        }
        // On the attach path the view has already been added to parent before bind runs. If bind
        // throws for a missing id, the view stays in parent without a binding.
        return bind(view);
    }

    /**
     * Works on any view that already holds this layout, not only on one from inflate. Each
     * successful lookup opens the next nested check, so control reaches the constructor only after
     * all 43 views are found.
     */
    public static SettingSystemBinding bind(View view) {
        // Set before each search, so after a failed lookup it still holds the id that produced
        // null. The error path below turns it into the resource name.
        int id;
        // A labelled block: the success path returns from the innermost branch, while any null
        // result falls out through the closing braces to the break and from there to the error
        // path.
        missingId: {
            // ViewBindings.findChildViewById searches the children of view, so the root's own id
            // is never matched here. The chain stops at its first miss, so if both btnUpdate and
            // tb were absent the error would name btnUpdate.
            id = ViewIds.btnOrdListInit;
            AppCompatButton btnOrdListInit = ViewBindings.findChildViewById(view, id);
            if (btnOrdListInit != null) {
                id = ViewIds.btnUpdate;
                AppCompatButton btnUpdate = ViewBindings.findChildViewById(view, id);
                if (btnUpdate != null) {
                    id = ViewIds.btnUploadLog;
                    AppCompatButton btnUploadLog = ViewBindings.findChildViewById(view, id);
                    if (btnUploadLog != null) {
                        // From here on the lookups follow field declaration order, the same order
                        // used by the constructor's parameter list. Keeping a new view in that
                        // order makes the three lists easy to compare.
                        id = ViewIds.cbBatteryLimit;
                        AppCompatCheckBox cbBatteryLimit = ViewBindings.findChildViewById(view, id);
                        if (cbBatteryLimit != null) {
                            id = ViewIds.cbOrdStatusAllocation;
                            AppCompatCheckBox cbOrdStatusAllocation = ViewBindings.findChildViewById(view, id);
                            if (cbOrdStatusAllocation != null) {
                                id = ViewIds.cbOrdStatusComplete;
                                AppCompatCheckBox cbOrdStatusComplete = ViewBindings.findChildViewById(view, id);
                                if (cbOrdStatusComplete != null) {
                                    id = ViewIds.cbOrdStatusStart;
                                    AppCompatCheckBox cbOrdStatusStart = ViewBindings.findChildViewById(view, id);
                                    if (cbOrdStatusStart != null) {
                                        id = ViewIds.cbOrdTypeA1;
                                        AppCompatCheckBox cbOrdTypeA1 = ViewBindings.findChildViewById(view, id);
                                        if (cbOrdTypeA1 != null) {
                                            id = ViewIds.cbOrdTypeA3;
                                            AppCompatCheckBox cbOrdTypeA3 = ViewBindings.findChildViewById(view, id);
                                            if (cbOrdTypeA3 != null) {
                                                // The cbOrderAlram… ids are used here exactly as the
                                                // constants are spelled. Changing that spelling in
                                                // the resources changes the generated constants
                                                // these lines refer to.
                                                id = ViewIds.cbOrderAlramNoti;
                                                AppCompatCheckBox cbOrderAlramNoti = ViewBindings.findChildViewById(view, id);
                                                if (cbOrderAlramNoti != null) {
                                                    id = ViewIds.cbOrderAlramSound;
                                                    AppCompatCheckBox cbOrderAlramSound = ViewBindings.findChildViewById(view, id);
                                                    if (cbOrderAlramSound != null) {
                                                        id = ViewIds.cbOrderAlramVibration;
                                                        AppCompatCheckBox cbOrderAlramVibration = ViewBindings.findChildViewById(view, id);
                                                        if (cbOrderAlramVibration != null) {
                                                            id = ViewIds.cbTtsAllocationOrder;
                                                            AppCompatCheckBox cbTtsAllocationOrder = ViewBindings.findChildViewById(view, id);
                                                            if (cbTtsAllocationOrder != null) {
                                                                id = ViewIds.cbTtsNewOrder;
                                                                AppCompatCheckBox cbTtsNewOrder = ViewBindings.findChildViewById(view, id);
                                                                if (cbTtsNewOrder != null) {
                                                                    // Uses the snake_case constant iv_dvry_distance_icon
                                                                    // while the field is camelCase, so a search for the
                                                                    // field name will not find this id.
                                                                    id = ViewIds.iv_dvry_distance_icon;
                                                                    AppCompatImageView ivDvryDistanceIcon = ViewBindings.findChildViewById(view, id);
                                                                    if (ivDvryDistanceIcon != null) {
                                                                        // Each container lookup only needs the id to be
                                                                        // unique enough for the first child subtree holding
                                                                        // it to be returned. With duplicate ids, the
                                                                        // earliest matching subtree wins.
                                                                        id = ViewIds.llBattery;
                                                                        LinearLayoutCompat llBattery = ViewBindings.findChildViewById(view, id);
                                                                        if (llBattery != null) {
                                                                            id = ViewIds.llDistanceSetting;
                                                                            LinearLayoutCompat llDistanceSetting = ViewBindings.findChildViewById(view, id);
                                                                            if (llDistanceSetting != null) {
                                                                                id = ViewIds.llDvryDistance;
                                                                                LinearLayoutCompat llDvryDistance = ViewBindings.findChildViewById(view, id);
                                                                                if (llDvryDistance != null) {
                                                                                    id = ViewIds.llNewOrderAlarm;
                                                                                    LinearLayoutCompat llNewOrderAlarm = ViewBindings.findChildViewById(view, id);
                                                                                    if (llNewOrderAlarm != null) {
                                                                                        id = ViewIds.llOrdTypeSetting;
                                                                                        LinearLayoutCompat llOrdTypeSetting = ViewBindings.findChildViewById(view, id);
                                                                                        if (llOrdTypeSetting != null) {
                                                                                            id = ViewIds.llSession;
                                                                                            LinearLayoutCompat llSession = ViewBindings.findChildViewById(view, id);
                                                                                            if (llSession != null) {
                                                                                                id = ViewIds.llSessionTextBox;
                                                                                                LinearLayoutCompat llSessionTextBox = ViewBindings.findChildViewById(view, id);
                                                                                                if (llSessionTextBox != null) {
                                                                                                    // The radio buttons are found before their
                                                                                                    // RadioGroup containers. This order only decides
                                                                                                    // which missing id is reported first and involves no
                                                                                                    // parent-child check.
                                                                                                    id = ViewIds.rbAllocationReturnMessageDialogN;
                                                                                                    AppCompatRadioButton rbAllocationReturnMessageDialogN = ViewBindings.findChildViewById(view, id);
                                                                                                    if (rbAllocationReturnMessageDialogN != null) {
                                                                                                        id = ViewIds.rbAllocationReturnMessageDialogY;
                                                                                                        AppCompatRadioButton rbAllocationReturnMessageDialogY = ViewBindings.findChildViewById(view, id);
                                                                                                        if (rbAllocationReturnMessageDialogY != null) {
                                                                                                            id = ViewIds.rbMessageDialogN;
                                                                                                            AppCompatRadioButton rbMessageDialogN = ViewBindings.findChildViewById(view, id);
                                                                                                            if (rbMessageDialogN != null) {
                                                                                                                id = ViewIds.rbMessageDialogY;
                                                                                                                AppCompatRadioButton rbMessageDialogY = ViewBindings.findChildViewById(view, id);
                                                                                                                if (rbMessageDialogY != null) {
                                                                                                                    id = ViewIds.rbOrdAmtVisibleN;
                                                                                                                    AppCompatRadioButton rbOrdAmtVisibleN = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (rbOrdAmtVisibleN != null) {
                                                                                                                        id = ViewIds.rbOrdAmtVisibleY;
                                                                                                                        AppCompatRadioButton rbOrdAmtVisibleY = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (rbOrdAmtVisibleY != null) {
                                                                                                                            // The three font-size buttons are checked in numeric
                                                                                                                            // order, so if several were missing the error would
                                                                                                                            // name rbOrderViewFontSize1 first.
                                                                                                                            id = ViewIds.rbOrderViewFontSize1;
                                                                                                                            AppCompatRadioButton rbOrderViewFontSize1 = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (rbOrderViewFontSize1 != null) {
                                                                                                                                id = ViewIds.rbOrderViewFontSize2;
                                                                                                                                AppCompatRadioButton rbOrderViewFontSize2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (rbOrderViewFontSize2 != null) {
                                                                                                                                    id = ViewIds.rbOrderViewFontSize3;
                                                                                                                                    AppCompatRadioButton rbOrderViewFontSize3 = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (rbOrderViewFontSize3 != null) {
                                                                                                                                        id = ViewIds.rbOrderViewType1;
                                                                                                                                        AppCompatRadioButton rbOrderViewType1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (rbOrderViewType1 != null) {
                                                                                                                                            id = ViewIds.rbOrderViewType2;
                                                                                                                                            AppCompatRadioButton rbOrderViewType2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (rbOrderViewType2 != null) {
                                                                                                                                                // The first of three RadioGroup lookups through a
                                                                                                                                                // snake_case constant. If the group's id changes in
                                                                                                                                                // the layout, this constant name changes with it.
                                                                                                                                                id = ViewIds.rg_allocation_return_message_dialog;
                                                                                                                                                RadioGroup rgAllocationReturnMessageDialog = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (rgAllocationReturnMessageDialog != null) {
                                                                                                                                                    // Another snake_case constant; the field
                                                                                                                                                    // rgMessageDialog keeps its camelCase name
                                                                                                                                                    // regardless.
                                                                                                                                                    id = ViewIds.rg_message_dialog;
                                                                                                                                                    RadioGroup rgMessageDialog = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (rgMessageDialog != null) {
                                                                                                                                                        id = ViewIds.rgOrdAmtVisible;
                                                                                                                                                        RadioGroup rgOrdAmtVisible = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (rgOrdAmtVisible != null) {
                                                                                                                                                            id = ViewIds.rgOrderFontSize;
                                                                                                                                                            RadioGroup rgOrderFontSize = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (rgOrderFontSize != null) {
                                                                                                                                                                // The rgOrderSize field is filled from the constant
                                                                                                                                                                // rg_order_size. The names differ beyond case style,
                                                                                                                                                                // so search for both when tracing this view.
                                                                                                                                                                id = ViewIds.rg_order_size;
                                                                                                                                                                RadioGroup rgOrderSize = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (rgOrderSize != null) {
                                                                                                                                                                    // Both seek bars are required. A layout that drops
                                                                                                                                                                    // either one makes bind throw before the toolbar or
                                                                                                                                                                    // the text views are even searched.
                                                                                                                                                                    id = ViewIds.sbMapLightness;
                                                                                                                                                                    SeekBar sbMapLightness = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (sbMapLightness != null) {
                                                                                                                                                                        id = ViewIds.sbTtsSpeed;
                                                                                                                                                                        SeekBar sbTtsSpeed = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (sbTtsSpeed != null) {
                                                                                                                                                                            // The result is cast to the appcompat Toolbar at
                                                                                                                                                                            // this assignment. A view of the wrong type fails
                                                                                                                                                                            // here with ClassCastException instead of being
                                                                                                                                                                            // reported as missing.
                                                                                                                                                                            id = ViewIds.tb;
                                                                                                                                                                            Toolbar tb = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (tb != null) {
                                                                                                                                                                                id = ViewIds.tvDvryDistance;
                                                                                                                                                                                AppCompatTextView tvDvryDistance = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (tvDvryDistance != null) {
                                                                                                                                                                                    // The last of the 43 lookups. A miss here means
                                                                                                                                                                                    // every earlier search has already run and found its
                                                                                                                                                                                    // view.
                                                                                                                                                                                    id = ViewIds.tvSession;
                                                                                                                                                                                    AppCompatTextView tvSession = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (tvSession != null) {
                                                                                                                                                                                        // The root is cast only here, after every child
                                                                                                                                                                                        // lookup has succeeded. A root that is not a
                                                                                                                                                                                        // LinearLayoutCompat therefore fails with
                                                                                                                                                                                        // ClassCastException, never with the missing-view
                                                                                                                                                                                        // message.
                                                                                                                                                                                        return new SettingSystemBinding((LinearLayoutCompat) view,
                                                                                                                                                                                                btnOrdListInit, btnUpdate, btnUploadLog, cbBatteryLimit,
                                                                                                                                                                                                cbOrdStatusAllocation, cbOrdStatusComplete, cbOrdStatusStart,
                                                                                                                                                                                                cbOrdTypeA1, cbOrdTypeA3, cbOrderAlramNoti, cbOrderAlramSound,
                                                                                                                                                                                                cbOrderAlramVibration, cbTtsAllocationOrder, cbTtsNewOrder,
                                                                                                                                                                                                ivDvryDistanceIcon, llBattery, llDistanceSetting, llDvryDistance,
                                                                                                                                                                                                llNewOrderAlarm, llOrdTypeSetting, llSession, llSessionTextBox,
                                                                                                                                                                                                rbAllocationReturnMessageDialogN, rbAllocationReturnMessageDialogY,
                                                                                                                                                                                                rbMessageDialogN, rbMessageDialogY, rbOrdAmtVisibleN, rbOrdAmtVisibleY,
                                                                                                                                                                                                rbOrderViewFontSize1, rbOrderViewFontSize2, rbOrderViewFontSize3,
                                                                                                                                                                                                rbOrderViewType1, rbOrderViewType2, rgAllocationReturnMessageDialog,
                                                                                                                                                                                                rgMessageDialog, rgOrdAmtVisible, rgOrderFontSize, rgOrderSize,
                                                                                                                                                                                                sbMapLightness, sbTtsSpeed, tb, tvDvryDistance, tvSession);
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. The success path never gets here
            // because it returns from inside the nested checks.
            break missingId;
        }

        // getResourceName turns the integer id into its package:type/entry form, so a missing tb
        // yields a name ending in id/tb. It throws Resources.NotFoundException if id is not a
        // known resource.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the fixed prefix joined by concat to that resource name. No partial
        // binding is returned, so callers get either a complete object or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
