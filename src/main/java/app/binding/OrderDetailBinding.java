/*
 * Connects one inflated order-detail layout to typed Java references, so callers reach each widget
 * through a final field instead of repeated id lookups. A caller either inflates the layout
 * through one of the two inflate methods or hands an already inflated root to bind. Both paths end
 * in bind, which finds each child by its id from ViewIds, casts it to the field's type and, once
 * all are found, passes them to the private constructor. If any view is absent, bind stops at that
 * view and throws a NullPointerException naming its resource, so a returned binding has every
 * field filled. The object holds no other state and never changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextNumber;
import fenriRa.hermes.commonActivity.view.EditTextTel;
import fenriRa.hermes.commonActivity.view.EditTextVarchar;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Implements ViewBinding, whose contract is getRoot; every other member here serves to build the
 * instance. The constructor is private and bind is its only caller, so code elsewhere obtains an
 * instance through inflate or bind and never constructs one directly.
 */
public final class OrderDetailBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed read-only through getRoot. It is the
   * same View object given to bind, narrowed to LinearLayoutCompat, so the layout's top element
   * must be of that type or bind fails with a ClassCastException when it builds the instance.
   */
  private final LinearLayoutCompat rootView;

  /**
   * Each public field from here on is final, set once in the constructor, and non-null in any
   * instance bind returns. Its declared type must match the cast used for it in bind. If a
   * widget's class changes in the layout, the field type, the constructor parameter and the cast
   * in bind must change together, or binding fails with a ClassCastException.
   */
  public final AppCompatButton btnAddressMap;

  /**
   * The decrease and increase controls are typed AppCompatImageButton, while most other buttons
   * are AppCompatButton. The two classes share no subclass relation, one being an ImageView and
   * the other a TextView, so a control switched between the two kinds in the layout needs its type
   * changed here, in the constructor and in bind.
   */
  public final AppCompatImageButton btnAgenciesCountDecrease;

  public final AppCompatImageButton btnAgenciesCountIncrease;

  public final AppCompatButton btnAuthTel;

  public final AppCompatButton btnBottomCancelAj;

  public final AppCompatButton btnBottomExit;

  public final AppCompatButton btnBottomOther;

  public final AppCompatButton btnBottomRequest;

  public final AppCompatButton btnBottomStatusAllocation;

  public final AppCompatButton btnBottomStatusCancel;

  public final AppCompatButton btnBottomStatusCancelToAj;

  public final AppCompatButton btnBottomStatusComplete;

  public final AppCompatButton btnBottomStatusInquiry;

  public final AppCompatButton btnBottomStatusPickup;

  public final AppCompatButton btnBottomStatusReady;

  public final AppCompatButton btnBottomStatusReceipt;

  public final AppCompatButton btnBottomStatusStart;

  public final AppCompatButton btnBottomStatusWait;

  public final AppCompatButton btnBottomStatusWkCancel;

  public final AppCompatButton btnBottomUpdate;

  public final AppCompatButton btnBottomUpdateReAj;

  public final AppCompatButton btnBottomUpdateReady;

  public final AppCompatImageButton btnBrAddPriceDecrease;

  public final AppCompatImageButton btnBrAddPriceIncrease;

  public final AppCompatButton btnChargeType;

  public final AppCompatButton btnCthWk;

  public final AppCompatButton btnCustomerPhoneCall;

  public final AppCompatImageButton btnCustomerSearch;

  public final AppCompatImageButton btnFeesDecrease;

  public final AppCompatImageButton btnFeesIncrease;

  public final AppCompatButton btnMemoMacro;

  public final AppCompatButton btnMenuDvry;

  public final AppCompatButton btnMenuGoods;

  public final AppCompatButton btnMenuHistory;

  public final AppCompatButton btnMenuStore;

  public final AppCompatButton btnOrderShopTel;

  public final AppCompatButton btnPayment;

  public final AppCompatButton btnReadyUserTime;

  public final AppCompatImageButton btnSearchAddress;

  public final AppCompatButton btnToolbarMessage;

  /**
   * Editable fields mix the library AppCompatEditText with three app view classes:
   * EditTextVarchar, EditTextNumber and EditTextTel. This binding only casts to those classes and
   * stores the results. Each layout element must be an instance of exactly the declared class or a
   * subclass of it.
   */
  public final AppCompatEditText etAddress1;

  public final EditTextVarchar etAddress2;

  public final AppCompatEditText etAddressBuildingName;

  public final EditTextNumber etBrAddPrice;

  public final EditTextVarchar etCuStMemo;

  public final EditTextVarchar etCuWkMemo;

  public final AppCompatEditText etCustomerName;

  public final EditTextTel etCustomerPhoneNumber;

  public final EditTextNumber etDiscountAmt;

  public final EditTextNumber etFees;

  public final EditTextNumber etMannaMoney;

  public final AppCompatEditText etMemo;

  public final EditTextNumber etOrdAmt;

  public final EditTextNumber etPayAmt;

  public final AppCompatEditText etSaAppAddr;

  public final EditTextNumber etSrvAmt;

  public final EditTextVarchar etStMemo;

  public final EditTextVarchar etStWkMemo;

  public final EditTextVarchar etSyMemo;

  /**
   * Container rows, all typed LinearLayoutCompat like the root. Holding a reference to a container
   * lets calling code act on the container as one view without binding its children again.
   */
  public final LinearLayoutCompat llAddPrice;

  public final LinearLayoutCompat llBottom;

  public final LinearLayoutCompat llCthWk;

  public final LinearLayoutCompat llCuAddr;

  public final LinearLayoutCompat llCuStMemo;

  public final LinearLayoutCompat llCuWkMemo;

  public final LinearLayoutCompat llDvry;

  public final LinearLayoutCompat llPathCd;

  public final LinearLayoutCompat llPenaltyAmt;

  public final LinearLayoutCompat llPickup;

  public final LinearLayoutCompat llStMemo;

  public final LinearLayoutCompat llStWkMemo;

  public final LinearLayoutCompat llSyMemo;

  public final LinearLayoutCompat llTop;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here. The caller
   * must attach both before the list can lay out or show any rows.
   */
  public final RecyclerView rvGoodsGroup;

  /**
   * Typed as the androidx.appcompat.widget Toolbar imported above, not the platform
   * android.widget.Toolbar. The two classes are unrelated, so a layout element of the platform
   * class would fail the cast in bind.
   */
  public final Toolbar tb;

  /**
   * Read-only text displays, typed AppCompatTextView. Like every field, each is found only among
   * the descendants of the root, so each id must appear inside this layout rather than in a
   * separately inflated view.
   */
  public final AppCompatTextView tvAddress2;

  public final AppCompatTextView tvAddress7;

  public final AppCompatTextView tvAddressDistance;

  public final AppCompatTextView tvAgenciesCount;

  public final AppCompatTextView tvCustomerPhoneNumber;

  public final AppCompatTextView tvDelayTime;

  public final AppCompatTextView tvDvryExCharge;

  public final AppCompatTextView tvDvryPayType;

  public final AppCompatTextView tvDvryTypeName;

  public final AppCompatTextView tvGoodsEmpty;

  public final AppCompatTextView tvOrderShopName;

  public final AppCompatTextView tvPathCd;

  public final AppCompatTextView tvPenaltyAmt;

  public final AppCompatTextView tvPickupTime;

  public final AppCompatTextView tvProgressTime;

  public final AppCompatTextView tvReadyTime;

  public final AppCompatTextView tvReadyUserTime;

  public final AppCompatTextView tvSaAppAddrTitle;

  public final AppCompatTextView tvTotalDvryAmt;

  /**
   * Accepts every view already located by bind, in the same order as the fields are declared, and
   * only stores them. The parameters are many and of repeated types, so swapping two of the same
   * type, such as two AppCompatButton values, would compile yet bind each field to the wrong
   * widget. The return statement in bind is the one place whose argument order must stay in step
   * with this list.
   */
  private OrderDetailBinding(final LinearLayoutCompat rootView,
      @NonNull final AppCompatButton btnAddressMap,
      @NonNull final AppCompatImageButton btnAgenciesCountDecrease,
      @NonNull final AppCompatImageButton btnAgenciesCountIncrease,
      @NonNull final AppCompatButton btnAuthTel,
      @NonNull final AppCompatButton btnBottomCancelAj,
      @NonNull final AppCompatButton btnBottomExit, @NonNull final AppCompatButton btnBottomOther,
      @NonNull final AppCompatButton btnBottomRequest,
      @NonNull final AppCompatButton btnBottomStatusAllocation,
      @NonNull final AppCompatButton btnBottomStatusCancel,
      @NonNull final AppCompatButton btnBottomStatusCancelToAj,
      @NonNull final AppCompatButton btnBottomStatusComplete,
      @NonNull final AppCompatButton btnBottomStatusInquiry,
      @NonNull final AppCompatButton btnBottomStatusPickup,
      @NonNull final AppCompatButton btnBottomStatusReady,
      @NonNull final AppCompatButton btnBottomStatusReceipt,
      @NonNull final AppCompatButton btnBottomStatusStart,
      @NonNull final AppCompatButton btnBottomStatusWait,
      @NonNull final AppCompatButton btnBottomStatusWkCancel,
      @NonNull final AppCompatButton btnBottomUpdate,
      @NonNull final AppCompatButton btnBottomUpdateReAj,
      @NonNull final AppCompatButton btnBottomUpdateReady,
      @NonNull final AppCompatImageButton btnBrAddPriceDecrease,
      @NonNull final AppCompatImageButton btnBrAddPriceIncrease,
      @NonNull final AppCompatButton btnChargeType, @NonNull final AppCompatButton btnCthWk,
      @NonNull final AppCompatButton btnCustomerPhoneCall,
      @NonNull final AppCompatImageButton btnCustomerSearch,
      @NonNull final AppCompatImageButton btnFeesDecrease,
      @NonNull final AppCompatImageButton btnFeesIncrease,
      @NonNull final AppCompatButton btnMemoMacro, @NonNull final AppCompatButton btnMenuDvry,
      @NonNull final AppCompatButton btnMenuGoods, @NonNull final AppCompatButton btnMenuHistory,
      @NonNull final AppCompatButton btnMenuStore, @NonNull final AppCompatButton btnOrderShopTel,
      @NonNull final AppCompatButton btnPayment, @NonNull final AppCompatButton btnReadyUserTime,
      @NonNull final AppCompatImageButton btnSearchAddress,
      @NonNull final AppCompatButton btnToolbarMessage,
      @NonNull final AppCompatEditText etAddress1, @NonNull final EditTextVarchar etAddress2,
      @NonNull final AppCompatEditText etAddressBuildingName,
      @NonNull final EditTextNumber etBrAddPrice, @NonNull final EditTextVarchar etCuStMemo,
      @NonNull final EditTextVarchar etCuWkMemo,
      @NonNull final AppCompatEditText etCustomerName,
      @NonNull final EditTextTel etCustomerPhoneNumber,
      @NonNull final EditTextNumber etDiscountAmt, @NonNull final EditTextNumber etFees,
      @NonNull final EditTextNumber etMannaMoney, @NonNull final AppCompatEditText etMemo,
      @NonNull final EditTextNumber etOrdAmt, @NonNull final EditTextNumber etPayAmt,
      @NonNull final AppCompatEditText etSaAppAddr, @NonNull final EditTextNumber etSrvAmt,
      @NonNull final EditTextVarchar etStMemo, @NonNull final EditTextVarchar etStWkMemo,
      @NonNull final EditTextVarchar etSyMemo, @NonNull final LinearLayoutCompat llAddPrice,
      @NonNull final LinearLayoutCompat llBottom, @NonNull final LinearLayoutCompat llCthWk,
      @NonNull final LinearLayoutCompat llCuAddr, @NonNull final LinearLayoutCompat llCuStMemo,
      @NonNull final LinearLayoutCompat llCuWkMemo, @NonNull final LinearLayoutCompat llDvry,
      @NonNull final LinearLayoutCompat llPathCd, @NonNull final LinearLayoutCompat llPenaltyAmt,
      @NonNull final LinearLayoutCompat llPickup, @NonNull final LinearLayoutCompat llStMemo,
      @NonNull final LinearLayoutCompat llStWkMemo, @NonNull final LinearLayoutCompat llSyMemo,
      @NonNull final LinearLayoutCompat llTop, @NonNull final RecyclerView rvGoodsGroup,
      @NonNull final Toolbar tb, @NonNull final AppCompatTextView tvAddress2,
      @NonNull final AppCompatTextView tvAddress7,
      @NonNull final AppCompatTextView tvAddressDistance,
      @NonNull final AppCompatTextView tvAgenciesCount,
      @NonNull final AppCompatTextView tvCustomerPhoneNumber,
      @NonNull final AppCompatTextView tvDelayTime, @NonNull final AppCompatTextView tvDvryExCharge,
      @NonNull final AppCompatTextView tvDvryPayType,
      @NonNull final AppCompatTextView tvDvryTypeName,
      @NonNull final AppCompatTextView tvGoodsEmpty,
      @NonNull final AppCompatTextView tvOrderShopName, @NonNull final AppCompatTextView tvPathCd,
      @NonNull final AppCompatTextView tvPenaltyAmt,
      @NonNull final AppCompatTextView tvPickupTime,
      @NonNull final AppCompatTextView tvProgressTime,
      @NonNull final AppCompatTextView tvReadyTime,
      @NonNull final AppCompatTextView tvReadyUserTime,
      @NonNull final AppCompatTextView tvSaAppAddrTitle,
      @NonNull final AppCompatTextView tvTotalDvryAmt) {
    // Plain reference copies with no checks. The non-null guarantee comes entirely from bind,
    // which rejects missing views before this call.
    this.rootView = rootView;
    this.btnAddressMap = btnAddressMap;
    this.btnAgenciesCountDecrease = btnAgenciesCountDecrease;
    this.btnAgenciesCountIncrease = btnAgenciesCountIncrease;
    this.btnAuthTel = btnAuthTel;
    this.btnBottomCancelAj = btnBottomCancelAj;
    this.btnBottomExit = btnBottomExit;
    this.btnBottomOther = btnBottomOther;
    this.btnBottomRequest = btnBottomRequest;
    this.btnBottomStatusAllocation = btnBottomStatusAllocation;
    this.btnBottomStatusCancel = btnBottomStatusCancel;
    this.btnBottomStatusCancelToAj = btnBottomStatusCancelToAj;
    this.btnBottomStatusComplete = btnBottomStatusComplete;
    this.btnBottomStatusInquiry = btnBottomStatusInquiry;
    this.btnBottomStatusPickup = btnBottomStatusPickup;
    this.btnBottomStatusReady = btnBottomStatusReady;
    this.btnBottomStatusReceipt = btnBottomStatusReceipt;
    this.btnBottomStatusStart = btnBottomStatusStart;
    this.btnBottomStatusWait = btnBottomStatusWait;
    this.btnBottomStatusWkCancel = btnBottomStatusWkCancel;
    this.btnBottomUpdate = btnBottomUpdate;
    this.btnBottomUpdateReAj = btnBottomUpdateReAj;
    this.btnBottomUpdateReady = btnBottomUpdateReady;
    this.btnBrAddPriceDecrease = btnBrAddPriceDecrease;
    this.btnBrAddPriceIncrease = btnBrAddPriceIncrease;
    this.btnChargeType = btnChargeType;
    this.btnCthWk = btnCthWk;
    this.btnCustomerPhoneCall = btnCustomerPhoneCall;
    this.btnCustomerSearch = btnCustomerSearch;
    this.btnFeesDecrease = btnFeesDecrease;
    this.btnFeesIncrease = btnFeesIncrease;
    this.btnMemoMacro = btnMemoMacro;
    this.btnMenuDvry = btnMenuDvry;
    this.btnMenuGoods = btnMenuGoods;
    this.btnMenuHistory = btnMenuHistory;
    this.btnMenuStore = btnMenuStore;
    this.btnOrderShopTel = btnOrderShopTel;
    this.btnPayment = btnPayment;
    this.btnReadyUserTime = btnReadyUserTime;
    this.btnSearchAddress = btnSearchAddress;
    this.btnToolbarMessage = btnToolbarMessage;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etAddressBuildingName = etAddressBuildingName;
    this.etBrAddPrice = etBrAddPrice;
    this.etCuStMemo = etCuStMemo;
    this.etCuWkMemo = etCuWkMemo;
    this.etCustomerName = etCustomerName;
    this.etCustomerPhoneNumber = etCustomerPhoneNumber;
    this.etDiscountAmt = etDiscountAmt;
    this.etFees = etFees;
    this.etMannaMoney = etMannaMoney;
    this.etMemo = etMemo;
    this.etOrdAmt = etOrdAmt;
    this.etPayAmt = etPayAmt;
    this.etSaAppAddr = etSaAppAddr;
    this.etSrvAmt = etSrvAmt;
    this.etStMemo = etStMemo;
    this.etStWkMemo = etStWkMemo;
    this.etSyMemo = etSyMemo;
    this.llAddPrice = llAddPrice;
    this.llBottom = llBottom;
    this.llCthWk = llCthWk;
    this.llCuAddr = llCuAddr;
    this.llCuStMemo = llCuStMemo;
    this.llCuWkMemo = llCuWkMemo;
    this.llDvry = llDvry;
    this.llPathCd = llPathCd;
    this.llPenaltyAmt = llPenaltyAmt;
    this.llPickup = llPickup;
    this.llStMemo = llStMemo;
    this.llStWkMemo = llStWkMemo;
    this.llSyMemo = llSyMemo;
    this.llTop = llTop;
    this.rvGoodsGroup = rvGoodsGroup;
    this.tb = tb;
    this.tvAddress2 = tvAddress2;
    this.tvAddress7 = tvAddress7;
    this.tvAddressDistance = tvAddressDistance;
    this.tvAgenciesCount = tvAgenciesCount;
    this.tvCustomerPhoneNumber = tvCustomerPhoneNumber;
    this.tvDelayTime = tvDelayTime;
    this.tvDvryExCharge = tvDvryExCharge;
    this.tvDvryPayType = tvDvryPayType;
    this.tvDvryTypeName = tvDvryTypeName;
    this.tvGoodsEmpty = tvGoodsEmpty;
    this.tvOrderShopName = tvOrderShopName;
    this.tvPathCd = tvPathCd;
    this.tvPenaltyAmt = tvPenaltyAmt;
    this.tvPickupTime = tvPickupTime;
    this.tvProgressTime = tvProgressTime;
    this.tvReadyTime = tvReadyTime;
    this.tvReadyUserTime = tvReadyUserTime;
    this.tvSaAppAddrTitle = tvSaAppAddrTitle;
    this.tvTotalDvryAmt = tvTotalDvryAmt;
  }

  /**
   * Returns the stored root, already narrowed to LinearLayoutCompat, so a caller can pass it to
   * setContentView or add it to a container without a cast. Repeated calls return the same object.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no container at hand, such as an activity that will set the
   * returned root as its content.
   */
  @NonNull
  public static OrderDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The attach flag must stay false on
    // this path, because the three-argument form adds the root to the parent directly. With no
    // parent, LayoutInflater creates no layout params for the root, so its layout_ attributes are
    // not applied at inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the order-detail layout and binds it in one call. The parent, when given, supplies
   * layout params and can also become the new hierarchy's container. The returned binding's
   * getRoot is the inflated root whether or not it was attached.
   */
  @NonNull
  public static OrderDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes false as the attach flag so that inflate returns the inflated root itself. With true,
    // inflate would return the parent, and bind would then search the parent's children instead of
    // this layout's. A non-null parent here still lets LayoutInflater build layout params for the
    // root from its layout_ attributes.
    final View root = inflater.inflate(LayoutIds.activity_order_detail, parent, false);
    // Attaching happens by hand after inflation, which keeps the root reference for bind. The
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout params created during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after any attach, so bind receives the same inflated root in both cases.
    // Attaching first has no effect on the lookups, because they search only below this root.
    return bind(root);
  }

  /**
   * Looks up every child view the fields need, in field order, and builds the binding from them.
   * It works on a root from any source, such as a view inflated elsewhere, as long as the
   * hierarchy holds each id with the expected class and the root is a LinearLayoutCompat. Each
   * call returns a new instance and never null. A missing view ends in a NullPointerException, and
   * a view of the wrong class ends in a ClassCastException at its cast.
   */
  @NonNull
  public static OrderDetailBinding bind(@NonNull final View rootView) {
    // Lookups stop at the first missing view; id then holds that view's id.
    int id;
    // The labeled block replaces a chain of nested ifs. Each failed check breaks out of the block
    // to the error code after it, while the success path leaves the method through the return
    // inside. The code after the block therefore runs only when some view was missing.
    missingId: {
      // Setting id before each lookup is what lets the error path report the right view. For
      // example, a layout lacking only btnAuthTel passes the first three checks and breaks with id
      // equal to ViewIds.btnAuthTel, and the exception names that resource.
      id = ViewIds.btnAddressMap;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing has the id. A found view of another class throws
      // ClassCastException right here, before the null check, so the error message below never
      // covers type mismatches.
      final AppCompatButton btnAddressMap = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      // A null result at any step abandons every view found so far; none is kept, and no partial
      // binding is built.
      if (btnAddressMap == null) {
        break missingId;
      }

      // Lookups run in the order the fields are declared, which is also the order of reporting.
      // When several views are missing, only the first in this sequence appears in the message, so
      // adding it to the layout may expose the next one on the following run.
      id = ViewIds.btnAgenciesCountDecrease;
      final AppCompatImageButton btnAgenciesCountDecrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAgenciesCountDecrease == null) {
        break missingId;
      }

      id = ViewIds.btnAgenciesCountIncrease;
      final AppCompatImageButton btnAgenciesCountIncrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAgenciesCountIncrease == null) {
        break missingId;
      }

      id = ViewIds.btnAuthTel;
      final AppCompatButton btnAuthTel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAuthTel == null) {
        break missingId;
      }

      id = ViewIds.btnBottomCancelAj;
      final AppCompatButton btnBottomCancelAj = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomCancelAj == null) {
        break missingId;
      }

      id = ViewIds.btnBottomExit;
      final AppCompatButton btnBottomExit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomExit == null) {
        break missingId;
      }

      id = ViewIds.btnBottomOther;
      final AppCompatButton btnBottomOther = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomOther == null) {
        break missingId;
      }

      id = ViewIds.btnBottomRequest;
      final AppCompatButton btnBottomRequest = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomRequest == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusAllocation;
      final AppCompatButton btnBottomStatusAllocation = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusAllocation == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusCancel;
      final AppCompatButton btnBottomStatusCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusCancel == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusCancelToAj;
      final AppCompatButton btnBottomStatusCancelToAj = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusCancelToAj == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusComplete;
      final AppCompatButton btnBottomStatusComplete = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusComplete == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusInquiry;
      final AppCompatButton btnBottomStatusInquiry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusInquiry == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusPickup;
      final AppCompatButton btnBottomStatusPickup = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusPickup == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusReady;
      final AppCompatButton btnBottomStatusReady = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusReady == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusReceipt;
      final AppCompatButton btnBottomStatusReceipt = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusReceipt == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusStart;
      final AppCompatButton btnBottomStatusStart = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusStart == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusWait;
      final AppCompatButton btnBottomStatusWait = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusWait == null) {
        break missingId;
      }

      id = ViewIds.btnBottomStatusWkCancel;
      final AppCompatButton btnBottomStatusWkCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomStatusWkCancel == null) {
        break missingId;
      }

      id = ViewIds.btnBottomUpdate;
      final AppCompatButton btnBottomUpdate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomUpdate == null) {
        break missingId;
      }

      id = ViewIds.btnBottomUpdateReAj;
      final AppCompatButton btnBottomUpdateReAj = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomUpdateReAj == null) {
        break missingId;
      }

      id = ViewIds.btnBottomUpdateReady;
      final AppCompatButton btnBottomUpdateReady = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBottomUpdateReady == null) {
        break missingId;
      }

      id = ViewIds.btnBrAddPriceDecrease;
      final AppCompatImageButton btnBrAddPriceDecrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBrAddPriceDecrease == null) {
        break missingId;
      }

      id = ViewIds.btnBrAddPriceIncrease;
      final AppCompatImageButton btnBrAddPriceIncrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBrAddPriceIncrease == null) {
        break missingId;
      }

      id = ViewIds.btnChargeType;
      final AppCompatButton btnChargeType = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnChargeType == null) {
        break missingId;
      }

      id = ViewIds.btnCthWk;
      final AppCompatButton btnCthWk = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCthWk == null) {
        break missingId;
      }

      id = ViewIds.btnCustomerPhoneCall;
      final AppCompatButton btnCustomerPhoneCall = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerPhoneCall == null) {
        break missingId;
      }

      id = ViewIds.btnCustomerSearch;
      final AppCompatImageButton btnCustomerSearch = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerSearch == null) {
        break missingId;
      }

      id = ViewIds.btnFeesDecrease;
      final AppCompatImageButton btnFeesDecrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFeesDecrease == null) {
        break missingId;
      }

      id = ViewIds.btnFeesIncrease;
      final AppCompatImageButton btnFeesIncrease = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFeesIncrease == null) {
        break missingId;
      }

      id = ViewIds.btnMemoMacro;
      final AppCompatButton btnMemoMacro = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMemoMacro == null) {
        break missingId;
      }

      id = ViewIds.btnMenuDvry;
      final AppCompatButton btnMenuDvry = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuDvry == null) {
        break missingId;
      }

      id = ViewIds.btnMenuGoods;
      final AppCompatButton btnMenuGoods = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuGoods == null) {
        break missingId;
      }

      id = ViewIds.btnMenuHistory;
      final AppCompatButton btnMenuHistory = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuHistory == null) {
        break missingId;
      }

      id = ViewIds.btnMenuStore;
      final AppCompatButton btnMenuStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuStore == null) {
        break missingId;
      }

      id = ViewIds.btnOrderShopTel;
      final AppCompatButton btnOrderShopTel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOrderShopTel == null) {
        break missingId;
      }

      id = ViewIds.btnPayment;
      final AppCompatButton btnPayment = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = ViewIds.btnReadyUserTime;
      final AppCompatButton btnReadyUserTime = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReadyUserTime == null) {
        break missingId;
      }

      id = ViewIds.btnSearchAddress;
      final AppCompatImageButton btnSearchAddress = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAddress == null) {
        break missingId;
      }

      id = ViewIds.btnToolbarMessage;
      final AppCompatButton btnToolbarMessage = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarMessage == null) {
        break missingId;
      }

      id = ViewIds.etAddress1;
      final AppCompatEditText etAddress1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      // The casts to EditTextVarchar, EditTextNumber and EditTextTel need the inflated objects to
      // be those app classes or subclasses of them. A plain AppCompatEditText in their place in
      // the layout fails at the cast.
      id = ViewIds.etAddress2;
      final EditTextVarchar etAddress2 = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = ViewIds.etAddressBuildingName;
      final AppCompatEditText etAddressBuildingName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddressBuildingName == null) {
        break missingId;
      }

      id = ViewIds.etBrAddPrice;
      final EditTextNumber etBrAddPrice = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etBrAddPrice == null) {
        break missingId;
      }

      id = ViewIds.etCuStMemo;
      final EditTextVarchar etCuStMemo = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etCuStMemo == null) {
        break missingId;
      }

      id = ViewIds.etCuWkMemo;
      final EditTextVarchar etCuWkMemo = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etCuWkMemo == null) {
        break missingId;
      }

      id = ViewIds.etCustomerName;
      final AppCompatEditText etCustomerName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCustomerName == null) {
        break missingId;
      }

      id = ViewIds.etCustomerPhoneNumber;
      final EditTextTel etCustomerPhoneNumber = (EditTextTel) ViewBindings.findChildViewById(rootView, id);
      if (etCustomerPhoneNumber == null) {
        break missingId;
      }

      id = ViewIds.etDiscountAmt;
      final EditTextNumber etDiscountAmt = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etDiscountAmt == null) {
        break missingId;
      }

      id = ViewIds.etFees;
      final EditTextNumber etFees = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etFees == null) {
        break missingId;
      }

      // This lookup uses the id et_manna_money, while the local and the field are named
      // etMannaMoney. The id constant and the field name are tied only by these lines, and on
      // failure the message shows the id's resource name, not the field's.
      id = ViewIds.et_manna_money;
      final EditTextNumber etMannaMoney = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etMannaMoney == null) {
        break missingId;
      }

      id = ViewIds.etMemo;
      final AppCompatEditText etMemo = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = ViewIds.etOrdAmt;
      final EditTextNumber etOrdAmt = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etOrdAmt == null) {
        break missingId;
      }

      id = ViewIds.etPayAmt;
      final EditTextNumber etPayAmt = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etPayAmt == null) {
        break missingId;
      }

      id = ViewIds.etSaAppAddr;
      final AppCompatEditText etSaAppAddr = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSaAppAddr == null) {
        break missingId;
      }

      id = ViewIds.etSrvAmt;
      final EditTextNumber etSrvAmt = (EditTextNumber) ViewBindings.findChildViewById(rootView, id);
      if (etSrvAmt == null) {
        break missingId;
      }

      id = ViewIds.etStMemo;
      final EditTextVarchar etStMemo = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etStMemo == null) {
        break missingId;
      }

      id = ViewIds.etStWkMemo;
      final EditTextVarchar etStWkMemo = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etStWkMemo == null) {
        break missingId;
      }

      id = ViewIds.etSyMemo;
      final EditTextVarchar etSyMemo = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etSyMemo == null) {
        break missingId;
      }

      // Each search starts again from rootView, so the order of lookups changes only which missing
      // view gets reported, never which views are found.
      id = ViewIds.llAddPrice;
      final LinearLayoutCompat llAddPrice = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llAddPrice == null) {
        break missingId;
      }

      id = ViewIds.llBottom;
      final LinearLayoutCompat llBottom = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = ViewIds.llCthWk;
      final LinearLayoutCompat llCthWk = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llCthWk == null) {
        break missingId;
      }

      id = ViewIds.llCuAddr;
      final LinearLayoutCompat llCuAddr = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llCuAddr == null) {
        break missingId;
      }

      id = ViewIds.llCuStMemo;
      final LinearLayoutCompat llCuStMemo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llCuStMemo == null) {
        break missingId;
      }

      id = ViewIds.llCuWkMemo;
      final LinearLayoutCompat llCuWkMemo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llCuWkMemo == null) {
        break missingId;
      }

      id = ViewIds.llDvry;
      final LinearLayoutCompat llDvry = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llDvry == null) {
        break missingId;
      }

      id = ViewIds.llPathCd;
      final LinearLayoutCompat llPathCd = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPathCd == null) {
        break missingId;
      }

      id = ViewIds.llPenaltyAmt;
      final LinearLayoutCompat llPenaltyAmt = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPenaltyAmt == null) {
        break missingId;
      }

      id = ViewIds.llPickup;
      final LinearLayoutCompat llPickup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llPickup == null) {
        break missingId;
      }

      id = ViewIds.llStMemo;
      final LinearLayoutCompat llStMemo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llStMemo == null) {
        break missingId;
      }

      id = ViewIds.llStWkMemo;
      final LinearLayoutCompat llStWkMemo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llStWkMemo == null) {
        break missingId;
      }

      id = ViewIds.llSyMemo;
      final LinearLayoutCompat llSyMemo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llSyMemo == null) {
        break missingId;
      }

      id = ViewIds.llTop;
      final LinearLayoutCompat llTop = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The RecyclerView is checked for presence and class only. Its item views do not exist at
      // bind time, so ids that live only inside item layouts cannot be found from this root.
      id = ViewIds.rvGoodsGroup;
      final RecyclerView rvGoodsGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsGroup == null) {
        break missingId;
      }

      id = ViewIds.tb;
      final Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tvAddress2;
      final AppCompatTextView tvAddress2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = ViewIds.tvAddress7;
      final AppCompatTextView tvAddress7 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress7 == null) {
        break missingId;
      }

      id = ViewIds.tvAddressDistance;
      final AppCompatTextView tvAddressDistance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDistance == null) {
        break missingId;
      }

      id = ViewIds.tvAgenciesCount;
      final AppCompatTextView tvAgenciesCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgenciesCount == null) {
        break missingId;
      }

      id = ViewIds.tvCustomerPhoneNumber;
      final AppCompatTextView tvCustomerPhoneNumber = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhoneNumber == null) {
        break missingId;
      }

      id = ViewIds.tvDelayTime;
      final AppCompatTextView tvDelayTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelayTime == null) {
        break missingId;
      }

      id = ViewIds.tvDvryExCharge;
      final AppCompatTextView tvDvryExCharge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDvryExCharge == null) {
        break missingId;
      }

      id = ViewIds.tvDvryPayType;
      final AppCompatTextView tvDvryPayType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDvryPayType == null) {
        break missingId;
      }

      id = ViewIds.tvDvryTypeName;
      final AppCompatTextView tvDvryTypeName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDvryTypeName == null) {
        break missingId;
      }

      id = ViewIds.tvGoodsEmpty;
      final AppCompatTextView tvGoodsEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsEmpty == null) {
        break missingId;
      }

      id = ViewIds.tvOrderShopName;
      final AppCompatTextView tvOrderShopName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderShopName == null) {
        break missingId;
      }

      id = ViewIds.tvPathCd;
      final AppCompatTextView tvPathCd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPathCd == null) {
        break missingId;
      }

      id = ViewIds.tvPenaltyAmt;
      final AppCompatTextView tvPenaltyAmt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyAmt == null) {
        break missingId;
      }

      id = ViewIds.tvPickupTime;
      final AppCompatTextView tvPickupTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTime == null) {
        break missingId;
      }

      id = ViewIds.tvProgressTime;
      final AppCompatTextView tvProgressTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = ViewIds.tvReadyTime;
      final AppCompatTextView tvReadyTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadyTime == null) {
        break missingId;
      }

      id = ViewIds.tvReadyUserTime;
      final AppCompatTextView tvReadyUserTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadyUserTime == null) {
        break missingId;
      }

      id = ViewIds.tvSaAppAddrTitle;
      final AppCompatTextView tvSaAppAddrTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaAppAddrTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTotalDvryAmt;
      final AppCompatTextView tvTotalDvryAmt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDvryAmt == null) {
        break missingId;
      }

      // All 94 child lookups have succeeded at this point. The root is cast to LinearLayoutCompat
      // only now, so a root of another type fails with ClassCastException after the whole search
      // rather than before it. The arguments follow the constructor's parameter order exactly.
      return new OrderDetailBinding((LinearLayoutCompat) rootView, btnAddressMap,
          btnAgenciesCountDecrease, btnAgenciesCountIncrease, btnAuthTel, btnBottomCancelAj,
          btnBottomExit, btnBottomOther, btnBottomRequest, btnBottomStatusAllocation,
          btnBottomStatusCancel, btnBottomStatusCancelToAj, btnBottomStatusComplete,
          btnBottomStatusInquiry, btnBottomStatusPickup, btnBottomStatusReady,
          btnBottomStatusReceipt, btnBottomStatusStart, btnBottomStatusWait,
          btnBottomStatusWkCancel, btnBottomUpdate, btnBottomUpdateReAj, btnBottomUpdateReady,
          btnBrAddPriceDecrease, btnBrAddPriceIncrease, btnChargeType, btnCthWk,
          btnCustomerPhoneCall, btnCustomerSearch, btnFeesDecrease, btnFeesIncrease, btnMemoMacro,
          btnMenuDvry, btnMenuGoods, btnMenuHistory, btnMenuStore, btnOrderShopTel, btnPayment,
          btnReadyUserTime, btnSearchAddress, btnToolbarMessage, etAddress1, etAddress2,
          etAddressBuildingName, etBrAddPrice, etCuStMemo, etCuWkMemo, etCustomerName,
          etCustomerPhoneNumber, etDiscountAmt, etFees, etMannaMoney, etMemo, etOrdAmt, etPayAmt,
          etSaAppAddr, etSrvAmt, etStMemo, etStWkMemo, etSyMemo, llAddPrice, llBottom, llCthWk,
          llCuAddr, llCuStMemo, llCuWkMemo, llDvry, llPathCd, llPenaltyAmt, llPickup, llStMemo,
          llStWkMemo, llSyMemo, llTop, rvGoodsGroup, tb, tvAddress2, tvAddress7, tvAddressDistance,
          tvAgenciesCount, tvCustomerPhoneNumber, tvDelayTime, tvDvryExCharge, tvDvryPayType,
          tvDvryTypeName, tvGoodsEmpty, tvOrderShopName, tvPathCd, tvPenaltyAmt, tvPickupTime,
          tvProgressTime, tvReadyTime, tvReadyUserTime, tvSaAppAddrTitle, tvTotalDvryAmt);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message names the view to add to the layout rather than a raw integer. It
    // throws Resources.NotFoundException instead of returning null if the id is unknown to those
    // resources.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull promise of bind. In the
    // btnAuthTel case above, the message is the fixed prefix followed by that id's full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
