/*
 * Registers, edits or shows one delivery order according to SEARCH_GUBUN, and offers the status
 * changes the current status permits. onCreate reads the extras and wires every button to one
 * click listener. It then either builds a local order for registering or asks the server for the
 * order through DeliveryRequestHandler. Each server request is handed a callback object built with
 * this activity, and getOrdInfoProc, refreshOrderDetail, refreshGoods and showDvryFee are the
 * public steps it can continue with. Child screens start through one result launcher, with
 * pendingRequest telling onResult how to read the returned data. Goods are sent one at a time from
 * pendingGoods: a detail lookup, the put, then each add-on, with refreshGoods choosing the next
 * step.
 */
package com.callatra.activity.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import api.OrderSender
import app.binding.OrderDetailBinding
import app.cache.OrderManager
import app.cache.StCache
import app.config.EventBus
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import app.model.AddressInfo2
import app.order.OrderGoodsAdapter
import app.res.DeliveryTypes
import app.res.ResourceKeys
import app.res.StringResources
import app.ui.BaseActivity
import app.util.AmountFormatter
import app.util.DeviceUtil
import app.util.OrderUtil
import app.util.StringUtil
import com.callatra.activity.more.AddressSearchActivity
import com.callatra.dialog.ChoiceDialog
import com.callatra.dialog.ConfirmFirstListener
import com.callatra.dialog.OrderHistoryDialog
import com.callatra.dialog.OrderPaymentDialog
import com.callatra.dialog.RealMessageCategoryDialog
import com.callatra.dialog.TimePickerCustomDialog
import com.callatra.dialog.wk_allocation.WkAllocationDialog
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import packet.GoodsListResponse.Goods
import packet.OrderDetailResponse.OrderInfo
import packet.ResGoodsDetail.GoodsDetail
import packet.ResSearchCustomer
import util.IntentUtil

/**
 * One delivery order. SEARCH_GUBUN "0" registers a new A1 order (delivery request), "1" shows and
 * edits one of today's orders, "2" shows a past order. Extras: ORDER_NO, ORDER_SERVICE_TYPE (1 A1,
 * 3 A3, 31 A3 hub; the cached order's type when absent), SEARCH_GUBUN.
 */
class OrderDetailActivity : BaseActivity() {

    /**
     * Created lazily without synchronization on first access, which is the setContentView call in
     * onCreate.
     */
    val binding: OrderDetailBinding by lazy(LazyThreadSafetyMode.NONE) { ViewBindingInflater(this).invoke() }

    /**
     * Order number every request uses. It is empty in request mode until refreshOrderDetail takes
     * the new number from outVal.
     */
    var mOrderNo = ""
    /**
     * Defaults to "1" when the extra is absent. Most visibility checks and request branches read
     * this value.
     */
    private var searchGubun = "1"
    /**
     * Selects which OrderSender calls load, update and change status. Only A1 can show the
     * payment, CancelToAj, CancelAj and UpdateReAj buttons.
     */
    private var orderServiceType = DeliveryTypes.A1

    /** The order on screen; in request mode it is filled from the inputs. */
    var orderDetail: OrderInfo? = null
    val orderInfo: OrderInfo? get() = orderDetail

    /** Last reply value: the new order number after a request. */
    var outVal = ""
    /** Total delivery fee of the last fee lookup, and the shared fee taken from it. */
    var deliveryFee = ""
    var sharedDvryFee = 0
    var resSearchCustomer: ResSearchCustomer? = null
    var selectedAddrIndex = 0
    /** Set when the store of an order changed: its goods are removed after the update. */
    var resetGoodsOnUpdate = false

    /**
     * Holds the destination address parts and coordinates. setOrderEaData, setMacroData and
     * setCustomerData fill it, and showAddress and readInputs read from it.
     */
    private val eaAddress = OrderDetailViewModelFactory()
    /**
     * The single handler: requestHandler, getOrdInfoHandler and orderViewModel all return it.
     */
    private val handler = DeliveryRequestHandler()
    private val customer = CustomerView()
    private val dvryInfoView = DvryInfoView()
    /**
     * Built only by loadGoods, called from getOrdInfoProc. While it is null, modOrdGoodsName takes
     * names from requestGoodsNames instead.
     */
    private var goodsAdapter: OrderGoodsAdapter? = null
    /** Goods chosen while registering; they are added once the order number is known. */
    private val pendingGoods = ArrayList<Goods>()
    /**
     * Names of goods sent during registering, in send order, for the final goods summary.
     */
    private val requestGoodsNames = ArrayList<String>()

