/*
 * Binds the order-map layout. inflate builds the tree from LayoutIds.activity_order_map and hands
 * its root to bind, which resolves 27 child views by id and stores them in final fields next to
 * the LinearLayoutCompat root. Among them are a Toolbar, a ZoomControlView, a FrameLayout under
 * the id map_fragment, and paired Grid and List variants, each with its own RelativeLayout,
 * RecyclerView, empty-state text view and sizing views. The binding keeps both variants and never
 * chooses between them. Lookups run once, in field order, and the first absent id ends bind with a
 * NullPointerException, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callatra.widget.AlwaysViewImageButton;
import com.naver.maps.map.widget.ZoomControlView;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Only bind calls the private constructor, so every field is non-null once a binding exists.
 * Holding a binding keeps the whole inflated view tree reachable through these references.
 */
public final class OrderMapBinding implements ViewBinding {
  /**
   * Is the same view that was passed to bind, cast to LinearLayoutCompat, and is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnMapAll;

  @NonNull
  public final AppCompatButton btnMapWkListView;

  @NonNull
  public final AppCompatButton btnToolbarBr;

  @NonNull
  public final AppCompatButton btnToolbarSetting;

  @NonNull
  public final AppCompatButton btnWkAllocation;

  /**
   * Grid variants pair with Height and List variants with Width across the button, FrameLayout and
   * plain View fields. Code that changes one variant usually has a matching field on the other
   * side.
   */
  @NonNull
  public final AlwaysViewImageButton btnWkListTypeGridHeight;

  @NonNull
  public final AlwaysViewImageButton btnWkListTypeListWidth;

  @NonNull
  public final AppCompatImageButton btnWkNameDelete;

  @NonNull
  public final AppCompatCheckBox cbMapBallonView;

  @NonNull
  public final AppCompatCheckBox cbToolbarReadyViewYn;

  @NonNull
  public final RelativeLayout clWkListTypeGrid;

  @NonNull
  public final RelativeLayout clWkListTypeList;

  @NonNull
  public final AppCompatEditText etWkNameSearch;

  @NonNull
  public final FrameLayout flWkListTypeGridHeight;

  @NonNull
  public final FrameLayout flWkListTypeListWidth;

  @NonNull
  public final LinearLayoutCompat llMapBallonView;

  /**
   * The field is camel case but its resource id is map_fragment. Renaming either side means
   * updating the lookup in bind as well.
   */
  @NonNull
  public final FrameLayout mapFragment;

  @NonNull
  public final RelativeLayout rlBody;

  @NonNull
  public final RecyclerView rvWkListTypeGrid;

  @NonNull
  public final RecyclerView rvWkListTypeList;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final AppCompatTextView tvOrdStatus;

  @NonNull
  public final AppCompatTextView tvWkListTypeGridEmpty;

  @NonNull
  public final AppCompatTextView tvWkListTypeListEmpty;

  /**
   * Typed only as View, so any widget class declared under this id passes the lookup in bind.
   */
  @NonNull
  public final View viewWkListTypeGridHeight;

  @NonNull
  public final View viewWkListTypeListWidth;

  /**
   * The last view resolved by bind; its ZoomControlView type is enforced at that assignment.
   */
  @NonNull
  public final ZoomControlView zoom;

