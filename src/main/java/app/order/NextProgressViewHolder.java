/*
 * Holds the inflated progress row that LoadMoreAdapter appends after content rows; nothing is
 * bound to it.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NextProgressViewHolder extends RecyclerView.ViewHolder {
   public static final int $stable = 0;

   public NextProgressViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNull(view);
   }
}
