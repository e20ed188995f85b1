/*
 * Shows a paged list of notices for one board, chosen by noticeType, and loads them over TcpClient
 * 50 at a time. A refresh comes from a swipe, onResume, a matching tab change or a successful
 * write screen, and goes through onRefreshRequested to NoticeFetcher.getNoticeList(""). That
 * response replaces the list in showNotices. Reaching the last row calls loadNextPage, which
 * requests the rows after the last seqNo and appends them. The loading flag blocks a second page
 * request while one is in flight. The paginator is locked on each refresh and unlocked only when a
 * full page of 50 arrives.
 */
package app.notice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.launcher.ActivityLauncher
import app.order.LoadMoreAdapter
import app.order.PullToLoadListener
import app.res.AppResources
import app.res.AppResources.ColorRes
import app.res.AppResources.LayoutIds
import app.res.AppResources.StringResources
import app.res.AppResources.ViewIds
import network.TcpClient
import app.ui.BaseFragment
import app.ui.viewBinding
import app.util.AccountManager
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import com.callatra.activity.more.NoticeDetailActivity
import com.callatra.activity.more.NoticeWriteActivity
import app.binding.NoticeListBinding as FragmentNoticeListBinding
import java.util.ArrayList
import java.util.Collections
import packet.ResNotice

class NoticeListFragment : BaseFragment(AppResources.LayoutIds.fragment_notice_list) {
    private var noticeAdapter: NoticeAdapter? = null
    private var paginator: PullToLoadListener? = null

    /**
     * 페이징 처리용 플래그
     */
    var loading = false
        private set // 로딩 여부
    /**
     * 0, 1 and 2 select board codes "1", "2" and "3" in NoticeFetcher; any other value makes
     * getNoticeList show an error toast instead of sending.
     */
    private var noticeType = 0 // 게시판 종류

    /**
     * Set on the first response whose outCode is "1"; from then on setTabChange no longer starts a
     * load.
     */
    var loaded = false // 한번이라도 컨텐츠 로딩 여부
        private set

    private val binding by viewBinding(FragmentNoticeListBinding::bind)
    private val noticeFetcher = NoticeFetcher()