    fun getRequestMode() = searchGubun
    fun orderMode() = searchGubun
    fun requestHandler() = handler
    fun getOrdInfoHandler() = handler
    fun orderViewModel() = handler
    fun customerAdapter() = customer
    fun getDvryInfoView() = dvryInfoView

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it) }
    /**
     * Tag of the screen last opened through start, read by onResult. Tags onResult does not list,
     * such as the one passed for dialogs, leave the result unhandled.
     */
    private var pendingRequest = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        mOrderNo = intent.getStringExtra("ORDER_NO") ?: ""
        searchGubun = intent.getStringExtra("SEARCH_GUBUN") ?: "1"
        // Falls back to the cached order's type, treating 0 as unknown, and then to A1. Example:
        // with no extra, a cached type 3 gives 3 and a cached 0 gives A1.
        orderServiceType = intent.getIntExtra("ORDER_SERVICE_TYPE",
            OrderManager.getOrderInfo(mOrderNo)?.orderServiceType?.takeIf { it != 0 } ?: DeliveryTypes.A1)

        setToolbarTitleRes(if (searchGubun == "0") StringResources.delivery_request_title else StringResources.ord_takeout_detail_title)
        binding.rvGoodsGroup.layoutManager = LinearLayoutManager(this)
        // Every listed button shares clickListener, which dispatches on the clicked view.
        listOf(binding.btnBottomExit, binding.btnBottomRequest, binding.btnBottomStatusInquiry, binding.btnBottomUpdate,
            binding.btnBottomUpdateReady, binding.btnBottomUpdateReAj, binding.btnBottomCancelAj, binding.btnBottomStatusCancel,
            binding.btnBottomStatusCancelToAj, binding.btnBottomStatusWkCancel, binding.btnBottomStatusAllocation,
            binding.btnBottomStatusReceipt, binding.btnBottomStatusWait, binding.btnBottomStatusReady,
            binding.btnBottomStatusPickup, binding.btnBottomStatusStart, binding.btnBottomStatusComplete,
            binding.btnMenuStore, binding.btnMenuDvry, binding.btnMenuGoods, binding.btnMenuHistory, binding.btnPayment,
            binding.btnToolbarMessage, binding.btnSearchAddress, binding.btnAddressMap, binding.btnCustomerSearch,
            binding.btnCustomerPhoneCall, binding.btnOrderShopTel, binding.btnCthWk, binding.btnReadyUserTime,
            binding.btnMemoMacro, binding.btnFeesIncrease, binding.btnFeesDecrease, binding.btnBrAddPriceIncrease,
            binding.btnBrAddPriceDecrease, binding.btnAgenciesCountIncrease, binding.btnAgenciesCountDecrease
        ).forEach { it.setOnClickListener(clickListener) }
        binding.btnBottomOther.visibility = View.GONE
        binding.btnChargeType.visibility = View.GONE
        binding.btnAuthTel.visibility = View.GONE
        setStatusButtonTexts()

        // Request mode starts from a local order for the logged-in store: dvryCnt 1, branch add
        // price 0, pay type 1001, service A1.
        if (searchGubun == "0") {
            orderDetail = OrderInfo().apply {
                ordStCode = UserInfoPrefs.stCode
                dvryCnt = "1"
                dvryBrAddPrice = "0"
                payTypeCd = "1001"
                orderServiceType = DeliveryTypes.A1
            }
            // applyStore fills the store name, phone, pickup address and coordinates. In request
            // mode it never sets resetGoodsOnUpdate.
            applyStore(UserInfoPrefs.stCode)
            showOrder()
        } else if (mOrderNo.isEmpty()) {
            // A viewing mode without an order number has nothing to load, so the screen closes.
            toast(StringResources.error_message_empty_ord)
            finish()
            return
        } else {
            // Only the loading modes register for order events, and onTicket also skips them in
            // request mode.
            EventBus.getInstance().register(this)
            handler.getOrdInfo()
        }
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    @Subscribe
    fun onTicket(event: EventBus.BusEvent) {
        if (event.tag == EventBus.EventType.ORDER && searchGubun != "0") {
            // Each event runs handleOrderChange in a new main-thread coroutine with the current
            // order number and status, or an empty status before the first load.
            MainScope().launch { handleOrderChange(event, mOrderNo, this@OrderDetailActivity, orderDetail?.ordStatusCd ?: "") }
        }
    }

    fun reloadOrder() = handler.getOrdInfo()

    /** After a request or goods step: continue registering, or reload the order. */
    fun refreshOrderDetail() {
        if (searchGubun == "0") {
            // outVal carries the order number the server returned for the request, so the goods
            // that follow attach to it.
            if (outVal.isNotEmpty()) mOrderNo = outVal
            // Goods are sent from the front of the queue one at a time. When none are left, the
            // goods summary is written as the last step.
            if (pendingGoods.isNotEmpty()) handler.getGoodsDetail(pendingGoods.removeAt(0)) else handler.modOrdGoodsName()
        } else {
            handler.getOrdInfo()
        }
    }

    /**
     * Goods changed: the next chosen goods follows (in request mode the rest of the request), else the order reloads
     * with its goods and the amount the server made from them.
     */
    fun refreshGoods() {
        // In request mode this shares refreshOrderDetail's queue handling. Otherwise the next
        // queued goods is sent, or the order reloads when the queue is empty.
        if (searchGubun == "0") refreshOrderDetail()
        else if (pendingGoods.isNotEmpty()) handler.getGoodsDetail(pendingGoods.removeAt(0)) else handler.getOrdInfo()
    }

    private fun loadGoods() {
        // A3 and A3 hub both map to request type 3.
        val requestType = if (orderServiceType == DeliveryTypes.A1) 1 else 3
        goodsAdapter = OrderGoodsAdapter(this, mOrderNo, searchGubun, requestType, object : OrderGoodsAdapter.OrderGoodsCallback {
            override fun itemSelected(goods: Goods) = askGoodsReset()
            override fun itemCount(count: Int) {
                binding.tvGoodsEmpty.visibility = if (count > 0) View.GONE else View.VISIBLE
            }
        })
        binding.rvGoodsGroup.adapter = goodsAdapter
    }

    private fun askGoodsReset() {
        // Taps on goods do nothing unless isEditable allows changes.
        if (!isEditable()) return
        AlertDialogHelper.Builder(this)
            .setTitle(StringResources.alert)
            .setMessage("상품을 모두 지우시겠습니까?")
            .setButton1(StringResources.ok) {
                showProgressDialog()
                // This reset replies through ResetOrderGoodsDialogCallback, not the
                // ResetOrderGoodsCallback that modOrderGoodsReset uses.
                OrderSender.modOrderGoodsReset(mOrderNo, ResetOrderGoodsDialogCallback(this))
            }
            .setButton2(StringResources.cancel)
            .show()
    }

    /**
     * Commas are stripped before parsing. Example: "3,500" becomes 3500.
     */
    fun getCurrentDvryFee(): Int = StringUtil.toInteger(binding.etFees.text.toString().replace(",", ""))

    fun showDvryFee(fee: Int) {
        binding.etFees.setText(fee.toString())
        // The total shows deliveryFee from the last lookup, not the fee argument. The +/- fee
        // buttons therefore change only etFees.
        binding.tvTotalDvryAmt.text = AmountFormatter.getAmount(deliveryFee)
    }

    /**
     * True in request mode, or for today's order whose status is neither 4001 nor 4002. A past
     * order is never editable.
     */
    private fun isEditable() = searchGubun == "0" ||
        (searchGubun == "1" && orderDetail?.ordStatusCd.let { it != "4001" && it != "4002" })

    /** Puts the order on screen and shows the actions its status allows. */
    private fun showOrder() {
        val o = orderDetail ?: return
        // eaAddress must hold the order's address before showAddress reads it below.
        eaAddress.setOrderEaData(o)
        binding.tvOrderShopName.text = o.ordStName
        binding.tvDvryTypeName.text = o.dvryTypeCd
        binding.etSaAppAddr.setText(o.saAppAddr)
        binding.etCustomerPhoneNumber.setText(o.ordCuTel)
        binding.tvCustomerPhoneNumber.text = o.ordCuTel2
        showAddress()
        binding.etFees.setText(o.dvryAmt)
        binding.etBrAddPrice.setText(o.dvryBrAddPrice)
        binding.tvAgenciesCount.text = o.dvryCnt
        binding.etPayAmt.setText(o.payAmt)
        binding.tvReadyUserTime.text = o.readyUserTime
        binding.tvReadyTime.text = o.readyChangeDate
        binding.tvPickupTime.text = o.pickupDate
        binding.etMemo.setText(o.ordMemo)
        binding.btnCthWk.visibility = if (o.cthWkCode.isEmpty()) View.GONE else View.VISIBLE
        // Button visibility follows the loaded status, and in request mode the new order's status.
        setBottomButtons(o.ordStatusCd)
    }

    private fun showAddress() {
        binding.etAddress1.setText(eaAddress.addressText)
        binding.etAddress2.setText(eaAddress.addrMemo)
        binding.etAddressBuildingName.setText(eaAddress.buildingName)
    }

    /** Copies the inputs back into the order. */
    private fun readInputs(o: OrderInfo) {
        // Dashes are removed from the phone number, e.g. "12-34" becomes "1234".
        o.ordCuTel = binding.etCustomerPhoneNumber.text.toString().replace("-", "")
        o.eaAddr1 = eaAddress.sido; o.eaAddr2 = eaAddress.sigungu; o.eaAddr3 = eaAddress.dong
        o.eaAddr4 = eaAddress.jibunAddr; o.eaAddr5 = binding.etAddress2.text.toString(); o.eaAddr6 = eaAddress.roadAddr
        o.eaAddr8 = eaAddress.hdong; o.eaAddr9 = eaAddress.roadName; o.eaAddr10 = binding.etAddressBuildingName.text.toString()
        o.eaAddr11 = eaAddress.jibunNo; o.eaAddr12 = eaAddress.buildingNo
        // The address, building name and detail are joined with single spaces, skipping blank
        // parts. Example: "Main Rd 5", "" and "Apt 3" give "Main Rd 5 Apt 3". putRequestDelivery
        // refuses an empty result.
        o.eaAddrStr = listOf(eaAddress.addressText, o.eaAddr10, o.eaAddr5).filter { it.isNotBlank() }.joinToString(" ")
        o.eaLatY = eaAddress.latitude; o.eaLngX = eaAddress.longitude
        // Money fields are written back as plain integers without commas.
        o.dvryAmt = getCurrentDvryFee().toString()
        o.dvryBrAddPrice = StringUtil.toInteger(binding.etBrAddPrice.text.toString().replace(",", "")).toString()
        o.dvryCnt = binding.tvAgenciesCount.text.toString()
        o.payAmt = StringUtil.toInteger(binding.etPayAmt.text.toString().replace(",", "")).toString()
        o.readyUserTime = binding.tvReadyUserTime.text.toString()
        o.ordMemo = binding.etMemo.text.toString()
    }

    /**
     * Labels each status button with the display name of the status code it sends.
     */
    private fun setStatusButtonTexts() = mapOf(
        binding.btnBottomStatusReceipt to "1001", binding.btnBottomStatusWait to "1002", binding.btnBottomStatusReady to "2001",
        binding.btnBottomStatusAllocation to "3001", binding.btnBottomStatusPickup to "3002",
        binding.btnBottomStatusStart to "3003", binding.btnBottomStatusComplete to "4001"
    ).forEach { (button, code) -> button.text = OrderUtil.getOrderStatusName(code) }

    /**
     * Most buttons also require today's order (mode "1"). A past order keeps only history, message
     * and the A1 completed-order buttons CancelAj and UpdateReAj.
     */
    private fun setBottomButtons(status: String) {
        val a1 = orderServiceType == DeliveryTypes.A1
        val today = searchGubun == "1"
        val ready = OrderUtil.isOrdStatusReady(status)
        fun View.show(on: Boolean) { visibility = if (on) View.VISIBLE else View.GONE }
        binding.btnBottomRequest.show(searchGubun == "0")
        binding.btnBottomStatusInquiry.show(searchGubun == "0")
        binding.btnBottomUpdate.show(today && isEditable())
        binding.btnBottomUpdateReady.show(today && ready)
        // Example: a today's order in 3001 shows allocation, worker cancel, pickup and start, plus
        // update and cancel since it is editable, and payment when it is A1.
        binding.btnBottomStatusReceipt.show(today && status == "1002")
        binding.btnBottomStatusWait.show(today && ready)
        binding.btnBottomStatusReady.show(today && (status == "1001" || status == "1002"))
        binding.btnBottomStatusAllocation.show(today && (ready || status == "3001"))
        binding.btnBottomStatusWkCancel.show(today && status == "3001")
        binding.btnBottomStatusPickup.show(today && status == "3001")
        binding.btnBottomStatusStart.show(today && (status == "3001" || status == "3002"))
        binding.btnBottomStatusComplete.show(today && status == "3003")
        binding.btnBottomStatusCancel.show(today && isEditable())
        // CancelToAj needs cancelAjYn "A", while CancelAj on a completed order needs "Y". Both
        // values come from the loaded order.
        binding.btnBottomStatusCancelToAj.show(today && a1 && isEditable() && orderDetail?.cancelAjYn == "A")
        binding.btnBottomCancelAj.show(a1 && status == "4001" && orderDetail?.cancelAjYn == "Y")
        binding.btnBottomUpdateReAj.show(a1 && status == "4001" && searchGubun != "0")
        // Matches any status starting with 300, such as 3001, 3002 or 3003.
        binding.btnPayment.show(today && a1 && status.startsWith("300"))
        binding.btnMenuGoods.show(isEditable())
        binding.btnMenuStore.show(searchGubun == "0")
        binding.btnMenuHistory.show(searchGubun != "0")
        binding.btnToolbarMessage.show(searchGubun != "0")
    }

    private val clickListener = View.OnClickListener { v ->
        if (v == binding.btnBottomExit) { finish(); return@OnClickListener }
        // Every other button needs a loaded order.
        val o = orderDetail ?: return@OnClickListener
        when (v) {
            binding.btnBottomExit -> finish()
            // Request sends 2001 with DeliveryRequestCallback. The inquiry button sends 1001 with
            // DeliveryRequestAltCallback.
            binding.btnBottomRequest -> handler.putRequestDelivery("2001")
            binding.btnBottomStatusInquiry -> handler.putRequestDelivery("1001")
            binding.btnBottomUpdate, binding.btnBottomUpdateReady -> handler.updateOrder()
            // The confirm dialog reuses the button label as its question.
            binding.btnBottomUpdateReAj -> confirm(binding.btnBottomUpdateReAj.text) {
                showProgressDialog()
                OrderSender.modA1OrdReAj(mOrderNo, ModA1OrdReAjCallback(this))
            }
            binding.btnBottomCancelAj -> confirm(getString(StringResources.ord_takeout_detail_cancel_ajquestion)) { handler.cancelAj() }
            // Plain cancel passes no extra callback. The cancel-to-Aj button hands
            // CancelOrderCallback to the status callback.
            binding.btnBottomStatusCancel -> handler.modOrdStatus("4002", null)
            binding.btnBottomStatusCancelToAj -> handler.modOrdStatus("4002", CancelOrderCallback(this))
            binding.btnBottomStatusWkCancel -> handler.modOrdStatus("2001", null)
            binding.btnBottomStatusReceipt -> handler.modOrdStatus("1001", null)
            binding.btnBottomStatusWait -> handler.modOrdStatus("1002", null)
            binding.btnBottomStatusReady -> handler.modOrdStatus("2001", null)
            binding.btnBottomStatusPickup -> handler.modOrdStatus("3002", null)
            binding.btnBottomStatusStart -> handler.modOrdStatus("3003", null)
            // A1 orders complete through the payment dialog instead of a direct status change.
            binding.btnBottomStatusComplete ->
                if (orderServiceType == DeliveryTypes.A1) openPayment(o) else handler.modOrdStatus("4001", null)
            binding.btnPayment -> openPayment(o)
            // Started with an empty tag, so onResult does not handle its result.
            binding.btnBottomStatusAllocation -> start(Intent(this, WkAllocationDialog::class.java)
                .putExtra("ORDER_NO", mOrderNo).putExtra("ORD_STATUS_CD", o.ordStatusCd)
                .putExtra("ORDER_SERVICE_TYPE", orderServiceType), "")
            binding.btnMenuStore -> start(Intent(this, OrderDetailStoreActivity::class.java), "STORE")
            binding.btnMenuDvry -> start(Intent(this, OrderDetailDvryActivity::class.java)
                .putExtra("ST_CODE", o.ordStCode).putExtra("DVRY_TYPE_CD", o.dvryTypeCd)
                .putExtra("MULTI_TYPE", StCache.getStInfo(o.ordStCode)?.multiType ?: "N"), "DVRY")
            binding.btnMenuGoods -> start(Intent(this, OrderDetailGoodsActivity::class.java).putExtra("ST_CODE", o.ordStCode), "GOODS")
            binding.btnMenuHistory -> start(Intent(this, OrderHistoryDialog::class.java)
                .putExtra("ORDER_NO", mOrderNo).putExtra("ORDER_SERVICE_TYPE", orderServiceType), "")
            binding.btnToolbarMessage -> start(Intent(this, RealMessageCategoryDialog::class.java)
                .putExtra("CATEGORY_TYPE", "ORDER").putExtra("ORDER_NO", mOrderNo).putExtra("ORDER_DETAIL", o), "")
            // Passes the cached store's coordinates, or the order's pickup coordinates when the
            // store is not cached.
            binding.btnSearchAddress, binding.btnAddressMap -> StCache.getStInfo(o.ordStCode).let { st ->
                start(Intent(this, AddressSearchActivity::class.java).putExtra("ST_CODE", o.ordStCode)
                    .putExtra("ST_LONGITUDE", st?.stLngX ?: o.saLngX).putExtra("ST_LATITUDE", st?.stLatY ?: o.saLatY), "ADDR")
            }
            binding.btnCustomerSearch -> {
                showProgressDialog()
                // The phone number is sent without dashes.
                OrderSender.searchCustomer(o.ordStCode, binding.etCustomerPhoneNumber.text.toString().replace("-", ""),
                    SearchCustomerCallback(this))
            }
            binding.btnCustomerPhoneCall -> DeviceUtil.telCall(this, binding.etCustomerPhoneNumber.text.toString())
            binding.btnOrderShopTel -> DeviceUtil.telCall(this, o.ordStTel)
            binding.btnCthWk -> DeviceUtil.telCall(this, o.cthWkTel)
            binding.btnReadyUserTime -> start(Intent(this, TimePickerCustomDialog::class.java), "TIME")
            binding.btnMemoMacro -> start(Intent(this, ChoiceDialog::class.java).putExtra("ACTION", "MemoMacro")
                .putExtra("DATA", ArrayList(resources.getStringArray(ResourceKeys.memo_macro_value).toList())), "MEMO")
            // Steps of 500, and the decrease stops at 0. Example: 300 minus 500 gives 0.
            binding.btnFeesIncrease -> showDvryFee(getCurrentDvryFee() + 500)
            binding.btnFeesDecrease -> showDvryFee((getCurrentDvryFee() - 500).coerceAtLeast(0))
            binding.btnBrAddPriceIncrease, binding.btnBrAddPriceDecrease -> {
                val step = if (v == binding.btnBrAddPriceIncrease) 500 else -500
                val price = StringUtil.toInteger(binding.etBrAddPrice.text.toString().replace(",", "")) + step
                // The branch add price stays within 0 to 10000. Example: 9800 plus 500 gives
                // 10000.
                binding.etBrAddPrice.setText(price.coerceIn(0, 10000).toString())
            }
            binding.btnAgenciesCountIncrease, binding.btnAgenciesCountDecrease -> {
                val step = if (v == binding.btnAgenciesCountIncrease) 1 else -1
                // The count never drops below 1. Example: 1 minus 1 stays 1.
                binding.tvAgenciesCount.text = (StringUtil.toInteger(binding.tvAgenciesCount.text.toString()) + step).coerceAtLeast(1).toString()
            }
        }
    }

    private fun confirm(message: CharSequence, action: () -> Unit) = AlertDialogHelper.Builder(this)
        .setTitle(StringResources.alert).setMessage(message.toString())
        .setButton1(StringResources.ok) { action() }.setButton2(StringResources.cancel).show()

    private fun openPayment(o: OrderInfo) =
        start(Intent(this, OrderPaymentDialog::class.java).putExtra("ORDER_NO", mOrderNo).putExtra("ORDER_DETAIL", o), "")

    /**
     * The tag must be set before launching, since onResult reads it when the result arrives. A
     * second start before that result replaces it.
     */
    private fun start(intent: Intent, request: String) {
        pendingRequest = request
        exStartActivity(intent, launcher, TransitionType.FADE)
    }

    private fun onResult(result: ActivityResult) {
        val data = result.data
        val o = orderDetail
        // Cancelled results, and results arriving while no order exists, are dropped.
        if (result.resultCode != Activity.RESULT_OK || o == null) return
        // Dispatches on the tag saved by start. The TIME branch pads each part to two digits, e.g.
        // hour 9 and minute 5 give "09:05".
        when (pendingRequest) {
            "STORE" -> applyStore(data?.getStringExtra("ST_CODE"))
            "DVRY" -> { o.dvryTypeCd = data?.getStringExtra("DVRY_TYPE_CD") ?: o.dvryTypeCd; binding.tvDvryTypeName.text = o.dvryTypeCd }
            "ADDR" -> IntentUtil.intentSerializable(data!!, "RESULT_ADDR", AddressInfo2::class.java)?.let {
                eaAddress.setMacroData(it)
                showAddress()
                // The fee is looked up again, since getFees reads the new coordinates through
                // readInputs.
                handler.getFees()
            }
            "TIME" -> binding.tvReadyUserTime.text = "%02d:%02d".format(data?.getIntExtra("HOUR", 0), data?.getIntExtra("MINUTE", 0))
            "MEMO" -> {
                val macros = resources.getStringArray(ResourceKeys.memo_macro_value)
                // POSITION indexes the macro array and appends to the existing memo. A missing or
                // out-of-range position appends nothing.
                macros.getOrNull(data?.getIntExtra("POSITION", -1) ?: -1)?.let { binding.etMemo.append(it) }
            }
            "GOODS" -> @Suppress("UNCHECKED_CAST") (IntentUtil.intentSerializable(data!!, "GOODS", ArrayList::class.java) as? ArrayList<Goods>)?.let {
                // In request mode the chosen goods wait here until the order number exists.
                // Otherwise the first one is sent now and the rest follow through refreshGoods.
                pendingGoods.addAll(it)
                if (searchGubun != "0" && pendingGoods.isNotEmpty()) handler.getGoodsDetail(pendingGoods.removeAt(0))
            }
        }
    }

    /** Takes the store of a new order (or a changed store of an order, whose goods then go). */
    private fun applyStore(stCode: String?) {
        // Store codes not found in the cache are ignored.
        val st = StCache.getStInfo(stCode) ?: return
        orderDetail?.apply {
            // Changing the store of an existing order marks its goods for removal. In request mode
            // the flag stays unset.
            if (ordStCode != st.stCode && searchGubun != "0") resetGoodsOnUpdate = true
            ordStCode = st.stCode; ordStName = st.stName; ordStTel = st.stTel
            saAppAddr = st.stAppAddr; saLatY = st.stLatY; saLngX = st.stLngX
            // A delivery type already set is kept, and the store's type is taken only when none is
            // set.
            if (dvryTypeCd.isEmpty()) dvryTypeCd = st.dvryTypeCd
        }
        binding.tvOrderShopName.text = st.stName
        binding.etSaAppAddr.setText(st.stAppAddr)
        binding.tvDvryTypeName.text = orderDetail?.dvryTypeCd
    }

    /** The customer address chosen from a customer search. */
    inner class CustomerView {
        fun notifyCustomerDataChanged(addr: ResSearchCustomer.Addr?) {
            // A null address changes nothing. Otherwise the fee is looked up again for the newly
            // chosen address.
            addr ?: return
            eaAddress.setCustomerData(addr, if (addr.cuAddr4.isNotEmpty()) "J" else "R")
            showAddress()
            handler.getFees()
        }
    }

    /** Extra charge and distance of the fee lookup. */
    inner class DvryInfoView {
        fun notifyExChanged(exCharge: String) {
            binding.tvDvryExCharge.text = AmountFormatter.getAmount(exCharge)
        }

        fun notifyDistanceChanged(distance: String) {
            binding.tvAddressDistance.text = AmountFormatter.getDistance(distance)
        }
    }

    /** The requests of this screen; their replies come back through the *Callback classes. */
    inner class DeliveryRequestHandler {
        private val activity get() = this@OrderDetailActivity

        fun getOrdInfo() {
            showProgressDialog()
            // A3 and A3 hub have their own loaders and callbacks. Every other type, A1 included,
            // loads as A1.
            when (orderServiceType) {
                DeliveryTypes.A3 -> OrderSender.getA3OrdInfoV01(mOrderNo, searchGubun, OrderA3DetailCallback(activity, this))
                DeliveryTypes.A3_HUB -> OrderSender.getA3HubOrdInfoV01(mOrderNo, searchGubun, OrderA3InfoCallback(activity, this))
                else -> OrderSender.getA1OrdInfoV01(mOrderNo, searchGubun, OrderA1InfoCallback(activity, this))
            }
        }

        /** The loaded order is in orderDetail. */
        fun getOrdInfoProc() {
            // The loaded order takes the type resolved in onCreate, which later status and goods
            // calls use.
            orderDetail?.orderServiceType = orderServiceType
            showOrder()
            loadGoods()
        }

        fun getFees() {
            val o = orderDetail ?: return
            readInputs(o)
            // No lookup runs until a destination latitude and a store exist. readInputs above has
            // already saved the inputs either way.
            if (o.eaLatY.isEmpty() || o.ordStCode.isEmpty()) return
            showProgressDialog()
            OrderSender.getFees(o, DeliveryFeeCallback(activity))
        }

        fun putRequestDelivery(ordStatusCd: String) {
            val o = orderDetail ?: return
            readInputs(o)
            if (o.ordStCode.isEmpty() || o.eaAddrStr.isEmpty()) {
                toast(StringResources.delivery_request_empty_addr)
                return
            }
            // Both request buttons are disabled so the order is not submitted twice while this
            // request runs.
            binding.btnBottomRequest.isEnabled = false
            binding.btnBottomStatusInquiry.isEnabled = false
            showProgressDialog()
            val memo = binding.etMemo.text.toString()
            if (ordStatusCd == "2001") OrderSender.putRequestDelivery(o, ordStatusCd, memo, DeliveryRequestCallback(activity))
            else OrderSender.putRequestDelivery(o, ordStatusCd, memo, DeliveryRequestAltCallback(activity))
        }

        fun updateOrder() {
            val o = orderDetail ?: return
            readInputs(o)
            showProgressDialog()
            // A3 types use UpdateOrderWithListenerCallback. Both paths pass no extra listener.
            if (orderServiceType == DeliveryTypes.A1) OrderSender.modA1OrdInfo(o, UpdateOrderCallback(activity, null))
            else OrderSender.modA3OrdInfo(o, UpdateOrderWithListenerCallback(activity, null))
        }

        fun modOrdStatus(ordStatusCd: String, callback: listeners.ResultCallback?) {
            // The question is the status name followed by a shared question string.
            confirm(OrderUtil.getOrderStatusName(ordStatusCd) + getString(StringResources.ord_takeout_detail_question)) {
                showProgressDialog()
                // A local function, so each send gets a fresh callback object.
                fun listener() = if (orderServiceType == DeliveryTypes.A1) OrdStatusCallback(activity, ordStatusCd, callback)
                else ChangeOrdStatusCallback(activity, ordStatusCd, callback)
                // The first send omits the extra argument. ConfirmFirstListener receives a block
                // that resends the same status change with "2" and a new callback.
                OrderSender.modOrdStatus(mOrderNo, ordStatusCd, orderServiceType, ConfirmFirstListener(activity, listener()) {
                    OrderSender.modOrdStatus(mOrderNo, ordStatusCd, orderServiceType, listener(), "2")
                })
            }
        }

        fun cancelAj() {
            showProgressDialog()
            OrderSender.cancelAj(mOrderNo, CancelOrderCallback(activity, this))
        }

        fun getGoodsDetail(goods: Goods) {
            // Only request mode keeps names, for the final summary.
            if (searchGubun == "0") requestGoodsNames.add(goods.goodsName)
            showProgressDialog()
            OrderSender.getGoodsDetail(orderDetail?.ordStCode, goods.stGoodsNo, GoodsDetailCallback(activity, this, goods))
        }

        fun putOrdGoods(goods: Goods, detail: GoodsDetail) {
            showProgressDialog()
            OrderSender.putOrdGoods(mOrderNo, goods, detail, PutOrdGoodsCallback(activity, goods, this))
        }

        /** Sends the next add-on item of [goods]; the callback comes back while any are left. */
        fun putOrdAddGoods(goods: Goods, goodsNo: String) {
            // Takes add-ons from the front of goods.addGoodsList, emptying it as they are sent.
            // With none left, refreshGoods picks the next goods or reloads.
            val add = goods.addGoodsList.removeFirstOrNull() ?: return refreshGoods()
            showProgressDialog()
            OrderSender.putOrdAddGoods(mOrderNo, goodsNo, add, PutOrdAddGoodsCallback(activity, goods, this, goodsNo))
        }

        fun modOrderGoodsReset() {
            // Cleared before sending, so a store change triggers one reset.
            resetGoodsOnUpdate = false
            showProgressDialog()
            OrderSender.modOrderGoodsReset(mOrderNo, ResetOrderGoodsCallback(activity))
        }

        /** Last step of a request: the goods summary, then the screen closes. */
        fun modOrdGoodsName() {
            // Names come from the adapter's goods when it exists, else from the names gathered
            // while registering.
            val names = goodsAdapter?.ordGoodsList?.map { it.goodsName } ?: requestGoodsNames
            // Example: "Tea", "Cake" and "Pie" give "Tea 외 2건". A single name stays as is, and no
            // names give an empty summary.
            val goodsName = when (names.size) { 0 -> ""; 1 -> names[0]; else -> "${names[0]} 외 ${names.size - 1}건" }
            showProgressDialog()
            // A1 replies through GoodsNameModifyCallback and other types through
            // ModOrdGoodsNameCallback.
            if (orderServiceType == DeliveryTypes.A1) OrderSender.modOrdGoodsName(mOrderNo, goodsName, DeliveryTypes.A1, GoodsNameModifyCallback(activity))
            else OrderSender.modOrdGoodsName(mOrderNo, goodsName, orderServiceType, ModOrdGoodsNameCallback(activity))
        }
    }
}
