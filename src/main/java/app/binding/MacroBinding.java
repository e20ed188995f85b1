/*
 * Binds the dialog_macro layout, a LinearLayoutCompat root with two buttons, a RecyclerView and a
 * text view, to typed fields. bind looks up the four children by ID and reuses the root itself as
 * llContent, so root and llContent are one object. Construction happens only after every lookup
 * succeeds; otherwise bind throws with the first missing ID's name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

// 매크로 대화상자의 바인딩 클래스입니다.
public final class MacroBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvNoItems;

  private MacroBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatButton btnAdd,
      @NonNull AppCompatButton btnClose, @NonNull LinearLayoutCompat llContent,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvNoItems) {
    this.root = root;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.llContent = llContent;
    this.rvList = rvList;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static MacroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the dialog's root is returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MacroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_macro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MacroBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    missingId: {
      id = ViewIds.btnAdd;
      AppCompatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // llContent는 루트 뷰 자체입니다.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      // Since llContent needs no lookup, id skips straight from btnClose to rvList. A failure
      // below still reports the right ID because id is set before each search.
      id = ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // rootView is cast twice, here and for llContent. If it is not a LinearLayoutCompat, the
      // earlier cast already threw ClassCastException before rvList and tvNoItems were looked up.
      return new MacroBinding((LinearLayoutCompat) rootView, btnAdd, btnClose, llContent, rvList,
          tvNoItems);
    }
    // Example: if btnAdd is found but btnClose is not, id is ViewIds.btnClose here, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
