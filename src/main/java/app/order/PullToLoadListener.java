/*
 * Watches a RecyclerView's touches and scrolls and notifies registered OnPullListeners of scroll
 * deltas, scroll stops and reaching the last row for paging. The constructor installs this object
 * as the view's touch and scroll listener. onScrolled records the sign of the last nonzero dy in
 * scrollingToUp. onScrollStateChanged uses that flag to fire onLastRow once the last item is laid
 * out, then locks paging until it is unlocked. The touch handler only records pull positions and a
 * velocity tracker and never consumes events.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PullToLoadListener extends RecyclerView.OnScrollListener implements View.OnTouchListener {
   public static final int $stable = 8;
   private final RecyclerView recyclerView;
   /**
    * Synchronized list kept in registration order; addOnPullListener keeps duplicates out.
    */
   private final List recyclerViewScrollListeners;
   /**
    * A value of -1 means no gesture start is recorded; it is reset on up and cancel.
    */
   private float downY;
   private float moveY;
   /**
    * refreshRate and bottomPadding are only read back through their getters in this class.
    */
   private float refreshRate;
   /**
    * Gap expected above the first row; isFirstRow and isTopReached compare the first child's top
    * with it.
    */
   private float topPadding;
   private float bottomPadding;
   /**
    * True after a positive dy, and false after a negative dy or an onScrolled seen while idle; the
    * paging check requires it.
    */
   private boolean scrollingToUp;
   /**
    * Set once onLastRow fires so later state changes do not fire it again; cleared only by
    * unlockNextPaging or setLockedNextPaging.
    */
   private boolean lockedNextPaging;
   /**
    * Obtained during a downward pull and recycled on up or cancel.
    */
   private VelocityTracker vt;

   public PullToLoadListener(RecyclerView recyclerView, float topPadding, float bottomPadding) {
      super();
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      this.recyclerView = recyclerView;
      this.topPadding = topPadding;
      this.bottomPadding = bottomPadding;
      this.recyclerViewScrollListeners = Collections.synchronizedList((List)(new ArrayList()));
      this.downY = -1.0F;
      // Both setters replace any listener previously set through these same setters on the view.
      recyclerView.setOnTouchListener((View.OnTouchListener)this);
      recyclerView.setOnScrollListener((RecyclerView.OnScrollListener)this);
   }

   /**
    * Fires onLastRow when every adapter item is a laid-out child and the last one ends above the
    * list's bottom, so the rows do not fill the view. Example: 3 items and 3 children, with the
    * last bottom at 600 in a 1000 pixel list, fires; 20 items with 12 children does not.
    * lockedNextPaging is neither checked nor set here.
    */
   private static final void checkLastRowVisible(PullToLoadListener self) {
      Intrinsics.checkNotNullParameter(self, "this$0");
      RecyclerView.Adapter adapter = self.recyclerView.getAdapter();
      Intrinsics.checkNotNull(adapter);
      int itemCount = adapter.getItemCount();
      int childCount = self.recyclerView.getChildCount();
      if (itemCount == childCount && childCount > 0 && self.recyclerView.getChildAt(childCount - 1).getBottom() < self.recyclerView.getHeight()) {
         self.dispatchLastRow();
      }

   }

   /**
    * Duplicates by equals are ignored, so each listener gets each event once.
    */
   public final void addOnPullListener(OnPullListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      if (!this.recyclerViewScrollListeners.contains(listener)) {
         this.recyclerViewScrollListeners.add(listener);
      }

   }

   /**
    * Listeners are called in registration order and receive this instance; the other two
    * dispatchers follow the same pattern.
    */
   protected final void dispatchLastRow() {
      Iterator iterator = this.recyclerViewScrollListeners.iterator();

      while(iterator.hasNext()) {
         OnPullListener listener = (OnPullListener)iterator.next();
         listener.onLastRow(this);
      }

   }

   protected final void dispatchScroll(int dy) {
      Iterator iterator = this.recyclerViewScrollListeners.iterator();

      while(iterator.hasNext()) {
         OnPullListener listener = (OnPullListener)iterator.next();
         listener.onScroll(this, dy);
      }

   }

   protected final void dispatchScrollStop(int dy) {
      Iterator iterator = this.recyclerViewScrollListeners.iterator();

      while(iterator.hasNext()) {
         OnPullListener listener = (OnPullListener)iterator.next();
         listener.onScrollStop(this, dy);
      }

   }

   public final float getBottomPadding() {
      return this.bottomPadding;
   }

   public final float getDownY() {
      return this.downY;
   }

   public final float getMoveY() {
      return this.moveY;
   }

   public final RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   public final List<OnPullListener> getRecyclerViewScrollListeners() {
      return this.recyclerViewScrollListeners;
   }

   public final float getRefreshRate() {
      return this.refreshRate;
   }

   public final boolean getScrollingToUp() {
      return this.scrollingToUp;
   }

   public final float getTopPadding() {
      return this.topPadding;
   }

   public final VelocityTracker getVt() {
      return this.vt;
   }

   /**
    * With a LinearLayoutManager, true when the last completely visible item has a view ending
    * within the list height; if no item is completely visible, no view is found and the result is
    * false. With other managers, true when the last child's bottom reaches or passes the list
    * height.
    */
   public final boolean hasFullVisibleItems() {
      boolean result;
      RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
      check: {
         if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
            View view = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
            if (view != null && this.recyclerView.getHeight() >= view.getBottom()) {
               result = true;
               break check;
            }
         } else if (this.recyclerView.getChildCount() > 0 && this.recyclerView.getHeight() <= this.recyclerView.getChildAt(this.recyclerView.getChildCount() - 1).getBottom()) {
            result = true;
            break check;
         }

         result = false;
      }

      return result;
   }

   /**
    * The LinearLayoutManager case matches hasFullVisibleItems. Other managers compare global
    * visible rects and report true when the last child's visible bottom is at or below the list's.
    * A null layout manager fails the non-null check in that branch.
    */
   public final boolean isBottomReached() {
      RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
         LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
         View view = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition());
         if (view != null && this.recyclerView.getHeight() >= view.getBottom()) {
            return true;
         }
      } else {
         Intrinsics.checkNotNull(layoutManager);
         if (layoutManager.getChildCount() > 0) {
            View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
            Rect listRect = new Rect();
            this.recyclerView.getGlobalVisibleRect(listRect);
            Rect childRect = new Rect();
            Intrinsics.checkNotNull(lastChild);
            lastChild.getGlobalVisibleRect(childRect, new Point(listRect.left, listRect.top));
            if (listRect.bottom <= childRect.bottom) {
               return true;
            }
         }
      }

      return false;
   }

   public final boolean isFirstRow() {
      boolean firstRow = false;
      if (this.recyclerView.getChildCount() <= 0) {
         return false;
      } else {
         View firstChild = this.recyclerView.getChildAt(0);
         RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(firstChild);
         if (holder != null && holder.getAdapterPosition() == 0) {
            float top = 0.0F + this.topPadding;
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager);
            // Exact float equality: with topPadding 16, a decorated top of 16 counts as the first
            // row, while 15 or 17 does not.
            if (0.0F == top - (float)layoutManager.getDecoratedTop(firstChild)) {
               firstRow = true;
            }
         }

         return firstRow;
      }
   }

   public final boolean isItemViewTopReached() {
      boolean reached = true;
      RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
      Intrinsics.checkNotNull(adapter);
      int itemCount = adapter.getItemCount();
      boolean result;
      if (itemCount > 0) {
         View firstChild = this.recyclerView.getChildAt(0);
         // An empty adapter counts as reached. Otherwise the first child must be adapter position
         // 0 with a top of at least 0, so a first row at top -5 is not reached.
         if ((firstChild == null || this.recyclerView.getChildAdapterPosition(firstChild) != 0 || firstChild.getTop() < 0) && itemCount > 0) {
            result = false;
         } else {
            result = true;
         }
      } else {
         result = reached;
      }

      return result;
   }

   public final boolean isLockedNextPaging() {
      return this.lockedNextPaging;
   }

   public final boolean isTopReached() {
      boolean reached = true;
      RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
      Intrinsics.checkNotNull(adapter);
      int itemCount = adapter.getItemCount();
      boolean result;
      if (itemCount > 0) {
         View firstChild = this.recyclerView.getChildAt(0);
         // Like isItemViewTopReached, but the top must be at least topPadding: with topPadding 20,
         // a top of 10 gives false and 20 gives true.
         if (firstChild == null || this.recyclerView.getChildAdapterPosition(firstChild) != 0 || !(this.topPadding <= (float)firstChild.getTop()) && itemCount > 0) {
            result = false;
         } else {
            result = true;
         }
      } else {
         result = reached;
      }

      return result;
   }

   public final void loadNextIfNeeded() {
      PullToLoadListener self = this;
      // The check is queued on the view's message queue and runs after this call returns, not
      // synchronously.
      this.recyclerView.post(() -> checkLastRowVisible(self));
   }

   public final void lockNextPaging() {
      this.lockedNextPaging = true;
   }

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      // The paging path runs only with listeners registered, paging unlocked, items present and
      // the last adapter item laid out; otherwise control falls through to the check below.
      if (this.recyclerViewScrollListeners.size() > 0 && !this.lockedNextPaging) {
         RecyclerView.Adapter adapter = recyclerView.getAdapter();
         Intrinsics.checkNotNull(adapter);
         if (adapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager);
            RecyclerView.Adapter countAdapter = recyclerView.getAdapter();
            Intrinsics.checkNotNull(countAdapter);
            View lastView = layoutManager.findViewByPosition(countAdapter.getItemCount() - 1);
            if (lastView != null) {
               // Only idle (0) or dragging (1) count, not settling (2), and only after a positive
               // dy; failing either returns without the dispatch below.
               if (newState != 1 && newState != 0 || !this.scrollingToUp) {
                  return;
               }

               RecyclerView.LayoutManager positionManager = recyclerView.getLayoutManager();
               Intrinsics.checkNotNull(positionManager);
               int nextPaging = positionManager.getPosition(lastView);
               RecyclerView.Adapter lastAdapter = recyclerView.getAdapter();
               Intrinsics.checkNotNull(lastAdapter);
               // Example: with 30 items and item 29 laid out, onLastRow fires, paging locks and
               // the direction clears, so no further onLastRow comes until unlock.
               if (nextPaging == lastAdapter.getItemCount() - 1) {
                  this.dispatchLastRow();
                  this.lockNextPaging();
                  this.scrollingToUp = false;
                  return;
               }
            }
         }
      }

      // Reachable only while paging is locked and the last dy was not positive; listeners then get
      // onScroll with dy 0.
      if (this.recyclerViewScrollListeners.size() > 0 && this.lockedNextPaging && !this.scrollingToUp) {
         this.dispatchScroll(0);
      }

   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      // A dy of 0 neither dispatches onScroll nor changes the direction.
      if (dy > 0) {
         this.dispatchScroll(dy);
         this.scrollingToUp = true;
      } else if (dy < 0) {
         this.dispatchScroll(dy);
         this.scrollingToUp = false;
      }

      // An onScrolled delivered while the view is idle sends onScrollStop and clears the
      // direction, so a later state change does not reuse a stale direction.
      if (recyclerView.getScrollState() == 0) {
         this.dispatchScrollStop(dy);
         this.scrollingToUp = false;
      }

   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      Intrinsics.checkNotNullParameter(v, "v");
      Intrinsics.checkNotNullParameter(event, "event");
      // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel.
      switch(event.getActionMasked()) {
      case 0:
         this.downY = event.getY();
         break;
      case 1:
         this.downY = -1.0F;
         if (this.vt != null) {
            this.vt.recycle();
            this.vt = null;
         }
         break;
      case 2:
         // A move seen without a recorded down uses its own y as the gesture start.
         if (-1.0F == this.downY) {
            this.downY = event.getY();
         }

         this.moveY = event.getY();
         // A larger y means the finger moved down from the start, and only such pulls feed the
         // velocity tracker.
         if (this.downY < this.moveY) {
            VelocityTracker tracker;
            if (this.vt == null) {
               this.vt = VelocityTracker.obtain();
               tracker = this.vt;
               Intrinsics.checkNotNull(tracker);
               tracker.addMovement(event);
            }

            tracker = this.vt;
            Intrinsics.checkNotNull(tracker);
            tracker.addMovement(event);
         }
      default:
         break;
      case 3:
         this.downY = -1.0F;
         if (this.vt != null) {
            VelocityTracker tracker = this.vt;
            Intrinsics.checkNotNull(tracker);
            tracker.recycle();
            this.vt = null;
         }
      }

      // Returning false leaves the event to RecyclerView's own touch handling, so scrolling works
      // as usual.
      return false;
   }

   public final boolean removeOnPullListener(OnPullListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      // Returns whether the listener had been registered.
      return this.recyclerViewScrollListeners.remove(listener);
   }

   public final void setBottomPadding(float value) {
      this.bottomPadding = value;
   }

   public final void setDownY(float value) {
      this.downY = value;
   }

   public final void setLockedNextPaging(boolean value) {
      this.lockedNextPaging = value;
   }

   public final void setMoveY(float value) {
      this.moveY = value;
   }

   public final void setRefreshRate(float value) {
      this.refreshRate = value;
   }

   public final void setScrollingToUp(boolean value) {
      this.scrollingToUp = value;
   }

   public final void setTopPadding(float value) {
      this.topPadding = value;
   }

   public final void setVt(VelocityTracker value) {
      this.vt = value;
   }

   public final boolean showFirst() {
      // True when adapter position 0 currently has a view holder, even if only part of it is
      // visible.
      return this.recyclerView.findViewHolderForAdapterPosition(0) != null;
   }

   public final void unlockNextPaging() {
      this.lockedNextPaging = false;
   }

   public interface OnPullListener {
      void onLastRow(PullToLoadListener adapter);

      void onScroll(PullToLoadListener adapter, int dy);

      void onScrollStop(PullToLoadListener adapter, int dy);
   }

   /**
    * No-op implementations, so a listener overrides only the events it needs.
    */
   public abstract static class OnPullListenerAdapter implements OnPullListener {
      public static final int $stable = 0;

      @Override
      public void onLastRow(PullToLoadListener adapter) {
         Intrinsics.checkNotNullParameter(adapter, "adapter");
      }

      @Override
      public void onScroll(PullToLoadListener adapter, int dy) {
         Intrinsics.checkNotNullParameter(adapter, "adapter");
      }

      @Override
      public void onScrollStop(PullToLoadListener adapter, int dy) {
         Intrinsics.checkNotNullParameter(adapter, "adapter");
      }
   }
}
