/*
 * Shows a worker's action menu as a dialog-styled activity, identified by the WK_CODE,
 * DVRY_ST_CODE and TEL intent extras. onCreate checks the worker code and its cached WkMemberDB,
 * then fills a two-column RecyclerView with MenuButton entries that depend on the account's grade
 * and type. Each item view carries its MenuButton key as a tag, and menuItemClickListener reads
 * that tag to open another screen, place a call or end the worker's attendance. Ending attendance
 * goes through AttendManager: a confirmation dialog first, then a TCP request whose success
 * removes the button from the adapter.
 */
package com.callatra.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.LoadMoreAdapter
import app.ui.BaseActivity
import app.cache.WkMemberManager
import app.util.StringUtil
import app.config.MainApplication as App
import app.config.UserInfoPrefs
import app.binding.DialogMenuBinding
import network.TcpClient
import packet.BaseResponse
import app.dialog.AlertDialogHelper
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import widget.ButtonUtils
import com.callatra.activity.more.WkDetailActivity
import com.callatra.entity.database.WkMemberDB
import java.util.Collections

/**
 * Read-only screen state comes from intent extras. The only mutable state is the worker record and
 * the button list.
 */
class WkMenuDialog : BaseActivity() {
///////////////////////////////////////////////////////////////////////////////////////////////////// Override

