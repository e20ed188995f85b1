/*
 * Shows order rows through a ListAdapter whose list updates are diffed by OrderDiffCallback. View
 * creation, binding and order selection are handed to an OrderListAdapter delegate. The delegate
 * reports back through an OrderDeliveryListener, which turns its events into notify calls here and
 * forwards selected orders to the optional OrderCountListener. Selected orders live in the
 * delegate's map, and this class only reads, sorts or clears them through the delegate.
 */
package app.order;

import app.ui.BaseActivity;

import app.util.LogUtil;
import app.util.OrderUtil;

import app.util.StringUtil;

import diff.OrderDiffCallback;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.callatra.entity.database.OrderDeliveryDB;

import listeners.OrderCountListener;
import listeners.OrderDeliveryListener;

import io.realm.kotlin.ext.BaseRealmObjectExtKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public final class OrderDeliveryAdapter extends ListAdapter {
   public static final int $stable = 8;
   private final OrderCountListener callback;
   private final OrderListAdapter delegate;
   private final String tag;

   public OrderDeliveryAdapter(BaseActivity activity, int mode, OrderCountListener callback) {
      super(new OrderDiffCallback());
      this.callback = callback;
      this.tag = OrderDeliveryAdapter.class.getSimpleName();
      // No list has been submitted at construction, so this reports a count of 0.
      if (this.callback != null) {
         this.callback.itemCount(this.getItemCount());
      }

      this.delegate = new OrderListAdapter(activity, mode, new OrderDeliveryListener() {
         @Override
         public void itemAllChanged() {
            try {
               // Errors while refreshing every row are logged under the class's simple name rather
               // than thrown.
               OrderDeliveryAdapter.this.notifyItemRangeChanged(0, OrderDeliveryAdapter.this.getItemCount());
            } catch (Exception e) {
               String tagName = OrderDeliveryAdapter.this.tag;
               Intrinsics.checkNotNullExpressionValue(tagName, "access$getTAG$p(...)");
               LogUtil.INSTANCE.e(tagName, "itemAllChanged", e);
            }

         }

         @Override
         public void itemChanged(int position) {
            OrderDeliveryAdapter.this.notifyItemChanged(position);
         }

         @Override
         public void itemSelected(OrderDeliveryDB order) {
            Intrinsics.checkNotNullParameter(order, "order");
            if (OrderDeliveryAdapter.this.callback != null) {
               OrderDeliveryAdapter.this.callback.itemSelected(order);
            }

         }
      });
   }

   public OrderDeliveryAdapter(BaseActivity activity, int mode, OrderCountListener callback, int mask, DefaultConstructorMarker marker) {
      // When bit 4 of mask is set, the callback argument is treated as omitted and null is used;
      // other bits have no effect.
      this(activity, mode, (mask & 4) != 0 ? null : callback);
   }

   @Override
   public long getItemId(int position) {
      OrderDeliveryDB important = (OrderDeliveryDB)this.getItem(position);
      // The id is the order number converted by StringUtil.toLong. A null item at position fails
      // the non-null check.
      Intrinsics.checkNotNull(important);
      return StringUtil.toLong(important.getOrdNo());
   }

   @Override
   public int getItemViewType(int position) {
      // Every position gets the same type from OrderUtil, so a single holder kind serves all rows.
      return OrderUtil.INSTANCE.getOrderListViewType();
   }

   public final HashMap<String, OrderDeliveryDB> getSelectOrdMap() {
      return this.delegate.getSelectOrdMap();
   }

   public final ArrayList<OrderDeliveryDB> getSelectOrdNoList() {
      // Copies the selected orders into a new list, so sorting or changing it leaves the
      // delegate's map untouched. Lists with zero or one entry skip the sort.
      ArrayList div = new ArrayList();
      div.addAll(this.delegate.getSelectOrdMap().values());
      if (div.size() > 1) {
         CollectionsKt.sortWith(div, new OrderNoComparator());
      }

      return div;
   }

   public final void modData(int position, int itemCount) {
      this.notifyItemRangeChanged(position, itemCount);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
      Intrinsics.checkNotNullParameter(recyclerViewHolder, "recyclerViewHolder");

      try {
         OrderDeliveryDB order = (OrderDeliveryDB)this.getItem(position);
         // Rows whose Realm object is null or no longer valid are skipped. Any exception during
         // binding is dropped, so such rows keep their previous content.
         if (order != null && BaseRealmObjectExtKt.isValid(order)) {
            this.delegate.onBindViewHolder(recyclerViewHolder, order, position);
         }
      } catch (Exception e) {
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return this.delegate.onCreateViewHolder(parent, viewType);
   }

   public final void removeAllSelectOrd() {
      this.delegate.removeAllSelectOrd();
   }

   public final void removeSelectOrd(String ordNo, String ordGrpNo) {
      Intrinsics.checkNotNullParameter(ordNo, "ordNo");
      Intrinsics.checkNotNullParameter(ordGrpNo, "ordGrpNo");
      this.delegate.removeSelectOrd(ordNo, ordGrpNo);
   }

   public static final class OrderNoComparator implements Comparator {
      @Override
      public final int compare(Object first, Object second) {
         // Orders by ordNo using compareValues, which ranks a null value below any non-null one.
         return ComparisonsKt.compareValues(((OrderDeliveryDB)first).getOrdNo(), ((OrderDeliveryDB)second).getOrdNo());
      }
   }
}