  /**
   * Argument order must match the call at the end of bind. Many neighbouring parameters share a
   * type, so a swapped pair still compiles and silently binds the wrong views.
   */
  private OrderMapBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnMapAll, @NonNull AppCompatButton btnMapWkListView,
      @NonNull AppCompatButton btnToolbarBr, @NonNull AppCompatButton btnToolbarSetting,
      @NonNull AppCompatButton btnWkAllocation,
      @NonNull AlwaysViewImageButton btnWkListTypeGridHeight,
      @NonNull AlwaysViewImageButton btnWkListTypeListWidth,
      @NonNull AppCompatImageButton btnWkNameDelete, @NonNull AppCompatCheckBox cbMapBallonView,
      @NonNull AppCompatCheckBox cbToolbarReadyViewYn, @NonNull RelativeLayout clWkListTypeGrid,
      @NonNull RelativeLayout clWkListTypeList, @NonNull AppCompatEditText etWkNameSearch,
      @NonNull FrameLayout flWkListTypeGridHeight, @NonNull FrameLayout flWkListTypeListWidth,
      @NonNull LinearLayoutCompat llMapBallonView, @NonNull FrameLayout mapFragment,
      @NonNull RelativeLayout rlBody, @NonNull RecyclerView rvWkListTypeGrid,
      @NonNull RecyclerView rvWkListTypeList, @NonNull Toolbar tb,
      @NonNull AppCompatTextView tvOrdStatus, @NonNull AppCompatTextView tvWkListTypeGridEmpty,
      @NonNull AppCompatTextView tvWkListTypeListEmpty, @NonNull View viewWkListTypeGridHeight,
      @NonNull View viewWkListTypeListWidth, @NonNull ZoomControlView zoom) {
    this.rootView = rootView;
    this.btnMapAll = btnMapAll;
    this.btnMapWkListView = btnMapWkListView;
    this.btnToolbarBr = btnToolbarBr;
    this.btnToolbarSetting = btnToolbarSetting;
    this.btnWkAllocation = btnWkAllocation;
    this.btnWkListTypeGridHeight = btnWkListTypeGridHeight;
    this.btnWkListTypeListWidth = btnWkListTypeListWidth;
    this.btnWkNameDelete = btnWkNameDelete;
    this.cbMapBallonView = cbMapBallonView;
    this.cbToolbarReadyViewYn = cbToolbarReadyViewYn;
    this.clWkListTypeGrid = clWkListTypeGrid;
    this.clWkListTypeList = clWkListTypeList;
    this.etWkNameSearch = etWkNameSearch;
    this.flWkListTypeGridHeight = flWkListTypeGridHeight;
    this.flWkListTypeListWidth = flWkListTypeListWidth;
    this.llMapBallonView = llMapBallonView;
    this.mapFragment = mapFragment;
    this.rlBody = rlBody;
    this.rvWkListTypeGrid = rvWkListTypeGrid;
    this.rvWkListTypeList = rvWkListTypeList;
    this.tb = tb;
    this.tvOrdStatus = tvOrdStatus;
    this.tvWkListTypeGridEmpty = tvWkListTypeGridEmpty;
    this.tvWkListTypeListEmpty = tvWkListTypeListEmpty;
    this.viewWkListTypeGridHeight = viewWkListTypeGridHeight;
    this.viewWkListTypeListWidth = viewWkListTypeListWidth;
    this.zoom = zoom;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to generate layout parameters, the root's layout_ attributes from XML are not
    // applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters. Attachment is the
    // separate addView step, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_order_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any existing view, not only one from inflate, as long as the root is a
   * LinearLayoutCompat and all 27 ids exist among its descendants.
   */
  @NonNull
  public static OrderMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checks run in field order, so when several views are missing only the first one found
      // absent is named in the error.
      id = ViewIds.btnMapAll;
      // The lookup's return type is inferred from the variable. A view with the right id but an
      // incompatible class throws ClassCastException at this assignment instead of reaching the
      // missing-id path.
      AppCompatButton btnMapAll = ViewBindings.findChildViewById(rootView, id);
      if (btnMapAll == null) {
        break missingId;
      }

      id = ViewIds.btnMapWkListView;
      AppCompatButton btnMapWkListView = ViewBindings.findChildViewById(rootView, id);
      if (btnMapWkListView == null) {
        break missingId;
      }

      id = ViewIds.btnToolbarBr;
      AppCompatButton btnToolbarBr = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarBr == null) {
        break missingId;
      }

      id = ViewIds.btnToolbarSetting;
      AppCompatButton btnToolbarSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnToolbarSetting == null) {
        break missingId;
      }

      id = ViewIds.btnWkAllocation;
      AppCompatButton btnWkAllocation = ViewBindings.findChildViewById(rootView, id);
      if (btnWkAllocation == null) {
        break missingId;
      }

      id = ViewIds.btnWkListTypeGridHeight;
      // The layout must declare an AlwaysViewImageButton, or a subclass, under this id; a plain
      // image button would fail the cast on this line.
      AlwaysViewImageButton btnWkListTypeGridHeight = ViewBindings.findChildViewById(rootView, id);
      if (btnWkListTypeGridHeight == null) {
        break missingId;
      }

      id = ViewIds.btnWkListTypeListWidth;
      AlwaysViewImageButton btnWkListTypeListWidth = ViewBindings.findChildViewById(rootView, id);
      if (btnWkListTypeListWidth == null) {
        break missingId;
      }

      id = ViewIds.btnWkNameDelete;
      AppCompatImageButton btnWkNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnWkNameDelete == null) {
        break missingId;
      }

      id = ViewIds.cbMapBallonView;
      AppCompatCheckBox cbMapBallonView = ViewBindings.findChildViewById(rootView, id);
      if (cbMapBallonView == null) {
        break missingId;
      }

      id = ViewIds.cbToolbarReadyViewYn;
      AppCompatCheckBox cbToolbarReadyViewYn = ViewBindings.findChildViewById(rootView, id);
      if (cbToolbarReadyViewYn == null) {
        break missingId;
      }

      id = ViewIds.clWkListTypeGrid;
      RelativeLayout clWkListTypeGrid = ViewBindings.findChildViewById(rootView, id);
      if (clWkListTypeGrid == null) {
        break missingId;
      }

      id = ViewIds.clWkListTypeList;
      RelativeLayout clWkListTypeList = ViewBindings.findChildViewById(rootView, id);
      if (clWkListTypeList == null) {
        break missingId;
      }

      id = ViewIds.etWkNameSearch;
      AppCompatEditText etWkNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (etWkNameSearch == null) {
        break missingId;
      }

      id = ViewIds.flWkListTypeGridHeight;
      FrameLayout flWkListTypeGridHeight = ViewBindings.findChildViewById(rootView, id);
      if (flWkListTypeGridHeight == null) {
        break missingId;
      }

      id = ViewIds.flWkListTypeListWidth;
      FrameLayout flWkListTypeListWidth = ViewBindings.findChildViewById(rootView, id);
      if (flWkListTypeListWidth == null) {
        break missingId;
      }

      id = ViewIds.llMapBallonView;
      LinearLayoutCompat llMapBallonView = ViewBindings.findChildViewById(rootView, id);
      if (llMapBallonView == null) {
        break missingId;
      }

      // The only id in this bind that is snake case: ViewIds.map_fragment feeds the camel-case
      // mapFragment field.
      id = ViewIds.map_fragment;
      FrameLayout mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = ViewIds.rlBody;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = ViewIds.rvWkListTypeGrid;
      RecyclerView rvWkListTypeGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvWkListTypeGrid == null) {
        break missingId;
      }

      id = ViewIds.rvWkListTypeList;
      RecyclerView rvWkListTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvWkListTypeList == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tvOrdStatus;
      AppCompatTextView tvOrdStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdStatus == null) {
        break missingId;
      }

      id = ViewIds.tvWkListTypeGridEmpty;
      AppCompatTextView tvWkListTypeGridEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWkListTypeGridEmpty == null) {
        break missingId;
      }

      id = ViewIds.tvWkListTypeListEmpty;
      AppCompatTextView tvWkListTypeListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvWkListTypeListEmpty == null) {
        break missingId;
      }

      id = ViewIds.viewWkListTypeGridHeight;
      View viewWkListTypeGridHeight = ViewBindings.findChildViewById(rootView, id);
      if (viewWkListTypeGridHeight == null) {
        break missingId;
      }

      id = ViewIds.viewWkListTypeListWidth;
      View viewWkListTypeListWidth = ViewBindings.findChildViewById(rootView, id);
      if (viewWkListTypeListWidth == null) {
        break missingId;
      }

      id = ViewIds.zoom;
      ZoomControlView zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view. The cast then needs the root itself to
      // be a LinearLayoutCompat.
      return new OrderMapBinding((LinearLayoutCompat) rootView, btnMapAll, btnMapWkListView,
          btnToolbarBr, btnToolbarSetting, btnWkAllocation, btnWkListTypeGridHeight,
          btnWkListTypeListWidth, btnWkNameDelete, cbMapBallonView, cbToolbarReadyViewYn,
          clWkListTypeGrid, clWkListTypeList, etWkNameSearch, flWkListTypeGridHeight,
          flWkListTypeListWidth, llMapBallonView, mapFragment, rlBody, rvWkListTypeGrid,
          rvWkListTypeList, tb, tvOrdStatus, tvWkListTypeGridEmpty, tvWkListTypeListEmpty,
          viewWkListTypeGridHeight, viewWkListTypeListWidth, zoom);
    }
    // For example, if btnToolbarBr is absent, id still equals ViewIds.btnToolbarBr.
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException with this message, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
