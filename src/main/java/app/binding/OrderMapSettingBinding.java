/*
 * Binds the order-map settings layout from LayoutIds.activity_order_map_setting. inflate produces
 * the tree, and bind resolves 19 child views by id into final fields beside the LinearLayoutCompat
 * root. Ten of them are radio buttons and four are RadioGroup fields, alongside three buttons, a
 * Toolbar and a hint text view. Which group holds which button, and what a checked state means, is
 * set by the layout and the callers, not here. Lookups happen once, in field order, and the first
 * missing id ends bind with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Instances come only from bind through the private constructor, so the root and all 19 view
 * fields are non-null once a binding is returned.
 */
public final class OrderMapSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final AppCompatButton btnWkListCallCount;

  @NonNull
  public final AppCompatButton btnWkListFontSize;

  /**
   * Radio buttons are bound one by one as well as through their groups. Code can therefore check
   * or set a specific button directly, or read a group's checked id.
   */
  @NonNull
  public final AppCompatRadioButton rbWkListEaAddrView1;

  @NonNull
  public final AppCompatRadioButton rbWkListEaAddrView2;

  @NonNull
  public final AppCompatRadioButton rbWkListEaAddrView3;

  @NonNull
  public final AppCompatRadioButton rbWkListSaAddrViewN;

  @NonNull
  public final AppCompatRadioButton rbWkListSaAddrViewY;

  @NonNull
  public final AppCompatRadioButton rbWkListTypeGrid;

  @NonNull
  public final AppCompatRadioButton rbWkListTypeList;

  @NonNull
  public final AppCompatRadioButton rbWkListWithCnt1;

  @NonNull
  public final AppCompatRadioButton rbWkListWithCnt2;

  @NonNull
  public final AppCompatRadioButton rbWkListWithCnt3;

  /**
   * The four RadioGroup fields come from snake-case resource ids, unlike every other view here.
   * Renaming a field does not rename its id.
   */
  @NonNull
  public final RadioGroup rgWkListEaAddrView;

  @NonNull
  public final RadioGroup rgWkListSaAddrView;

  @NonNull
  public final RadioGroup rgWkListType;

  @NonNull
  public final RadioGroup rgWkListWithCnt;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final AppCompatTextView txtWkListSaAddrHint;

  /**
   * Parameter order must match the call at the end of bind. Ten adjacent AppCompatRadioButton
   * parameters and four RadioGroup parameters share types, so a swapped pair compiles and binds
   * the wrong view.
   */
  private OrderMapSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull AppCompatButton btnWkListCallCount,
      @NonNull AppCompatButton btnWkListFontSize,
      @NonNull AppCompatRadioButton rbWkListEaAddrView1,
      @NonNull AppCompatRadioButton rbWkListEaAddrView2,
      @NonNull AppCompatRadioButton rbWkListEaAddrView3,
      @NonNull AppCompatRadioButton rbWkListSaAddrViewN,
      @NonNull AppCompatRadioButton rbWkListSaAddrViewY,
      @NonNull AppCompatRadioButton rbWkListTypeGrid,
      @NonNull AppCompatRadioButton rbWkListTypeList,
      @NonNull AppCompatRadioButton rbWkListWithCnt1,
      @NonNull AppCompatRadioButton rbWkListWithCnt2,
      @NonNull AppCompatRadioButton rbWkListWithCnt3, @NonNull RadioGroup rgWkListEaAddrView,
      @NonNull RadioGroup rgWkListSaAddrView, @NonNull RadioGroup rgWkListType,
      @NonNull RadioGroup rgWkListWithCnt, @NonNull Toolbar tb,
      @NonNull AppCompatTextView txtWkListSaAddrHint) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.btnWkListCallCount = btnWkListCallCount;
    this.btnWkListFontSize = btnWkListFontSize;
    this.rbWkListEaAddrView1 = rbWkListEaAddrView1;
    this.rbWkListEaAddrView2 = rbWkListEaAddrView2;
    this.rbWkListEaAddrView3 = rbWkListEaAddrView3;
    this.rbWkListSaAddrViewN = rbWkListSaAddrViewN;
    this.rbWkListSaAddrViewY = rbWkListSaAddrViewY;
    this.rbWkListTypeGrid = rbWkListTypeGrid;
    this.rbWkListTypeList = rbWkListTypeList;
    this.rbWkListWithCnt1 = rbWkListWithCnt1;
    this.rbWkListWithCnt2 = rbWkListWithCnt2;
    this.rbWkListWithCnt3 = rbWkListWithCnt3;
    this.rgWkListEaAddrView = rgWkListEaAddrView;
    this.rgWkListSaAddrView = rgWkListSaAddrView;
    this.rgWkListType = rgWkListType;
    this.rgWkListWithCnt = rgWkListWithCnt;
    this.tb = tb;
    this.txtWkListSaAddrHint = txtWkListSaAddrHint;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat, sparing callers a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMapSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes from XML go unapplied and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMapSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters because the inflater is told not to attach. Attaching is
    // the addView step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_order_map_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any existing view, not only one from inflate, provided the root is a
   * LinearLayoutCompat and every id below is found among its descendants.
   */
  @NonNull
  public static OrderMapSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow field order, so with several views missing, only the first absent one in
      // this sequence is reported.
      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.btnWkListCallCount;
      AppCompatButton btnWkListCallCount = ViewBindings.findChildViewById(rootView, id);
      if (btnWkListCallCount == null) {
        break missingId;
      }

      id = ViewIds.btnWkListFontSize;
      AppCompatButton btnWkListFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnWkListFontSize == null) {
        break missingId;
      }

      id = ViewIds.rbWkListEaAddrView1;
      // The generic lookup takes its type from this variable. An existing view under this id that
      // is not an AppCompatRadioButton throws ClassCastException here rather than taking the
      // missing-id path.
      AppCompatRadioButton rbWkListEaAddrView1 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListEaAddrView1 == null) {
        break missingId;
      }

      id = ViewIds.rbWkListEaAddrView2;
      AppCompatRadioButton rbWkListEaAddrView2 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListEaAddrView2 == null) {
        break missingId;
      }

      id = ViewIds.rbWkListEaAddrView3;
      AppCompatRadioButton rbWkListEaAddrView3 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListEaAddrView3 == null) {
        break missingId;
      }

      id = ViewIds.rbWkListSaAddrViewN;
      AppCompatRadioButton rbWkListSaAddrViewN = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListSaAddrViewN == null) {
        break missingId;
      }

      id = ViewIds.rbWkListSaAddrViewY;
      AppCompatRadioButton rbWkListSaAddrViewY = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListSaAddrViewY == null) {
        break missingId;
      }

      id = ViewIds.rbWkListTypeGrid;
      AppCompatRadioButton rbWkListTypeGrid = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListTypeGrid == null) {
        break missingId;
      }

      id = ViewIds.rbWkListTypeList;
      AppCompatRadioButton rbWkListTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListTypeList == null) {
        break missingId;
      }

      id = ViewIds.rbWkListWithCnt1;
      AppCompatRadioButton rbWkListWithCnt1 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListWithCnt1 == null) {
        break missingId;
      }

      id = ViewIds.rbWkListWithCnt2;
      AppCompatRadioButton rbWkListWithCnt2 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListWithCnt2 == null) {
        break missingId;
      }

      id = ViewIds.rbWkListWithCnt3;
      AppCompatRadioButton rbWkListWithCnt3 = ViewBindings.findChildViewById(rootView, id);
      if (rbWkListWithCnt3 == null) {
        break missingId;
      }

      // The resource id is rg_wk_list_ea_addr_view while the field is rgWkListEaAddrView. This
      // group and the next three are the only snake-case ids in this bind.
      id = ViewIds.rg_wk_list_ea_addr_view;
      RadioGroup rgWkListEaAddrView = ViewBindings.findChildViewById(rootView, id);
      if (rgWkListEaAddrView == null) {
        break missingId;
      }

      id = ViewIds.rg_wk_list_sa_addr_view;
      RadioGroup rgWkListSaAddrView = ViewBindings.findChildViewById(rootView, id);
      if (rgWkListSaAddrView == null) {
        break missingId;
      }

      id = ViewIds.rg_wk_list_type;
      RadioGroup rgWkListType = ViewBindings.findChildViewById(rootView, id);
      if (rgWkListType == null) {
        break missingId;
      }

      id = ViewIds.rg_wk_list_with_cnt;
      RadioGroup rgWkListWithCnt = ViewBindings.findChildViewById(rootView, id);
      if (rgWkListWithCnt == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The final lookup; success here means all 19 views were found.
      id = ViewIds.txtWkListSaAddrHint;
      AppCompatTextView txtWkListSaAddrHint = ViewBindings.findChildViewById(rootView, id);
      if (txtWkListSaAddrHint == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new OrderMapSettingBinding((LinearLayoutCompat) rootView, btnUpdate,
          btnWkListCallCount, btnWkListFontSize, rbWkListEaAddrView1, rbWkListEaAddrView2,
          rbWkListEaAddrView3, rbWkListSaAddrViewN, rbWkListSaAddrViewY, rbWkListTypeGrid,
          rbWkListTypeList, rbWkListWithCnt1, rbWkListWithCnt2, rbWkListWithCnt3,
          rgWkListEaAddrView, rgWkListSaAddrView, rgWkListType, rgWkListWithCnt, tb,
          txtWkListSaAddrHint);
    }
    // For example, if only rbWkListWithCnt2 is absent, every earlier lookup succeeded and id
    // equals ViewIds.rbWkListWithCnt2. getResourceName expands it to the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
