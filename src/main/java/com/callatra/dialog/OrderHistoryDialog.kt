/*
 * Shows the change history of one order, whose number and service type arrive as intent extras, as
 * a single-column list. onCreate rejects a missing order number, attaches the adapter, and then
 * has HistoryRequester send a TCP request whose message id depends on the service type. The
 * success callback parses ResOrderHistory on the UI thread and replaces the adapter's rows. Each
 * row shows the change time, the status name, who made the change and their role, an optional
 * memo, and a dial button when a phone number is present.
 */
package com.callatra.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogOrderHistoryBinding
import app.cache.SystemCodeManager
import app.codes.CompactCodeSet
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import network.TcpClient
import packet.ResOrderHistory
import packet.ResOrderHistory.OrderHistory
import app.res.DeliveryTypes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DateUtil
import app.util.JsonUtil
import java.util.Collections

/**
 * 주문내역
 */
class OrderHistoryDialog : BaseActivity(){
    /**
     * Inflated on first access, which happens in onCreate on the main thread, so no lock is used.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogOrderHistoryBinding.inflate(layoutInflater) }

    // 주문내역 관련 변수
    private var orderNo: String? = null
    /**
     * Stays 0 until onCreate reads the extra; a missing extra becomes DeliveryTypes.A1.
     */
    private var serviceType: Int = 0

    //region 클릭 처리
    private fun onCloseClick(dialog: OrderHistoryDialog, v:View){
        // Clicks from any other view id are ignored.
        if(v.id == ViewIds.btnClose) dialog.finish()
    }
    private val closeListener = View.OnClickListener {v -> onCloseClick(this, v)  }
    //endregion

    //region overrides
    override fun finish() {
        super.finish()
        // Runs after super.finish so the dialog's own exit transition replaces the default one.
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        //데이터 전달
        orderNo =  intent.getStringExtra("ORDER_NO")
        // A caller that omits the type gets the A1 request path in HistoryRequester.
        serviceType = intent.getIntExtra("ORDER_SERVICE_TYPE", DeliveryTypes.A1)

        // Without an order number the screen closes before any listener or request is set up, so
        // no request is ever sent without its key.
        if(StringUtil.isEmpty(orderNo)){
            toast(this, StringResources.error_param_empty_data)
            finish()
            return
        }

        binding.btnClose.setOnClickListener(closeListener)

        adapter = HistoryAdapter()
        binding.rvWk.adapter = adapter
        // 기본 세로 레이아웃으로 설정
        binding.rvWk.layoutManager = GridLayoutManager(MainApplication.appContext, 1, RecyclerView.VERTICAL, false)

        // Must come after the adapter is assigned, because the response callbacks dereference
        // adapter with !!.
        requester.getOrdHistory()
    }
    //endregion