    override fun finish() {
        // super.finish() runs first, and the dialog transition override is applied after it.
        super.finish()
        exFinishDialogOverrideTransition(this)
    }

///////////////////////////////////////////////////////////////////////////////////////////////////// Lifecycle

    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogMenuBinding.inflate(layoutInflater) }

    /**
     * Set once in onCreate. Every menu action assumes it is non-null, which the early return in
     * onCreate guarantees.
     */
    private var wkMember: WkMemberDB? = null
    /**
     * A missing extra becomes "" rather than null. The three extras are read on first access, so
     * reading them before onCreate's intent exists is not an issue here.
     */
    private val dvryStCode by lazy { intent.getStringExtra("DVRY_ST_CODE") ?: "" }
    private val wkCode by lazy { intent.getStringExtra("WK_CODE") ?: "" }
    private val telNo by lazy { intent.getStringExtra("TEL") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a worker code there is nothing to look up, so the screen closes before any view
        // is wired.
        if (StringUtil.isEmpty(wkCode)) {
            toast(this, "배송원 정보가 없습니다.")
            finish()
            return
        }

        // The worker must already be in WkMemberManager's cache. A miss closes the screen with a
        // "worker" empty-data message.
        wkMember = WkMemberManager.getWkInfo(wkCode)
        if (StringUtil.isEmpty(wkMember)) {
            toast(this, DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.worker))
            finish()
            return
        }

        // Title
        binding.tvTitle.text = "배송원 정보"
        binding.tvTitle.visibility = View.VISIBLE

        // Close
        binding.btnClose.setOnClickListener(_btnClickListener)

        // Two columns, so the four or five buttons fill rows left to right in the order they are
        // added below.
        binding.rvMenuList.layoutManager = GridLayoutManager(App.appContext, 2)
        mBtnAdapter = ButtonAdapter()
        binding.rvMenuList.adapter = mBtnAdapter

        // Btn
        mBtnAdapter!!.add(MenuButton.WkInfo)                  // 배송원 정보
        mBtnAdapter!!.add(MenuButton.Message)                 // 메시지

        // The dispatch list button is added only for users passing the grade-3 check. It sits
        // before Tel, which shifts Tel's grid position.
        if (AccountManager.isUserAuthGrade(3)) {
            mBtnAdapter!!.add(MenuButton.CthOrdList)
        }

        mBtnAdapter!!.add(MenuButton.Tel)                     // 전화

        // 강제퇴근
        if ((AccountManager.isHdAccount() && UserInfoPrefs.loginHdDvryMngYn == "Y") || AccountManager.isBrAccount()) {
            // The force-end button appears only for a worker whose attendance code is "0001", and
            // only for branch accounts or HD accounts with loginHdDvryMngYn equal to "Y". "0001"
            // is labelled 출근 in AttendManager.
            if (wkMember?.wkAttendCd == "0001") {
                mBtnAdapter!!.add(MenuButton.WkAttendEnd)
            }
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////// Event
    /** Click - close */
    private val _btnClickListener = View.OnClickListener { view ->
        when (view.id) {
            ViewIds.btnClose -> {
                finish()
            }
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////// ....
    /**
     * 메뉴 이벤트listener
     */
    private val menuItemClickListener = View.OnClickListener { view ->
        ButtonUtils.disableBtn(view)
        // The tag is the MenuButton key set in onBindContentViewHolder. An item clicked before
        // binding would have no tag to cast.
        val tag = view.tag as Int

        if (tag == MenuButton.WkInfo.key) {                     // 배송원 정보
            // 배송원 정보
            val intent = Intent(App.appContext, WkDetailActivity::class.java)
            intent.putExtra("DVRY_ST_CODE", dvryStCode)
            intent.putExtra("WK_CODE", wkCode)
            exStartActivity(this@WkMenuDialog, intent)
            // Only the worker-info action closes this menu. Message, dispatch list, call and
            // force-end leave it open.
            finish()
        }
        else if (tag == MenuButton.Message.key) {           // 메시지
            // 메시지
            val intent = Intent(App.appContext, RealMessageCategoryDialog::class.java)
            intent.putExtra("CATEGORY_TYPE", "WK")
            intent.putExtra("WK_MEMBER", wkMember)
            exStartActivity(this@WkMenuDialog, intent, null, TransitionType.FADE)
        }
        else if (tag == MenuButton.CthOrdList.key) {        // 배차 리스트
            // 배차 리스트
            val intent = Intent(App.appContext, WkOrderDialog::class.java)
            intent.putExtra("WK_CODE", wkCode)
            intent.putExtra("TEL", telNo)
            exStartActivity(this@WkMenuDialog, intent, null, TransitionType.FADE)
        }
        else if (tag == MenuButton.Tel.key) {               // 전화
            // 전화
            DeviceUtil.telCall(activity, telNo)
        }
        else if (tag == MenuButton.WkAttendEnd.key) {       // 강제퇴근
            // 강제퇴근
            attendManager.modWkAttend(wkMember, "0002", false)
        }

    }

    /**
     * The keys must stay unique, because clicks are matched by key alone. The text is what each
     * grid cell shows.
     */
    private enum class MenuButton(val key: Int, val text: String) {
        WkInfo(0, "배송원 정보"),
        Message(1, "메시지"),
        CthOrdList(2, "배차 리스트")
        , Tel(3, "전화")
        , WkAttendEnd(4, "강제퇴근")
        ;
    }

    private inner class ButtonAdapter: LoadMoreAdapter() {
        /**
         * Holds the buttons in display order. Adding an enum twice would show it twice, and
         * remove() drops only the first occurrence.
         */
        private val items = Collections.synchronizedList(mutableListOf<MenuButton>())

        @SuppressLint("NotifyDataSetChanged")
        fun add(data: MenuButton) {
            items.add(data)
            notifyDataSetChanged()
        }
        @SuppressLint("NotifyDataSetChanged")
        fun remove(data: MenuButton?) {
            // A null argument is ignored, and nothing is redrawn.
            if(data == null) return
            items.remove(data)
            notifyDataSetChanged()
        }

        override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_order_menu, parent, false)
            // One shared listener serves every item. It tells the items apart only by the tag set
            // at bind time.
            view.setOnClickListener(menuItemClickListener)
            return ItemViewHolder(view)
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                val holder = holder as ItemViewHolder
                if (StringUtil.isEmpty(items[position])) {
                    holder.itemView.setVisibility(View.INVISIBLE)
                } else {
                    // The click dispatch depends on this tag. Without it, the cast in
                    // menuItemClickListener fails.
                    holder.itemView.tag = items[position].key
                    val data = items[position]
                    holder.bind(data)
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "NoticeAdapter", e)
            }
        }

        /**
         * The count is exactly the number of added buttons. Any extra rows LoadMoreAdapter may add
         * are its own concern.
         */
        override fun getBasicItemCount(): Int {
            return items.size
        }

        private inner class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
            private val titleView: TextView = view.findViewById(ViewIds.tvTitle)

            fun bind(btn: MenuButton) { titleView.setText(btn.text) }
        }
    }
    /**
     * Assigned in onCreate before any add. The success callback also uses it to remove the
     * force-end button.
     */
    private lateinit var mBtnAdapter: ButtonAdapter

    /**
     * Changes a worker's attendance code on the server. The caller passes approve = false so that
     * the user confirms first.
     */
    inner class AttendManager {
        // 출근, 퇴근, 휴식
        fun modWkAttend(db: WkMemberDB?, wkAttendCd: String, approve: Boolean) {
            // First pass: map the code to a label, for example "0002" → 퇴근, and ask for
            // confirmation. Confirming re-enters with approve = true. An unknown code leaves the
            // label empty.
            if (!approve) {
                // confirm
                var msg = ""
                when (wkAttendCd) {
                    "0001" -> msg = "출근"
                    "0002" -> msg = "퇴근"
                    "0003" -> msg =
                        "휴식"
                }

                AlertDialogHelper.Builder(activity!!)
                    .setTitle(StringResources.ord_takeout_detail_change_status)
                    .setMessage(msg + getString(StringResources.ord_takeout_detail_question)).setButton1(
                        StringResources.ok
                    ) { modWkAttend(db, wkAttendCd, true) }.show()
                // Nothing is sent until the user confirms.
                return
            }

            // The progress dialog stays up until fail() or the success block's finally dismisses
            // it.
            showProgressDialog()
            val builder = StringBuilder()
            // Parameters go in a fixed order: worker code, new attendance code, latitude,
            // longitude. db is non-null here because onCreate returned early otherwise.
            StringUtil.addParam(builder, db!!.wkCode)
            StringUtil.addParam(builder, wkAttendCd)
            StringUtil.addParam(builder, db.wkLatY)
            StringUtil.addParam(builder, db.wkLngX)
            val values = builder.toString()
            val json = JsonUtil.makeJson("AAD1", "ST05_55_V01", values)
            val dialog = this@WkMenuDialog
            // The request is sent through TcpClient with this listener. fail() updates the UI
            // through asyncToast, while success() switches to the UI thread explicitly.
            TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dialog.dismissProgressDialog()
                    dialog.asyncToast(dialog, msg)
                }

                override fun success(response: String) {
                    dialog.runOnUiThread {
                        try {
                            val json = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            // Only an outCode of "1" counts as success. Any other code shows the
                            // server's outMsg as a toast.
                            if ("1" == json.outCode) {
                                DialogUtil.dialogMsg(
                                    json.outMsg,
                                    StringResources.wk_order_map_wk_attend_success
                                )
                                // Removing the button stops a second force-end for the same worker
                                // while this menu stays open.
                                dialog.mBtnAdapter.remove(MenuButton.WkAttendEnd)
                            } else {
                                dialog.toast(dialog, json.outMsg)
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e(dialog.logTag, "modWkAttend succ", e)
                            dialog.toast(dialog, StringResources.error_message)
                        } finally {
                            // Runs after success, a rejected code, or a parse error, so the
                            // progress dialog never stays up after a response.
                            dialog.dismissProgressDialog()
                        }
                    }
                }
            })
        }
    }
    private val attendManager = AttendManager()
}
