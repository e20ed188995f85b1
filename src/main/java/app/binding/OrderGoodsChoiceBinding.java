/*
 * Exposes the eleven child views of the dialog_order_goods_choice layout: two buttons, two linear
 * groups, two RecyclerViews and five text views. The layout is inflated unattached and added to a
 * parent if asked. bind then resolves each child by id and creates the holder only when all of
 * them are present. The binding keeps no adapters or values of its own, so callers set text,
 * adapters and listeners on the exposed views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderGoodsChoiceBinding implements ViewBinding {
  /**
   * This is the layout's root view, returned by getRoot for callers that need the whole tree.
   */
  private final LinearLayoutCompat root;

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public final AppCompatButton btnMinus;

  public final AppCompatButton btnPlus;

  public final LinearLayoutCompat llClose;

  public final LinearLayoutCompat llPutBasket;

  public final RecyclerView rvGoodsAdd;

  public final RecyclerView rvOption;

  public final AppCompatTextView tvGoodsAmt;

  /**
   * tvGoodsCnt and tvGoodsCntBottom are separate views; updating one does not change the other, so
   * both must be set to keep them in step.
   */
  public final AppCompatTextView tvGoodsCnt;

  public final AppCompatTextView tvGoodsCntBottom;

  public final AppCompatTextView tvGoodsName;

  public final AppCompatTextView tvGoodsTotalAmt;

  /**
   * The constructor takes twelve arguments in bind's order. rvGoodsAdd and rvOption share a type,
   * as do the five text views, so the compiler would not catch a reordering.
   */
  private OrderGoodsChoiceBinding(LinearLayoutCompat root,
      AppCompatButton btnMinus, AppCompatButton btnPlus,
      LinearLayoutCompat llClose, LinearLayoutCompat llPutBasket,
      RecyclerView rvGoodsAdd, RecyclerView rvOption,
      AppCompatTextView tvGoodsAmt, AppCompatTextView tvGoodsCnt,
      AppCompatTextView tvGoodsCntBottom, AppCompatTextView tvGoodsName,
      AppCompatTextView tvGoodsTotalAmt) {
    this.root = root;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.llClose = llClose;
    this.llPutBasket = llPutBasket;
    this.rvGoodsAdd = rvGoodsAdd;
    this.rvOption = rvOption;
    this.tvGoodsAmt = tvGoodsAmt;
    this.tvGoodsCnt = tvGoodsCnt;
    this.tvGoodsCntBottom = tvGoodsCntBottom;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsTotalAmt = tvGoodsTotalAmt;
  }

  public static OrderGoodsChoiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderGoodsChoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.dialog_order_goods_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so the id variable tracks the view currently being
   * checked.
   */
  public static OrderGoodsChoiceBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.btnMinus;
      AppCompatButton btnMinus = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = ViewIds.btnPlus;
      AppCompatButton btnPlus = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = ViewIds.llClose;
      LinearLayoutCompat llClose = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = ViewIds.llPutBasket;
      LinearLayoutCompat llPutBasket = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPutBasket == null) {
        break missingId;
      }

      id = ViewIds.rvGoodsAdd;
      RecyclerView rvGoodsAdd = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsAdd == null) {
        break missingId;
      }

      id = ViewIds.rvOption;
      RecyclerView rvOption = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsAmt;
      AppCompatTextView tvGoodsAmt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAmt == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsCnt;
      AppCompatTextView tvGoodsCnt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCnt == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsCntBottom;
      AppCompatTextView tvGoodsCntBottom = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCntBottom == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsName;
      AppCompatTextView tvGoodsName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsTotalAmt;
      AppCompatTextView tvGoodsTotalAmt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTotalAmt == null) {
        break missingId;
      }

      // The holder is built only after all eleven lookups succeed, so every public field of a
      // returned binding is non-null.
      return new OrderGoodsChoiceBinding((LinearLayoutCompat) rootView, btnMinus, btnPlus, llClose,
          llPutBasket, rvGoodsAdd, rvOption, tvGoodsAmt, tvGoodsCnt, tvGoodsCntBottom, tvGoodsName,
          tvGoodsTotalAmt);
    }
    // For example, if rvOption is missing, then btnMinus through rvGoodsAdd were found, id is
    // ViewIds.rvOption, and the exception text ends with that resource name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
