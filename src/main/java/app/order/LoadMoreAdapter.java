/*
 * Base RecyclerView adapter that can append one loading row after the content rows supplied by
 * subclasses. While nextProgress is set, the count grows by one and the last position gets a
 * reserved view type. A progress row is inflated for that type and never bound, and every other
 * position is created and bound by the subclass.
 */
package app.order;

import app.res.LayoutIds;

import app.util.LogUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   public static final int $stable = 8;
   private boolean nextProgress;

   public abstract int getBasicItemCount();

   @Override
   public int getItemCount() {
      int count = this.getBasicItemCount();
      if (this.nextProgress) {
         count += 1;
      }

      return count;
   }

   // The trailing progress row uses its own view type.
   @Override
   public int getItemViewType(int position) {
      // Example: 10 content rows with nextProgress set give a count of 11, and only position 10
      // gets the reserved type, which subclass view types must not reuse.
      return position != this.getItemCount() - 1 || !this.nextProgress ? super.getItemViewType(position) : -2147483647;
   }

   public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");

      // Exceptions from subclass binding are logged instead of thrown, so that row keeps its
      // previous content.
      try {
         if (!(holder instanceof NextProgressViewHolder)) {
            this.onBindContentViewHolder(holder, position);
         }
      } catch (Exception e) {
         LogUtil.INSTANCE.e("RecyclerViewAdapter", "onBindViewHolder", e);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      return (RecyclerView.ViewHolder)(viewType == -2147483647 ? new NextProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_next_progress, parent, false)) : this.onCreateContentViewHolder(parent, viewType));
   }

   public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

   /**
    * Only changes the flag and sends no change notification, so callers notify RecyclerView
    * themselves.
    */
   public final void setNextProgress(boolean nextProgress) {
      this.nextProgress = nextProgress;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
