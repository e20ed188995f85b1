/*
 * Lists the targets a master account can send manna money to for one order, and hands the chosen
 * target to MannaMoneySendActivity. onCreate turns away non-master users and a missing ORDER_NO
 * extra. It then sets up the RecyclerView adapter, requests the list over TCP and registers with
 * the app event bus. The response is parsed on the UI thread into sendList and copied into the
 * adapter. While the dialog is open, an ORDER event for the same order closes it once OrderManager
 * reports that the order can no longer be viewed. Tapping a row opens the send screen and closes
 * this dialog.
 */
package com.callatra.dialog.manna_money

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogMannaMoneySendListBinding
import app.util.StringUtil
import app.config.EventBus as AppEventBus
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.model.OrderMessage as EventBusOrderChange
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.cache.OrderManager
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.JsonUtil
import app.util.LogUtil
import com.callatra.activity.manna_money.MannaMoneySendActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import packet.ResMannaMoneySend
import packet.ResMannaMoneySend.MannaMoneySend
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import network.TcpClient
import network.TcpClient.TcpListener

/**
 * 마스터 계정 전용 만나머니 전송 대상 목록 팝업
 *
 */
class MannaMoneySendListDialog : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogMannaMoneySendListBinding.inflate(layoutInflater)
    }

    /**
     * Set from the ORDER_NO extra in onCreate and non-empty once that check passes. It is both a
     * request parameter and the key matched against order events.
     */
    private var orderNo: String? = null
    /**
     * Holds the last successful response; it stays null when the server returns an empty list.
     */
    private var sendList: ResMannaMoneySend? = null

    private var adapter: SendListAdapter? = null


    /**
     * 전송 대상 목록 조회
     */
    private fun loadSendList() {
        showProgressDialog()

        // Two parameters in order: the order number, then the user's type code, each appended
        // through StringUtil.addParam.
        val message = StringBuilder()
        StringUtil.addParam(message, orderNo)
        StringUtil.addParam(message, UserInfoPrefs.userTypeCd)

        val sendData = JsonUtil.makeJson(
            "AAD1",
            "ST01_25_V02",
            message.toString()
        )

        TcpClient.setTCPListener(sendData, object : TcpListener {
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(this@MannaMoneySendListDialog, msg)
            }

            override fun success(response: String) {
                runOnUiThread {
                    handleSendList(response)
                }
            }
        })
    }

    private fun handleSendList(json: String) {
        try {
            val resSendList = JsonUtil.fromJson(ResMannaMoneySend.serializer(), json)
            if ("1" != resSendList.outCode) {
                toast(this, resSendList.outMsg)
                return
            }

            // An empty list leaves sendList and the adapter untouched, so the screen stays blank
            // without a message.
            if (resSendList.mannaMoneySendList.isNotEmpty()) {
                sendList = resSendList
                refreshList()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "getList succ", e)
            toast(this, StringResources.error_message)
        } finally {
            dismissProgressDialog()
        }
    }

    // region listener

    private val clickListener = View.OnClickListener {
        handleCloseButtonClick(it)
    }

    private fun handleCloseButtonClick(view: View) {
        when (view.id) {
            ViewIds.btnClose ->
                finish()
        }
    }

    // endregion

    private fun refreshList() {
        // sendList is non-null here because refreshList is only called right after it is assigned;
        // the adapter's addAll replaces the rows rather than appending.
        adapter?.addAll(sendList!!.mannaMoneySendList)
        adapter?.notifyDataSetChanged()
    }

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Grade 1 is treated as master; other users are turned away before any view is set up or
        // any request is sent.
        if (!AccountManager.isUserAuthGrade(1)) {
            toast(this, "마스터 계정만 사용가능한 기능입니다.")
            finish()
            return
        }

        orderNo = intent.getStringExtra("ORDER_NO")
        if (orderNo.isNullOrEmpty()) {
            toast(this, "데이터가 없습니다")
            finish()
            return
        }

        adapter = SendListAdapter()
        binding.rvWk.adapter = adapter
        binding.rvWk.layoutManager = LinearLayoutManager(MainApplication.appContext)
        binding.btnClose.setOnClickListener(clickListener)

        loadSendList()

        // Registration comes last, so the early-return paths above never register.
        AppEventBus.instance.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any exception from unregister is swallowed so teardown completes, including after the
        // early returns in onCreate, where register was never called.
        try {
            AppEventBus.instance.unregister(this)
        } catch (ignored: Exception) {
        }
    }

    @Subscribe
    fun onTicket(ticket: AppEventBus.BusEvent) {
        // Events that arrive after destruction are dropped.
        if (isDestroyed) return

        when (ticket.tag) {
            AppEventBus.EventType.ORDER -> {
                // The local copy lets the null-or-empty check smart-cast before the value is used
                // inside the coroutine.
                val orderNo = orderNo
                if (orderNo.isNullOrEmpty()) {
                    finish()
                    return
                }
                // Launched on the main dispatcher so toast and finish run on the UI thread.
                MainScope().launch {
                    try {
                        // A passenger of another type throws here and lands in the catch, which
                        // also closes the dialog.
                        val order = ticket.passenger as EventBusOrderChange
                        // Events for other orders are ignored, and a matching order keeps the
                        // dialog open while it is still viewable.
                        if (orderNo == order.ordNo) {
                            if (!OrderManager.isViewPossibleOrder(orderNo)) {
                                toast(
                                    this@MannaMoneySendListDialog,
                                    StringResources.error_message_impossible_view
                                )
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        toast(this@MannaMoneySendListDialog, StringResources.error_message)
                        LogUtil.e(TAG, "onTicket", e)
                        finish()
                    }
                }
            }

            else -> {}
        }
    }

    private inner class SendListAdapter :
        RecyclerView.Adapter<SendListAdapter.SendItemViewHolder>() {
        /**
         * Synchronized list wrapper; addAll clears and refills it, so each response replaces the
         * previous rows.
         */
        private val items = Collections.synchronizedList(ArrayList<MannaMoneySend>())

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(items: List<MannaMoneySend>?) {
            this.items.clear()
            // A null argument fails here with a NullPointerException, after the list has already
            // been cleared.
            this.items.addAll(items!!)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SendItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_popup_wk_manna_money, parent, false)
            return SendItemViewHolder(view!!)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: SendItemViewHolder, i: Int) {
            holder.bind(items[i])
            // The listener is created again on every bind and captures the position i it was bound
            // with.
            holder.itemView.setOnClickListener {
                val intent =
                    Intent(MainApplication.appContext, MannaMoneySendActivity::class.java)
                // The item is passed as a Serializable extra along with the same order number, and
                // this dialog then finishes so only the send screen remains.
                intent.putExtra("MANNA_MONEY_SEND", items[i] as Serializable)
                intent.putExtra("ORDER_NO", orderNo)
                exStartActivity(intent, null, TransitionType.FADE)
                finish()
            }
        }

        inner class SendItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each holder looks up its views once and reuses them on every bind.
             */
            private val codeView = itemView.findViewById<View>(ViewIds.tv_code) as TextView
            private val partView = itemView.findViewById<View>(ViewIds.tv_part) as TextView
            private val nameView = itemView.findViewById<View>(ViewIds.tv_name) as TextView

            /**
             * Fills in the code, name and type name; a null item throws.
             */
            fun bind(item: MannaMoneySend?) {
                codeView.text = item!!.tgtCode
                nameView.text = item.tgtName
                partView.text = item.tgtTypeName
            }
        }
    }
}
