/*
 * Holds typed references to the views of the item_dvry_limit_register_detail layout, so callers
 * can reach them without doing their own lookups. Either inflate overload creates the layout and
 * passes the new root to bind. bind can also wrap a view tree that already exists. bind looks up
 * each required child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so a returned binding has every field set. The root view serves as llBackground,
 * so that field and rootView refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DvryLimitRegisterDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; in this class it is the same object as llBackground.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSetting;

  @NonNull
  public final LinearLayoutCompat llBackground;

  @NonNull
  public final LinearLayoutCompat llListTitle1;

  @NonNull
  public final LinearLayoutCompat llListTitle2;

  @NonNull
  public final LinearLayoutCompat llSetting;

  @NonNull
  public final AppCompatTextView tvBrCode;

  @NonNull
  public final AppCompatTextView tvBrName;

  @NonNull
  public final AppCompatTextView tvDvryTypeCd;

  @NonNull
  public final AppCompatTextView tvDvryTypeName;

  @NonNull
  public final AppCompatTextView tvModDate;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvWkCode;

  @NonNull
  public final AppCompatTextView tvWkName;

  private DvryLimitRegisterDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSetting, @NonNull LinearLayoutCompat llBackground,
      @NonNull LinearLayoutCompat llListTitle1, @NonNull LinearLayoutCompat llListTitle2,
      @NonNull LinearLayoutCompat llSetting, @NonNull AppCompatTextView tvBrCode,
      @NonNull AppCompatTextView tvBrName, @NonNull AppCompatTextView tvDvryTypeCd,
      @NonNull AppCompatTextView tvDvryTypeName, @NonNull AppCompatTextView tvModDate,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvWkCode,
      @NonNull AppCompatTextView tvWkName) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.llBackground = llBackground;
    this.llListTitle1 = llListTitle1;
    this.llListTitle2 = llListTitle2;
    this.llSetting = llSetting;
    this.tvBrCode = tvBrCode;
    this.tvBrName = tvBrName;
    this.tvDvryTypeCd = tvDvryTypeCd;
    this.tvDvryTypeName = tvDvryTypeName;
    this.tvModDate = tvModDate;
    this.tvStatus = tvStatus;
    this.tvWkCode = tvWkCode;
    this.tvWkName = tvWkName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DvryLimitRegisterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and attaches nothing; the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvryLimitRegisterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the false flag
    // keeps it unattached. Attaching happens only through addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_dvry_limit_register_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvryLimitRegisterDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed. If
    // llListTitle1 and tvWkName were both absent, the message would name llListTitle1, because it
    // is checked first.
    missingId: {
      id = ViewIds.btnSetting;
      AppCompatButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      // llBackground is not looked up, because findChildViewById searches only below the root. The
      // root itself is reused instead, and this cast throws ClassCastException if the root is not
      // a LinearLayoutCompat, before any later lookup runs.
      LinearLayoutCompat llBackground = (LinearLayoutCompat) rootView;

      id = ViewIds.llListTitle1;
      LinearLayoutCompat llListTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (llListTitle1 == null) {
        break missingId;
      }

      id = ViewIds.llListTitle2;
      LinearLayoutCompat llListTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (llListTitle2 == null) {
        break missingId;
      }

      id = ViewIds.llSetting;
      LinearLayoutCompat llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = ViewIds.tvBrCode;
      AppCompatTextView tvBrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBrCode == null) {
        break missingId;
      }

      id = ViewIds.tvBrName;
      AppCompatTextView tvBrName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrName == null) {
        break missingId;
      }

      id = ViewIds.tvDvryTypeCd;
      AppCompatTextView tvDvryTypeCd = ViewBindings.findChildViewById(rootView, id);
      if (tvDvryTypeCd == null) {
        break missingId;
      }

      id = ViewIds.tvDvryTypeName;
      AppCompatTextView tvDvryTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDvryTypeName == null) {
        break missingId;
      }

      id = ViewIds.tvModDate;
      AppCompatTextView tvModDate = ViewBindings.findChildViewById(rootView, id);
      if (tvModDate == null) {
        break missingId;
      }

      id = ViewIds.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ViewIds.tvWkCode;
      AppCompatTextView tvWkCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWkCode == null) {
        break missingId;
      }

      id = ViewIds.tvWkName;
      AppCompatTextView tvWkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWkName == null) {
        break missingId;
      }

      // rootView is cast to the same type again, so rootView and llBackground end up referring to
      // one view.
      return new DvryLimitRegisterDetailBinding((LinearLayoutCompat) rootView, btnSetting, llBackground,
          llListTitle1, llListTitle2, llSetting, tvBrCode, tvBrName, tvDvryTypeCd, tvDvryTypeName,
          tvModDate, tvStatus, tvWkCode, tvWkName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
