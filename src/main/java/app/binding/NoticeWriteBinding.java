/*
 * Binds the views of the activity_notice_write layout to typed fields. inflate creates the layout
 * unattached, optionally adds it to a parent and passes its root to bind. bind looks up
 * twenty-five child views one at a time in a fixed order, and each lookup runs only inside the
 * success branch of the one before it. Only when every lookup succeeds is the private constructor
 * called with the root and all the views. The first miss drops out of the nesting and throws a
 * NullPointerException naming that view's resource, so a binding never exists with a null field.
 */
package app.binding;

import app.res.AppResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoticeWriteBinding implements ViewBinding {
    /**
     * The view passed to bind, returned by getRoot. It is not one of the twenty-five views looked
     * up by ID.
     */
    private final LinearLayoutCompat root;

    /**
     * Callers read and configure these views directly. Being final, a binding cannot be pointed at
     * other views, so a freshly inflated layout needs a new binding from bind or inflate.
     */
    public final AppCompatButton btnFileDelete;
    public final AppCompatButton btnFileUpload;
    public final AppCompatButton btnOk;
    public final AppCompatButton btnTargetBr;
    public final AppCompatButton btnTargetSt;
    /**
     * etBody and etTitle are held only as view references. Their text is read from the views
     * themselves, and the binding keeps no copy of it.
     */
    public final AppCompatEditText etBody;
    public final AppCompatEditText etTitle;
    public final AppCompatImageView ivImgUpload;
    /**
     * The seven LinearLayoutCompat fields from here share the root's class but are separate
     * children found by their own IDs, not taken from the root.
     */
    public final LinearLayoutCompat llAlarm;
    public final LinearLayoutCompat llTargetBr;
    public final LinearLayoutCompat llTargetGubun;
    public final LinearLayoutCompat llTargetSt;
    public final LinearLayoutCompat llTargetType;
    public final LinearLayoutCompat llTargetWk;
    public final LinearLayoutCompat llTopFix;
    /**
     * Names that differ only in a trailing N or Y, such as rbAlarmN and rbAlarmY, are still
     * separate fields filled by separate lookups. Nothing in the binding links them to each other.
     */
    public final AppCompatRadioButton rbAlarmN;
    public final AppCompatRadioButton rbAlarmY;
    public final AppCompatRadioButton rbTargetGubunDvry;
    public final AppCompatRadioButton rbTargetGubunMy;
    public final AppCompatRadioButton rbTargetTypeBr;
    public final AppCompatRadioButton rbTargetTypeBrSt;
    public final AppCompatRadioButton rbTopFixN;
    public final AppCompatRadioButton rbTopFixY;
    /**
     * Both this binding and ActivityNoticeListBinding look up ViewIds.tb. This works because each
     * searches only beneath the view it is given.
     */
    public final Toolbar tb;
    /**
     * The last view in the lookup chain, so it is reported missing only when every earlier view
     * was found.
     */
    public final AppCompatTextView tvTargetWk;

    /**
     * Takes all views by position. Many parameters share a type: five AppCompatButton, eight
     * AppCompatRadioButton and eight LinearLayoutCompat counting the root. Reordering an argument
     * at the call in bind therefore still compiles but silently binds the wrong view. Keep the
     * parameter order, the assignments and that call in step.
     */
    private NoticeWriteBinding(LinearLayoutCompat root, AppCompatButton btnFileDelete, AppCompatButton btnFileUpload, AppCompatButton btnOk, AppCompatButton btnTargetBr, AppCompatButton btnTargetSt, AppCompatEditText etBody, AppCompatEditText etTitle, AppCompatImageView ivImgUpload, LinearLayoutCompat llAlarm, LinearLayoutCompat llTargetBr, LinearLayoutCompat llTargetGubun, LinearLayoutCompat llTargetSt, LinearLayoutCompat llTargetType, LinearLayoutCompat llTargetWk, LinearLayoutCompat llTopFix, AppCompatRadioButton rbAlarmN, AppCompatRadioButton rbAlarmY, AppCompatRadioButton rbTargetGubunDvry, AppCompatRadioButton rbTargetGubunMy, AppCompatRadioButton rbTargetTypeBr, AppCompatRadioButton rbTargetTypeBrSt, AppCompatRadioButton rbTopFixN, AppCompatRadioButton rbTopFixY, Toolbar tb, AppCompatTextView tvTargetWk) {
        this.root = root;
        this.btnFileDelete = btnFileDelete;
        this.btnFileUpload = btnFileUpload;
        this.btnOk = btnOk;
        this.btnTargetBr = btnTargetBr;
        this.btnTargetSt = btnTargetSt;
        this.etBody = etBody;
        this.etTitle = etTitle;
        this.ivImgUpload = ivImgUpload;
        this.llAlarm = llAlarm;
        this.llTargetBr = llTargetBr;
        this.llTargetGubun = llTargetGubun;
        this.llTargetSt = llTargetSt;
        this.llTargetType = llTargetType;
        this.llTargetWk = llTargetWk;
        this.llTopFix = llTopFix;
        this.rbAlarmN = rbAlarmN;
        this.rbAlarmY = rbAlarmY;
        this.rbTargetGubunDvry = rbTargetGubunDvry;
        this.rbTargetGubunMy = rbTargetGubunMy;
        this.rbTargetTypeBr = rbTargetTypeBr;
        this.rbTargetTypeBrSt = rbTargetTypeBrSt;
        this.rbTopFixN = rbTopFixN;
        this.rbTopFixY = rbTopFixY;
        this.tb = tb;
        this.tvTargetWk = tvTargetWk;
    }

    public static NoticeWriteBinding bind(@NonNull View view) {
        // id is reassigned before each lookup and read only after the nesting ends. It therefore
        // holds the ID whose lookup just returned null. For example, if btnFileDelete is absent,
        // the message names btnFileDelete's resource and no later lookup runs.
        int id = AppResources.ViewIds.btnFileDelete;
        // The cast checks only the class. A view found under this ID but of another type throws
        // ClassCastException here, not the missing-view exception below.
        AppCompatButton btnFileDelete = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        // Nesting instead of early returns keeps every found view in scope for the single
        // constructor call. Every failed check falls through to the one throw after the braces.
        if (btnFileDelete != null) {
            id = AppResources.ViewIds.btnFileUpload;
            AppCompatButton btnFileUpload = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnFileUpload != null) {
                id = AppResources.ViewIds.btnOk;
                AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                if (btnOk != null) {
                    id = AppResources.ViewIds.btnTargetBr;
                    AppCompatButton btnTargetBr = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                    if (btnTargetBr != null) {
                        id = AppResources.ViewIds.btnTargetSt;
                        AppCompatButton btnTargetSt = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                        if (btnTargetSt != null) {
                            // Lookups run in the same order as the field declarations. When
                            // several views are absent, only the earliest in this order is
                            // reported.
                            id = AppResources.ViewIds.etBody;
                            AppCompatEditText etBody = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                            if (etBody != null) {
                                id = AppResources.ViewIds.etTitle;
                                AppCompatEditText etTitle = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                                if (etTitle != null) {
                                    id = AppResources.ViewIds.ivImgUpload;
                                    AppCompatImageView ivImgUpload = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (ivImgUpload != null) {
                                        // Each container is looked up by its own ID like any other
                                        // child. A missing container stops the chain just as a
                                        // missing button does.
                                        id = AppResources.ViewIds.llAlarm;
                                        LinearLayoutCompat llAlarm = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                        if (llAlarm != null) {
                                            id = AppResources.ViewIds.llTargetBr;
                                            LinearLayoutCompat llTargetBr = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                            if (llTargetBr != null) {
                                                id = AppResources.ViewIds.llTargetGubun;
                                                LinearLayoutCompat llTargetGubun = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                if (llTargetGubun != null) {
                                                    id = AppResources.ViewIds.llTargetSt;
                                                    LinearLayoutCompat llTargetSt = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                    if (llTargetSt != null) {
                                                        id = AppResources.ViewIds.llTargetType;
                                                        LinearLayoutCompat llTargetType = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                        if (llTargetType != null) {
                                                            id = AppResources.ViewIds.llTargetWk;
                                                            LinearLayoutCompat llTargetWk = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                            if (llTargetWk != null) {
                                                                id = AppResources.ViewIds.llTopFix;
                                                                LinearLayoutCompat llTopFix = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                                if (llTopFix != null) {
                                                                    id = AppResources.ViewIds.rbAlarmN;
                                                                    // Eight radio buttons are resolved back to back from
                                                                    // here. Each is an independent lookup, so one can be
                                                                    // reported missing while its like-named partner
                                                                    // exists.
                                                                    AppCompatRadioButton rbAlarmN = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                    if (rbAlarmN != null) {
                                                                        id = AppResources.ViewIds.rbAlarmY;
                                                                        AppCompatRadioButton rbAlarmY = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                        if (rbAlarmY != null) {
                                                                            id = AppResources.ViewIds.rbTargetGubunDvry;
                                                                            AppCompatRadioButton rbTargetGubunDvry = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                            if (rbTargetGubunDvry != null) {
                                                                                id = AppResources.ViewIds.rbTargetGubunMy;
                                                                                AppCompatRadioButton rbTargetGubunMy = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                if (rbTargetGubunMy != null) {
                                                                                    id = AppResources.ViewIds.rbTargetTypeBr;
                                                                                    AppCompatRadioButton rbTargetTypeBr = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                    if (rbTargetTypeBr != null) {
                                                                                        id = AppResources.ViewIds.rbTargetTypeBrSt;
                                                                                        AppCompatRadioButton rbTargetTypeBrSt = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                        if (rbTargetTypeBrSt != null) {
                                                                                            id = AppResources.ViewIds.rbTopFixN;
                                                                                            AppCompatRadioButton rbTopFixN = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                            if (rbTopFixN != null) {
                                                                                                id = AppResources.ViewIds.rbTopFixY;
                                                                                                AppCompatRadioButton rbTopFixY = (AppCompatRadioButton) ViewBindings.findChildViewById(view, id);
                                                                                                if (rbTopFixY != null) {
                                                                                                    id = AppResources.ViewIds.tb;
                                                                                                    // tb comes late in the chain. A layout missing both
                                                                                                    // tb and any earlier view reports the earlier one.
                                                                                                    Toolbar tb = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                                    if (tb != null) {
                                                                                                        id = AppResources.ViewIds.tvTargetWk;
                                                                                                        AppCompatTextView tvTargetWk = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (tvTargetWk != null) {
                                                                                                            // Reached only after all twenty-five lookups
                                                                                                            // succeed. The root is cast only here, so a root of
                                                                                                            // another type passes every lookup and then fails
                                                                                                            // with ClassCastException at this call.
                                                                                                            return new NoticeWriteBinding((LinearLayoutCompat) view, btnFileDelete, btnFileUpload, btnOk, btnTargetBr, btnTargetSt, etBody, etTitle, ivImgUpload, llAlarm, llTargetBr, llTargetGubun, llTargetSt, llTargetType, llTargetWk, llTopFix, rbAlarmN, rbAlarmY, rbTargetGubunDvry, rbTargetGubunMy, rbTargetTypeBr, rbTargetTypeBrSt, rbTopFixN, rbTopFixY, tb, tvTargetWk);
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
        // getResourceName turns the numeric ID into its resource name for the message. An ID
        // unknown to these resources would throw Resources.NotFoundException here instead.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partly bound layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static NoticeWriteBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params from a parent at this
        // point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoticeWriteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root and not the
        // parent. A non-null parent still supplies layout params for that root.
        View root = inflater.inflate(AppResources.LayoutIds.activity_notice_write, parent, false);
        if (attachToParent) {
            // Runs only when attaching was requested. A null parent with attachToParent true
            // throws NullPointerException here, before any binding is made.
            parent.addView(root);
        }
        // bind receives the inflated root, so the same checks and failures apply as for a view
        // bound directly.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        // Returns the stored root, the same object that was inflated or passed to bind.
        return root;
    }
}
