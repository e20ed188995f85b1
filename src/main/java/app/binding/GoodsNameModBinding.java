/*
 * Binds the dialog_goods_name_mod layout to fourteen typed fields under a LinearLayoutCompat root.
 * These include a goods-name editor, four numbered option editors each paired by name with a
 * numbered LinearLayoutCompat, a RecyclerView and a text view. inflate creates the tree and passes
 * its root to bind, which resolves every child by ID and constructs the binding only when none is
 * missing. Because each field is final and non-null, code using the binding can touch any of these
 * views without null checks.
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

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

// 상품명 수정 대화상자의 바인딩 클래스입니다.
public final class GoodsNameModBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnUpdate;

  /**
   * findChildViewById returns a generic type, so a view of a different class under this ID fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EditTextVarchar etGoodsName;

  @NonNull
  public final EditTextVarchar etOption1;

  @NonNull
  public final EditTextVarchar etOption2;

  @NonNull
  public final EditTextVarchar etOption3;

  @NonNull
  public final EditTextVarchar etOption4;

  @NonNull
  public final LinearLayoutCompat llGoods;

  @NonNull
  public final LinearLayoutCompat llOption1;

  @NonNull
  public final LinearLayoutCompat llOption2;

  @NonNull
  public final LinearLayoutCompat llOption3;

  @NonNull
  public final LinearLayoutCompat llOption4;

  @NonNull
  public final RecyclerView rvAddGoods;

  @NonNull
  public final AppCompatTextView tvGoodsType;

  /**
   * Accepts the fourteen views in the same order bind looks them up; reachable only through bind.
   */
  private GoodsNameModBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnUpdate, @NonNull EditTextVarchar etGoodsName,
      @NonNull EditTextVarchar etOption1, @NonNull EditTextVarchar etOption2,
      @NonNull EditTextVarchar etOption3, @NonNull EditTextVarchar etOption4,
      @NonNull LinearLayoutCompat llGoods, @NonNull LinearLayoutCompat llOption1,
      @NonNull LinearLayoutCompat llOption2, @NonNull LinearLayoutCompat llOption3,
      @NonNull LinearLayoutCompat llOption4, @NonNull RecyclerView rvAddGoods,
      @NonNull AppCompatTextView tvGoodsType) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.etGoodsName = etGoodsName;
    this.etOption1 = etOption1;
    this.etOption2 = etOption2;
    this.etOption3 = etOption3;
    this.etOption4 = etOption4;
    this.llGoods = llGoods;
    this.llOption1 = llOption1;
    this.llOption2 = llOption2;
    this.llOption3 = llOption3;
    this.llOption4 = llOption4;
    this.rvAddGoods = rvAddGoods;
    this.tvGoodsType = tvGoodsType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static GoodsNameModBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsNameModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout's own root, which bind requires.
    // Attaching separately afterwards keeps that true when a parent is given.
    View root = inflater.inflate(LayoutIds.dialog_goods_name_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsNameModBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    // Each step sets id before searching, so when any lookup returns null, the break leaves id
    // naming exactly that view.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.etGoodsName;
      EditTextVarchar etGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (etGoodsName == null) {
        break missingId;
      }

      // The four option editors and the four option rows below are all mandatory. A layout that
      // defines only etOption1 and etOption2 stops at etOption3, with id equal to
      // ViewIds.etOption3 at the break.
      id = ViewIds.etOption1;
      EditTextVarchar etOption1 = ViewBindings.findChildViewById(rootView, id);
      if (etOption1 == null) {
        break missingId;
      }

      id = ViewIds.etOption2;
      EditTextVarchar etOption2 = ViewBindings.findChildViewById(rootView, id);
      if (etOption2 == null) {
        break missingId;
      }

      id = ViewIds.etOption3;
      EditTextVarchar etOption3 = ViewBindings.findChildViewById(rootView, id);
      if (etOption3 == null) {
        break missingId;
      }

      id = ViewIds.etOption4;
      EditTextVarchar etOption4 = ViewBindings.findChildViewById(rootView, id);
      if (etOption4 == null) {
        break missingId;
      }

      id = ViewIds.llGoods;
      LinearLayoutCompat llGoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoods == null) {
        break missingId;
      }

      id = ViewIds.llOption1;
      LinearLayoutCompat llOption1 = ViewBindings.findChildViewById(rootView, id);
      if (llOption1 == null) {
        break missingId;
      }

      id = ViewIds.llOption2;
      LinearLayoutCompat llOption2 = ViewBindings.findChildViewById(rootView, id);
      if (llOption2 == null) {
        break missingId;
      }

      id = ViewIds.llOption3;
      LinearLayoutCompat llOption3 = ViewBindings.findChildViewById(rootView, id);
      if (llOption3 == null) {
        break missingId;
      }

      id = ViewIds.llOption4;
      LinearLayoutCompat llOption4 = ViewBindings.findChildViewById(rootView, id);
      if (llOption4 == null) {
        break missingId;
      }

      id = ViewIds.rvAddGoods;
      RecyclerView rvAddGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvAddGoods == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsType;
      AppCompatTextView tvGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsType == null) {
        break missingId;
      }

      // The root is cast rather than searched: it must itself be a LinearLayoutCompat, otherwise
      // ClassCastException is thrown after every child was found.
      return new GoodsNameModBinding((LinearLayoutCompat) rootView, btnClose, btnUpdate,
          etGoodsName, etOption1, etOption2, etOption3, etOption4, llGoods, llOption1, llOption2,
          llOption3, llOption4, rvAddGoods, tvGoodsType);
    }
    // The message uses the resource name, package:type/entry, instead of the bare integer, so the
    // missing view is identifiable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
