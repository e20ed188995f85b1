/*
 * Shows delivery orders in a RecyclerView and, while the fragment is resumed, re-binds the visible
 * rows about once a second. A main-looper Handler drives the refresh: each message launches a
 * coroutine that refreshes the rows and schedules the next message. onPause and onDestroyView
 * remove pending messages, and onResume starts the chain again. New lists arrive through
 * notifyOrderData, which shares a Mutex with the refresh, so a list submission and a row refresh
 * never run inside the lock together. Tapping a row opens OrderMenuDialog with that order's
 * identifiers.
 */
package app.order.list

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentOrderListBinding
import app.config.MainApplication
import app.order.OrderDeliveryAdapter
import app.res.R
import app.launcher.ActivityLauncher
import app.ui.BaseActivity
import app.ui.BaseFragment
import extension.TransitionType
import app.ui.viewBinding
import app.util.LogUtil
import com.callatra.dialog.OrderMenuDialog
import com.callatra.entity.database.OrderDeliveryDB
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.OrderCountListener

class OrderListFragment : BaseFragment(R.layout.fragment_order_list) {
    private val binding by viewBinding(FragmentOrderListBinding::bind)
    private var adapter: OrderDeliveryAdapter? = null

    // 동기화를 위함
    private val mutex = Mutex()

    // 리스트 주기적 갱신을 위한 Handler(1초)
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            MainScope().launch {
                // A message schedules the next one only while the fragment is resumed and not
                // closed, so the chain stops by itself once the fragment leaves that state.
                if (isResumed && !isCloseFragment()) {
                    notifyVisibleItems()
                    sendHandlerMessage(false)
                }
            }
        }
    }

    private suspend fun notifyVisibleItems() {
        // 이미 갱신 중이면 건너뜀
        if (mutex.isLocked) return
        mutex.withLock {
            if (isResumed && !isCloseFragment()) {
                try {
                    // With an empty list both finders return NO_POSITION (-1), which the check
                    // below rejects; for rows 3 to 7 on screen, len is 5 and modData(3, 5) is
                    // called.
                    val firstIndex = (binding.rvOrder.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
                    val lastIndex = (binding.rvOrder.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition() ?: 0
                    val len = lastIndex - firstIndex + 1
                    if ((firstIndex != RecyclerView.NO_POSITION) && (lastIndex != RecyclerView.NO_POSITION) && (len > 0)) {
                        adapter?.modData(firstIndex, len)
                    }
                } catch (e: Exception) {
                    LogUtil.error(TAG, "notifyOrderView()", e)
                }
            }
        }
    }

    private fun cancelPendingRefresh() {
        // Every message this handler sends uses what 0, so this clears the whole pending refresh.
        handler.removeMessages(0)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelPendingRefresh()
    }

    override fun onPause() {
        super.onPause()
        cancelPendingRefresh()
    }

    override fun onResume() {
        super.onResume()

        // Brings the empty-list label in line with the adapter's current count; with no adapter
        // the count is 0 and the label is shown.
        notifyOrderCnt(adapter?.itemCount ?: 0)

        // 리스트가 그려지도록 핸들러 메세지 전송
        sendHandlerMessage(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = OrderDeliveryAdapter(
            activity as BaseActivity,
            0,
            object : OrderCountListener {
                override fun itemCount(cnt: Int) {
                    // Shows the empty-list label whenever the adapter reports zero items.
                    binding.tvNoItems.visibility = if (cnt > 0) View.GONE else View.VISIBLE
                }

                override fun itemSelected(item: OrderDeliveryDB) {
                    // 주문 메뉴 팝업 창을 띄운다.
                    val intent =
                        Intent(
                            MainApplication.appContext,
                            OrderMenuDialog::class.java
                        )

                    intent.putExtra("ORDER_NO", item.ordNo)
                    intent.putExtra("ORDER_NO_2", item.a3OrdNo)
                    intent.putExtra("ORDER_SERVICE_TYPE", item.orderServiceType)

                    ActivityLauncher.exStartActivity(this@OrderListFragment, intent, null, TransitionType.FADE)
                }
            })

        val lm = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        // setHasStableIds throws once the adapter has observers, so it must come before the
        // observer registration on the next line and before the adapter is attached.
        adapter?.setHasStableIds(true)
        adapter?.registerAdapterDataObserver(ScrollOnInsertObserver(lm, this))
        binding.rvOrder.layoutManager = lm
        (binding.rvOrder.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        binding.rvOrder.adapter = adapter
    }

    fun notifyOrderCnt(count: Int?) {
        // The binding is touched only while resumed, because the view may already be gone.
        if (isResumed && !isCloseFragment()) {
            binding.tvNoItems.visibility = if ((count ?: 0) > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Unlike the periodic refresh, this waits for the lock instead of skipping, so a submitted
     * list is never lost.
     */
    suspend fun notifyOrderData(orderList: List<OrderDeliveryDB>) = mutex.withLock {
        adapter?.submitList(orderList)
    }

    fun sendHandlerMessage(nowLoading: Boolean) {
        // 중복 처리 방지위해 메세지 Clear => 묶어서 실행되도록
        handler.removeMessages(0)
        // Clearing first merges repeated calls into one pending message; three calls within a
        // second give one refresh, and nowLoading runs it at once.
        handler.sendEmptyMessageDelayed(0, if (nowLoading) 0 else 1000)
    }

    /**
     * Keeps the first visible position anchored when rows are inserted; the fragment reference is
     * used only for its log tag.
     */
    class ScrollOnInsertObserver(private val lm: LinearLayoutManager, private val fr: OrderListFragment) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            try {
                // 가장 마지막으로 사용자가 위치한 부분부터 유지 => 아이템 삽입시에도 반응하도록 위치 유지시킴
                val visiblePosition = lm.findFirstVisibleItemPosition()
                val currentView = lm.findViewByPosition(visiblePosition)
                if ((currentView != null) && (visiblePosition >= 0)) {
                    // This runs before the insert is laid out, so visiblePosition is the old first
                    // visible index; rows inserted at or above it shift the old row down, and that
                    // index then holds another row (an inserted one when they came in at the top).
                    // Scrolling to the index, not to the old row, brings rows inserted at the top
                    // into view for a user at the top of the list.
                    lm.scrollToPositionWithOffset(visiblePosition, currentView.top)
                }
            } catch (e: Exception) {
                LogUtil.error(fr.TAG, "onItemRangeInserted", e)
            }
        }
    }
}
