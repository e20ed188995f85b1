/*
 * Provides typed access to the ten required views of the dialog_map layout: three buttons, two
 * FrameLayouts, three text views, a nested LinearLayoutCompat and a ZoomControlView. bind finds
 * each one in declaration order and builds the binding in a single constructor call, or throws
 * with the name of the first id it could not find. Both inflate overloads inflate the layout and
 * route through bind, so every path runs the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.maps.map.widget.ZoomControlView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogMapBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the LinearLayoutCompat type the constructor requires.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnCall;

  public final AppCompatButton btnClose;

  public final AppCompatButton btnEaAddressMod;

  /**
   * flCenter and flMap are held as plain FrameLayout containers; the binding adds nothing to them.
   */
  public final FrameLayout flCenter;

  public final FrameLayout flMap;

  public final AppCompatTextView tvEaAddr;

  public final AppCompatTextView tvSaAddr;

  public final AppCompatTextView tvTitle;

  public final LinearLayoutCompat vgAddr;

  /**
   * The element with id zoom must be a ZoomControlView, or the assignment in bind fails with
   * ClassCastException.
   */
  public final ZoomControlView zoom;

  private DialogMapBinding(LinearLayoutCompat rootView, AppCompatButton btnCall,
      AppCompatButton btnClose, AppCompatButton btnEaAddressMod, FrameLayout flCenter,
      FrameLayout flMap, AppCompatTextView tvEaAddr, AppCompatTextView tvSaAddr,
      AppCompatTextView tvTitle, LinearLayoutCompat vgAddr, ZoomControlView zoom) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnClose = btnClose;
    this.btnEaAddressMod = btnEaAddressMod;
    this.flCenter = flCenter;
    this.flMap = flMap;
    this.tvEaAddr = tvEaAddr;
    this.tvSaAddr = tvSaAddr;
    this.tvTitle = tvTitle;
    this.vgAddr = vgAddr;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapBinding bind(@NonNull View view) {
    int id;
    // Ten lookups share one id variable. A null result breaks to the throw below with id left at
    // that view, and the later lookups are skipped. If zoom alone is missing, all nine earlier
    // lookups succeed before the break.
    missingId: {
      id = ViewIds.btnCall;
      AppCompatButton btnCall = ViewBindings.findChildViewById(view, id);
      if (btnCall == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnEaAddressMod;
      AppCompatButton btnEaAddressMod = ViewBindings.findChildViewById(view, id);
      if (btnEaAddressMod == null) {
        break missingId;
      }

      id = ViewIds.flCenter;
      FrameLayout flCenter = ViewBindings.findChildViewById(view, id);
      if (flCenter == null) {
        break missingId;
      }

      id = ViewIds.flMap;
      FrameLayout flMap = ViewBindings.findChildViewById(view, id);
      if (flMap == null) {
        break missingId;
      }

      id = ViewIds.tvEaAddr;
      AppCompatTextView tvEaAddr = ViewBindings.findChildViewById(view, id);
      if (tvEaAddr == null) {
        break missingId;
      }

      id = ViewIds.tvSaAddr;
      AppCompatTextView tvSaAddr = ViewBindings.findChildViewById(view, id);
      if (tvSaAddr == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vgAddr;
      LinearLayoutCompat vgAddr = ViewBindings.findChildViewById(view, id);
      if (vgAddr == null) {
        break missingId;
      }

      id = ViewIds.zoom;
      ZoomControlView zoom = ViewBindings.findChildViewById(view, id);
      if (zoom == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the root cast throws ClassCastException if the
      // layout's top element is not a LinearLayoutCompat.
      return new DialogMapBinding((LinearLayoutCompat) view, btnCall, btnClose, btnEaAddressMod,
          flCenter, flMap, tvEaAddr, tvSaAddr, tvTitle, vgAddr, zoom);
    }
    // Converts the failed id into its resource name so the exception text points to the layout
    // entry, for example the vgAddr entry when that group is missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached by the inflater so bind gets the layout root rather than the parent; addView
    // attaches it afterwards when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
