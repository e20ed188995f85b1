/*
 * Lists stored real-time messages for one tab in a paged RecyclerView. A refresh asks NoticeLoader
 * for the first page with lastIdx 0, which clears the adapter first. It starts from a swipe, or
 * from setTabChange when the index matches this fragment's tabIndex. Reaching the last row asks
 * for the rows after the last item's msgNo. NoticeLoader reads MessageManager.getMessageList on
 * the calling thread, hands the rows to updateList and then stops the spinner. isRefreshing is set
 * meanwhile so setTabChange skips while a load runs. Tapping a row shows a toast or opens
 * RealMessageViewDialog.
 */
package app.notice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cache.MessageManager
import app.util.StringUtil
import app.config.MainApplication
import app.launcher.ActivityLauncher
import app.order.LoadMoreAdapter
import app.order.PullToLoadListener
import app.res.AppResources
import app.ui.BaseFragment
import app.ui.viewBinding
import app.util.DateUtil
import app.util.LogUtil
import app.binding.NoticeListBinding as FragmentNoticeListBinding
import com.callatra.dialog.RealMessageViewDialog
import com.callatra.entity.database.RealMessageDB
import java.util.ArrayList
import java.util.Collections

class NoticeListMessageFragment : BaseFragment(AppResources.LayoutIds.fragment_notice_list) {

    companion object {
        /**
         * tabIndex is set on the instance and also stored in the arguments, which onViewCreated
         * reads back.
         */
        fun newInstance(tabIndex: Int): BaseFragment {
            var oNoticeListFragment = NoticeListMessageFragment()
            oNoticeListFragment.tabIndex = tabIndex
            oNoticeListFragment.arguments = Bundle().apply { putInt("TAB_INDEX", tabIndex) }
            return oNoticeListFragment
        }
    }

    private val binding: FragmentNoticeListBinding by viewBinding(FragmentNoticeListBinding::bind)
    private val oNoticeLoader: NoticeLoader = NoticeLoader()
    private var oNoticeAdapter: NoticeAdapter? = null
    private var tabIndex = 0
    /**
     * True only while NoticeLoader.getList is running.
     */
    private var isRefreshing: Boolean = false
    /**
     * The last index passed to setTabChange, -1 until the first call. onViewCreated replays it, so
     * a tab selected before the view existed still loads.
     */
    private var tabCurrentIndex: Int = -1

    /**
     * Pages by message number: the last row's msgNo becomes lastIdx, and any lastIdx above 0 makes
     * the loader append rather than clear. getLastItem returns null when the list is empty.
     */
    private fun initNextPage() {
        val oRealMessageDB = oNoticeAdapter?.getLastItem()
        if (StringUtil.isEmpty(oRealMessageDB) == false) {
            oNoticeLoader.getList(oRealMessageDB!!.msgNo)
        }
    }

    /**
     * Paging is locked and the next-page progress row hidden before loading; only updateList
     * unlocks paging again. Passing 0 makes the loader clear the list before adding.
     */
    private fun reloadInit() {
        oPullToLoadListener?.lockNextPaging()
        if (oNoticeAdapter != null) {
            oNoticeAdapter?.setNextProgress(false)
            oNoticeLoader.getList(0)
        }
    }

    private val pullToLoadListener = object : PullToLoadListener.OnPullListenerAdapter() {
        override fun onLastRow(adapter: PullToLoadListener) {
            initNextPage()
        }
    }