    //region 서버 요청
    private val requester = HistoryRequester()
    /**
     * Builds and sends the history request, then fills the adapter from the reply; both request
     * methods differ only in the message id passed to JsonUtil.makeJson.
     */
    inner class HistoryRequester {
        // 서비스 유형에 따라 요청 전문을 나눔, 그 외 유형은 요청하지 않음
        fun getOrdHistory(){
            // For example, A3 and A3_HUB share the A301_14_V01 message, while any type other than
            // A1, A3 or A3_HUB leaves the list empty and shows no progress dialog.
            if (serviceType == DeliveryTypes.A1) {
                getOrdA1History()
            } else if (serviceType == DeliveryTypes.A3 || serviceType == DeliveryTypes.A3_HUB) {
                getOrdA3History()
            }
        }
        fun getOrdA1History(){
            // Unlike addAll, clearData does not notify the RecyclerView; the redraw comes from
            // addAll when rows arrive.
            adapter?.clearData()
            showProgressDialog()

            // Parameters are appended in a fixed order: the order number first, then the logged-in
            // user id.
            val params = StringBuilder().apply {
                StringUtil.addParam(this, orderNo)
                StringUtil.addParam(this, UserInfoPrefs.id)
            }.toString()

            val msg = JsonUtil.makeJson("AAD1", "ST01_30_V01", params)
            val dlg: OrderHistoryDialog = this@OrderHistoryDialog
            TcpClient.setTCPListener(msg, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    // Parsing, the adapter update and the progress dismissal all run on the main
                    // thread, whatever thread the TCP client calls back on.
                    runOnUiThread{
                        try {
                            val res = JsonUtil.fromJson(ResOrderHistory.serializer(), response)
                            // Any outCode other than "1" shows the server's message and leaves the
                            // list empty; the finally block still dismisses the progress dialog.
                            if (res.outCode != "1") {
                                toast(dlg, res.outMsg)
                                return@runOnUiThread
                            }
                            // A null or empty list leaves the earlier cleared rows in place and
                            // skips notification.
                            if( !StringUtil.isEmpty(res.orderHistoryList) ) {
                                adapter!!.addAll(res.orderHistoryList)
                            }
                        } catch (e: Exception) {
                            // A malformed response shows a generic error instead of crashing the
                            // screen.
                            toast(dlg, StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(dlg, msg)
                }
            })
        }
        // Same flow as getOrdA1History, used for the A3 and A3_HUB service types.
        fun getOrdA3History(){
            adapter?.clearData()
            showProgressDialog()

            val params = StringBuilder().apply {
                StringUtil.addParam(this, orderNo)
                StringUtil.addParam(this, UserInfoPrefs.id)
            }.toString()

            val msg = JsonUtil.makeJson("AAD1", "A301_14_V01", params)
            val dlg: OrderHistoryDialog = this@OrderHistoryDialog
            TcpClient.setTCPListener(msg, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread{
                        try {
                            val res = JsonUtil.fromJson(ResOrderHistory.serializer(), response)
                            if (res.outCode != "1") {
                                toast(dlg, res.outMsg)
                                return@runOnUiThread
                            }
                            if( !StringUtil.isEmpty(res.orderHistoryList) ) {
                                adapter!!.addAll(res.orderHistoryList)
                            }
                        } catch (e: Exception) {
                            toast(dlg, StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(dlg, msg)
                }
            })
        }
    }
    //endregion

    //region RecyclerView 어댑터 구현

    private var adapter: HistoryAdapter? = null

    inner class HistoryAdapter() : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
        /**
         * Wrapped in a synchronized list, though every access shown here happens on the UI thread.
         */
        private val items: MutableList<OrderHistory> = Collections.synchronizedList(ArrayList<OrderHistory>())

        inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvDate: TextView = itemView.findViewById(ViewIds.tv_date)
            var tvStatus: TextView = itemView.findViewById(ViewIds.tv_status)
            var tvId: TextView = itemView.findViewById(ViewIds.tvId)
            var tvUserType: TextView = itemView.findViewById(ViewIds.tv_user_type)
            var tvMemo: TextView = itemView.findViewById(ViewIds.tv_memo)
            var btnTel: Button = itemView.findViewById(ViewIds.btn_tel)


            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call. An empty number does nothing, and a failure such as having no dialer
            // app is only logged.
            private fun onTelClick(item: OrderHistory, dlg:OrderHistoryDialog, v: View){
                if( StringUtil.isEmpty(item.userTel) ) return
                try {
                    val intent =
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + item.userTel)
                        )
                    dlg.exStartActivity(intent, null, TransitionType.FADE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            fun bind(orderHistory: OrderHistory) {
                tvDate.text = DateUtil.transDate_HH_MM_SS(orderHistory.modDate)
                // Looks up the display name for the status code within the "O2" code group.
                tvStatus.text = SystemCodeManager.getDtName("O2", orderHistory.ordStatusCd)
                tvId.text = orderHistory.modUserId
                // Both branches set visibility because recycled holders keep the state left by the
                // previous row.
                if( !StringUtil.isEmpty(orderHistory.modMemo) ) {
                    tvMemo.visibility = View.VISIBLE
                    tvMemo.text = orderHistory.modMemo
                }
                else {
                    tvMemo.visibility = View.GONE
                }
                if( StringUtil.isEmpty(orderHistory.userTel) ) {
                    // INVISIBLE rather than GONE keeps the button's space, so rows with and
                    // without a phone line up the same.
                    btnTel.visibility = View.INVISIBLE
                }
                else {
                    btnTel.visibility = View.VISIBLE
                }

                val dlg: OrderHistoryDialog = this@OrderHistoryDialog
                // Re-set on every bind so the click uses this row's item, not the one the holder
                // showed before.
                btnTel.setOnClickListener { v->onTelClick(orderHistory, dlg, v)  }
                // A role code that matches none of the listed codes shows an empty label.
                tvUserType.text = when(orderHistory.modUserType){
                    CompactCodeSet.INSTANCE.customer -> "고객"
                    CompactCodeSet.INSTANCE.wk -> "배송원"
                    CompactCodeSet.INSTANCE.callcenter -> "상담원"
                    CompactCodeSet.INSTANCE.st -> "가맹점"
                    CompactCodeSet.INSTANCE.br -> "총판"
                    CompactCodeSet.INSTANCE.hd -> "제휴본사"
                    CompactCodeSet.INSTANCE.system -> "시스템"
                    else -> ""
                }
            }
        }

        /**
         * Replaces the contents instead of appending; a null list leaves the adapter empty.
         */
        fun addAll(items: ArrayList<OrderHistory>?) {
            this.items.clear()
            if (items != null) {
                this.items.addAll(items)
            }
            notifyDataSetChanged()
        }

        fun clearData(){
            items.clear()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_order_history, parent, false)
            return HistoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }
    //endregion
}