    companion object {
        // The field is set at once so code running before onViewCreated already sees the type; the
        // same value is also kept in the arguments.
        fun newInstance(noticeType: Int): NoticeListFragment {
            val fragment = NoticeListFragment()
            fragment.noticeType = noticeType
            fragment.arguments = Bundle().apply { putInt("NOTICE_TYPE", noticeType) }
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        // The adapter exists only after onViewCreated, so onResume reloads from the first page
        // only once the view is set up.
        if (noticeAdapter != null)
            updateRefreshing(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page the fragment manager restored keeps its noticeType only in its arguments.
        noticeType = arguments?.getInt("NOTICE_TYPE", noticeType) ?: noticeType

        // 아래로 밀어서 당기기 (새로고침)
        binding.srlNotice.setOnRefreshListener(onRefreshListener)

        // 어댑터
        noticeAdapter = NoticeAdapter()

        binding.rvNotice.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvNotice.adapter = noticeAdapter

        // 페이징 처리
        paginator = PullToLoadListener(binding.rvNotice, 0f, 0f)
        paginator?.apply {
            // onLastRow fires when the list is scrolled to its end, which leads to loadNextPage.
            this.addOnPullListener(pagingListener)
        }

        // The bottom bar and its write button are shown for type 1, and for type 2 only when the
        // account is a Br account with a non-empty dvryTypeCd or is a Hd account; type 0 and all
        // other types hide it.
        when(noticeType) {
            0 -> binding.llBottomBar.visibility = View.GONE
            1 -> {
                binding.llBottomBar.visibility = View.VISIBLE
                binding.btnInsert.setOnClickListener(onInsertClick)
            }
            2 -> {
                if (!(AccountManager.isBrAccount() &&
                                !StringUtil.isEmpty(UserInfoPrefs.dvryTypeCd)) &&
                                !AccountManager.isHdAccount()) {
                    binding.llBottomBar.visibility = View.GONE
                }
                else {
                    binding.llBottomBar.visibility = View.VISIBLE
                    binding.btnInsert.setOnClickListener(onInsertClick)
                }
            }
            else -> binding.llBottomBar.visibility = View.GONE
        }

        // Runs after the visibility chosen above, so whatever it sets on the bar takes effect
        // last.
        AccountManager.authViewGone(binding.llBottomBar, 3)

        // Replays a tab change that arrived before the view existed, when setTabChange returned
        // early for a null adapter; with the initial -1, no type 0–2 matches.
        setTabChange(tabPosition)
    }

    /**
     * Returns true only when no request is in flight; otherwise it warns with a toast, and if that
     * toast throws, it shows the error message and still returns false.
     */
    private fun checkNotLoading(): Boolean {
        try {
            if (loading) {
                toast(this, "데이터 로딩중...")
                return false
            }
            return true
        }catch(e: Exception) {
            toast(this, StringResources.error_message)
        }
        return false
    }


    private val pagingListener = object: PullToLoadListener.OnPullListenerAdapter() {
        override fun onLastRow(adapter: PullToLoadListener) {
            loadNextPage()
        }
    }

    /**
     * getLastItem is null while the list is empty, so nothing is requested before the first page;
     * otherwise the last row's seqNo becomes the cursor sent as the last notice number.
     */
    private fun loadNextPage() {
        val notice = noticeAdapter?.getLastItem()

        if (!StringUtil.isEmpty(notice)) {
            if (!checkNotLoading()) {
                return
            }
            noticeFetcher.getNoticeList(notice!!.seqNo)
        }
    }

    /**
     * Type 0 launches nothing; types 1 and 2 open the write screen with "2" and "3". The result
     * comes back to writeResultLauncher, which refreshes on RESULT_OK.
     */
    private val onInsertClick = View.OnClickListener { v ->
        if(v.id == ViewIds.btnInsert) {
            val intent = Intent(MainApplication.appContext, NoticeWriteActivity::class.java)
            when (noticeType) {
                0 -> {
                    return@OnClickListener
                }
                1 -> intent.putExtra("NOTICE_TYPE", "2")
                2 -> intent.putExtra("NOTICE_TYPE", "3")
            }

            ActivityLauncher.exStartActivity(this, intent, writeResultLauncher)
        }
    }

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefreshRequested() }

    /**
     * Paging is locked first so that scrolling cannot start a next-page load while the list is
     * being replaced; the empty query becomes cursor "0" and makes showNotices clear the old rows.
     */
    private fun onRefreshRequested() {
        paginator?.lockNextPaging()

        noticeAdapter?.let {
            it.setNextProgress(false)
            noticeFetcher.getNoticeList("")
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val writeResultLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK)
            updateRefreshing(true)
    }

    /**
     * When isClear is true the rows are replaced, otherwise they are appended. A page of exactly
     * 50, the requested size, means more may follow, so paging is unlocked and the footer shown. A
     * page of 37 ends paging. If the total is an exact multiple of 50, the next request returns
     * none and the footer is then hidden.
     */
    fun showNotices(noticeList: ArrayList<ResNotice.Notice>?, isClear: Boolean) {
        if(!isCloseFragment()) {
            if(isClear)
                noticeAdapter?.clearData()

            // 페이지 처리
            noticeAdapter?.addAll(noticeList)
            val count = if(noticeList == null) 0 else noticeList.size
            if(50 == count) {
                paginator?.unlockNextPaging()
                noticeAdapter?.setNextProgress(true)
            }
            else
                noticeAdapter?.setNextProgress(false)
        }
    }

    /**
     * 새로고침
     */
    fun updateRefreshing(isRefresh: Boolean) {
        // 스와이프 새로고침
        try {
            // Both branches post to the layout, so the spinner changes after the current frame
            // instead of during view setup.
            if(isCloseFragment()) return

            if (isRefresh) {
                binding.srlNotice.apply {
                    post {
                        startRefreshing()
                    }
                }
            } else if (binding.srlNotice.isRefreshing) {
                binding.srlNotice.apply {
                    post {
                        stopRefreshing()
                    }
                }
            }
        }catch(e: Exception) {
            LogUtil.e(TAG, "setRefreshing", e)
        }
    }

    private fun startRefreshing() {
        // Setting isRefreshing in code does not notify the OnRefreshListener, so the listener is
        // called directly to start the load.
        binding.srlNotice.isRefreshing = true
        onRefreshListener.onRefresh()
    }

    private fun stopRefreshing() {
        binding.srlNotice.isRefreshing = false
    }

    private inner class NoticeFetcher {
        fun getNoticeList(query: String?){
            val params = StringBuilder()
            // A null or empty query asks for the first page with cursor "0".
            val q = if(StringUtil.isEmpty(query)) "0" else query
            StringUtil.addParam(params, q) // 마지막 공지번호
            StringUtil.addParam(params, "50") // 요청 갯수
            when(noticeType){
                0->StringUtil.addParam(params, "1")// 게시판 코드
                1->StringUtil.addParam(params, "2") // 게시판 코드
                2->StringUtil.addParam(params, "3") // 게시판 코드
                else -> {
                    // Returns before loading is set, so the flag stays false and the spinner is
                    // stopped here.
                    updateRefreshing(false)
                    toast(this@NoticeListFragment, "잘못된 경로입니다.")
                    return
                }
            }
            StringUtil.addParam(params, UserInfoPrefs.userTypeCd) // 사용자 종류
            StringUtil.addParam(params, UserInfoPrefs.hdCode)
            StringUtil.addParam(params, UserInfoPrefs.brCode)
            StringUtil.addParam(params, "")
            StringUtil.addParam(params, "")
            StringUtil.addParam(params, UserInfoPrefs.dvryTypeCd) // 배송 타입 코드
            StringUtil.addParam(params, UserInfoPrefs.bcDtValue)
            StringUtil.addParam(params, UserInfoPrefs.brandTypeCd) // 브랜드 코드

            val sendDT = JsonUtil.makeJson("AAD1", "ST08_18_V02", params.toString()) // 공지사항 조회
            // Set just before sending; the fail callback and the finally block of success are the
            // two places that clear it.
            loading = true

            TcpClient.setTCPListener(sendDT, object: TcpClient.TcpListener {
                override fun fail(msg: String) {
                    loading = false
                    updateRefreshing(false)

                    // Unlike success, this path does not switch to the UI thread; it uses
                    // asyncToast and updateRefreshing, which posts to the layout.
                    asyncToast(this@NoticeListFragment, msg)
                }

                override fun success(response: String) {
                    activity?.run {
                        runOnUiThread {
                            try {
                                val resNotice = JsonUtil.fromJson(ResNotice.serializer(), response)
                                // Only outCode "1" changes the list; any other code shows the
                                // returned outMsg and keeps the current rows.
                                if ("1" == resNotice.outCode) {
                                    // 결과 보여주기
                                    loaded = true
                                    // The clear flag comes from the original query, so a refresh
                                    // replaces the rows and a cursor request appends them.
                                    showNotices(
                                            resNotice.noticeList,
                                            StringUtil.isEmpty(query)
                                    )
                                } else {
                                    toast(this@NoticeListFragment, resNotice.outMsg)
                                }
                            }catch(e: Exception) {
                                LogUtil.e(TAG, "getNoticeList succ", e)
                                toast(this@NoticeListFragment, StringResources.error_message)
                            }finally {
                                // Runs after success, an error code or a parse exception alike, so
                                // the next page request is unblocked and the spinner stops in
                                // every case.
                                loading = false
                                updateRefreshing(false)
                            }
                        }
                    }
                }
            })
        }
    }


    private inner class NoticeAdapter() : LoadMoreAdapter() {
        private val notices = Collections.synchronizedList(ArrayList<ResNotice.Notice>())

        override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(LayoutIds.item_notice, parent, false)
            return NoticeViewHolder(v)
        }

        /**
         * The click listener is set again on each bind with that bind's notice, so a recycled
         * holder opens the row it currently shows.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                when(holder) {
                    is NoticeViewHolder -> {
                        val notice = notices[position]
                        holder.bind(notice)
                        holder.itemView.setOnClickListener { v ->
                            onItemClick(this@NoticeListFragment, notice, v)
                        }
                    }
                }
            }catch (e: Exception) {
                LogUtil.e(TAG, "NoticeAdapter", e)
            }
        }

        fun addAll(list: ArrayList<ResNotice.Notice>?) {
            // A null or empty page is ignored, and the adapter is not notified.
            if (StringUtil.isEmpty(list))
                return

            notices.addAll(list!!)
            notifyDataSetChanged()
        }

        fun clearData(){
            if (StringUtil.isEmpty(notices)) {
                return
            }

            notices.clear()
            notifyDataSetChanged()
        }

        private fun onItemClick(fragment: NoticeListFragment, notice: ResNotice.Notice, v: View) {
            val intent = Intent(MainApplication.appContext, NoticeDetailActivity::class.java)
            // The detail screen uses "1" to "3" for types 0 to 2, while the write screen maps only
            // types 1 and 2; the seqNo picks the notice.
            when (fragment.noticeType) {
                0 -> intent.putExtra("NOTICE_TYPE", "1")
                1 -> intent.putExtra("NOTICE_TYPE", "2")
                2 -> intent.putExtra("NOTICE_TYPE", "3")
            }
            intent.putExtra("NOTICE_SEQ_NO", notice.seqNo)

            ActivityLauncher.exStartActivity(fragment, intent)
        }

        override fun getBasicItemCount(): Int {
            return notices.size
        }

        fun getLastItem(): ResNotice.Notice? {
            if(getBasicItemCount() <= 0)
                return null

            return notices[getBasicItemCount()-1]
        }

        private inner class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val rowView: ViewGroup = view.findViewById(ViewIds.vg_row)
            private val titleView: TextView = view.findViewById(ViewIds.tvTitle)
            private val dateView: TextView = view.findViewById(ViewIds.tv_date)

            fun bind(notice: ResNotice.Notice){
                titleView.text = notice.articleTitle
                dateView.text = notice.putDate

                if(DateUtil.isRecentNotice(notice.putDate))
                    // Both branches set a background, so a recycled row never keeps the colour of
                    // the notice it showed before; rows that DateUtil counts as recent get
                    // color_17.
                    rowView.setBackgroundResource(ColorRes.color_17)
                else
                    rowView.setBackgroundResource(ColorRes.white)
            }
        }
    }

    // tap pager
    private var tabPosition = -1
    /**
     * Tab positions are compared directly with noticeType. For example, a type-2 page gets its
     * first load when tab 2 is selected, and only if the view exists and nothing has loaded yet.
     * The position is stored first so that onViewCreated can replay it.
     */
    fun setTabChange(position: Int) {
        tabPosition = position

        if (loaded) return

        if (noticeAdapter == null)
            return

        if (noticeType == position)
            updateRefreshing(true)
    }
}