    private var oPullToLoadListener: PullToLoadListener? = null

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        reloadInit()
    }

    /**
     * A page of exactly 50 rows unlocks paging and shows the progress row. A 30-row page or a null
     * list hides it, treating the list as complete. Reload pages are added only after clearData.
     */
    private fun updateList(list: List<RealMessageDB>?, isReload: Boolean) {
        if (isCloseFragment()) {
            return
        }
        if (isReload == true) {
            oNoticeAdapter?.clearData()
        }

        oNoticeAdapter?.addAll(list)
        // a full page means more rows may follow
        if (list != null && 50 == list.size) {
            oPullToLoadListener?.unlockNextPaging()
            oNoticeAdapter?.setNextProgress(true)
        } else {
            oNoticeAdapter?.setNextProgress(false)
        }

    }

    /**
     * Both paths go through post, so the spinner change, and for true the load, run on a later
     * pass of the main thread rather than inside the caller. stopRefresh is posted only if the
     * spinner is showing.
     */
    private fun refresh(refresh: Boolean) {
        if (refresh == true) {
            binding.srlNotice.post {
                startRefresh()
            }
        } else {
            if (binding.srlNotice.isRefreshing == true) {
                binding.srlNotice.post {
                    stopRefresh()
                }
            }
        }

    }

    /**
     * SwipeRefreshLayout does not call its listener for setRefreshing(true), so the listener is
     * invoked by hand to make a programmatic refresh follow the same path as a swipe.
     */
    private fun startRefresh() {
        binding.srlNotice.setRefreshing(true)
        refreshListener.onRefresh()
    }

    private fun stopRefresh() {
        binding.srlNotice.setRefreshing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page the fragment manager restored keeps its tabIndex only in its arguments.
        tabIndex = arguments?.getInt("TAB_INDEX", tabIndex) ?: tabIndex
        binding.srlNotice?.setOnRefreshListener(refreshListener)
        oNoticeAdapter = NoticeAdapter()
        binding.rvNotice.layoutManager = LinearLayoutManager(activity?.applicationContext)
        binding.rvNotice.adapter = oNoticeAdapter
        oPullToLoadListener = PullToLoadListener(binding.rvNotice, 0f, 0f)
        oPullToLoadListener?.addOnPullListener(pullToLoadListener)
        setTabChange(tabCurrentIndex)
    }

    /**
     * The index is stored before any early return, so onViewCreated can replay it. A load starts
     * only when none is running, the adapter exists and the index is this tab. For example,
     * tabIndex 2 with index 1 only stores 1.
     */
    fun setTabChange(index: Int) {
        tabCurrentIndex = index
        if (isRefreshing) {
            return
        }
        if (oNoticeAdapter == null) {
            return
        }
        if (tabIndex != index) {
            return
        }
        refresh(true)
    }

    private inner class NoticeAdapter() : LoadMoreAdapter() {
        /**
         * The list is wrapped as synchronized; addAll, clear and reads each lock it per call.
         */
        private val oList = Collections.synchronizedList(ArrayList<RealMessageDB>())

        override fun getBasicItemCount(): Int {
            return oList.size
        }

        fun addAll(list: List<RealMessageDB>?) {
            if (StringUtil.isEmpty(list) == false) {
                oList.addAll(list!!)
                notifyDataSetChanged()
            }
        }

        fun clearData() {
            if (StringUtil.isEmpty(oList) == false) {
                oList.clear()
                notifyDataSetChanged()
            }

        }

        fun getLastItem(): RealMessageDB? {
            if (getBasicItemCount() <= 0) {
                return null
            }
            return oList.get(getBasicItemCount() - 1)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val oView: View = LayoutInflater.from(parent.context).inflate(
                AppResources.LayoutIds.item_real_message,
                parent,
                false
            )

            val oViewHolder = NoticeViewHolder(oView)
            return oViewHolder
        }

        /**
         * Any exception while binding or attaching the listener is logged, and the row keeps
         * whatever it showed before.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                if (holder is NoticeViewHolder) {
                    val oRealMessageDB = oList[position]
                    holder.bind(oRealMessageDB)

                    // The row's message is captured per bind. For viewType "1" its content shows
                    // as a toast. Any other type opens RealMessageViewDialog for msgNo unless
                    // RealMessageViewDialog.isDialogOpen reports one already open.
                    holder.itemView.setOnClickListener { oView ->
                        // 상세 팝업을 요청 한다
                        if (oRealMessageDB.viewType.equals("1")) {
                            // 토스트 팝업
                            if (StringUtil.toInteger(oRealMessageDB.addValue1) <=3) {
                                toast(this@NoticeListMessageFragment, oRealMessageDB.msgContent)
                            } else {
                                // 토스트 메시지 팝업 처리
                                toast(this@NoticeListMessageFragment, oRealMessageDB.msgContent)
                            }


                        } else if (!RealMessageViewDialog.isDialogOpen) {
                            val intent = Intent(
                                MainApplication.appContext,
                                RealMessageViewDialog::class.java
                            )
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("MSG_NO", oRealMessageDB.msgNo)
                            ActivityLauncher.exStartActivity(MainApplication.appContext, intent)
                        }
                    }
                }
            } catch (oException: Exception) {
                LogUtil.e(TAG, "NoticeAdapter", oException)
            }
        }

        private inner class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val tvTitle: TextView = view.findViewById(AppResources.ViewIds.tvTitle) as TextView
            private val tvDate: TextView = view.findViewById(AppResources.ViewIds.tv_date) as TextView
            private val tvMsg: TextView = view.findViewById(AppResources.ViewIds.tv_msg) as TextView

            fun bind(realMessageDB: RealMessageDB) {
                tvTitle.text = realMessageDB.msgTitle
                tvMsg.text = realMessageDB.msgContent
                // putDate is converted to a string and formatted with the pattern "yyyy-MM-dd
                // HH:mm:ss".
                tvDate.text = DateUtil.getDateWithFormat(
                    realMessageDB.putDate.toString(),
                    "yyyy-MM-dd HH:mm:ss"
                )


            }
        }
    }

    private inner class NoticeLoader {
        /**
         * isRefreshing is cleared in finally, so a thrown read still lets later setTabChange calls
         * start loads.
         */
        fun getList(lastIdx: Long) {
            try {
                isRefreshing = true

                var oList:List<RealMessageDB>? = MessageManager.getMessageList(lastIdx)

                // lastIdx 0 marks the first page and makes updateList clear the adapter. A value
                // such as 1234 appends the rows instead.
                var bIsReload = true

                if (lastIdx > 0) {
                    bIsReload = false
                }
                updateList(oList,bIsReload)
                refresh(false)
            } catch (exception: Exception) {
                LogUtil.e(TAG, "getList", exception)
            } finally {
                isRefreshing = false
            }
        }
    }

}
