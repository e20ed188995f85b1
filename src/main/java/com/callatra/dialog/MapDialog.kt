/*
 * Shows an order's store and destination, and optionally a courier's live position, on a map
 * inside a transparent activity. onCreate reads ORDER_DETAIL and WK_CODE from the intent and sets
 * up NaverMapManager. Once the map is ready, it either draws once through refreshMap or starts
 * WkListPoller. The poller calls OrderDetailLoader.getWkInfo, which stores wkDetail, redraws, and
 * re-arms the poller until the activity is destroyed. An address change started from
 * btnEaAddressMod comes back through handleActivityResult, which reloads the order and makes
 * finish return the updated order to the caller. cameraFitted makes only the first draw after
 * setup or reload move the camera.
 */
package com.callatra.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import api.OrderSender
import api.ServerApi
import app.binding.DialogMapBinding
import org.greenrobot.eventbus.Subscribe
import app.cache.ConfigRepository
import mapcallback.MapCallback
import com.callatra.entity.database.ConfigDB
import app.util.StringUtil
import app.config.EventBus
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import map.NaverMapManager
import app.model.BaseMessage
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import network.TcpClient.TcpListener
import map.overlay.GeoCoordinate
import map.overlay.MapResult
import map.overlay.MapViewport
import map.overlay.MarkerInfo
import map.overlay.PolylineInfo
import packet.OrderDetailResponse
import packet.ResText
import packet.ResWkInfo
import app.res.ColorRes
import app.res.DeliveryTypes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.LoadState
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.DeviceUtil
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.OrderUtil
import widget.ButtonUtils
import kotlin.math.abs

class MapDialog : BaseActivity(){

    /**
     * Inflated on first access, which is setContentView in onCreate. It is only touched from the
     * main thread, so the lazy delegate skips locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogMapBinding.inflate(layoutInflater)
    }

    /**
     * Created only in courier mode, when wkCode is non-empty. While it stays null, onTicket
     * ignores loading events.
     */
    private var loadingView: View? = null

    /**
     * The order being shown. It comes from the ORDER_DETAIL extra, is replaced wholesale by the
     * A1/A3 reloads, and is returned to the caller by finish when hasResultChange is set.
     */
    @JvmField
    var orderDetail: OrderDetailResponse.OrderInfo? = null

    /**
     * The latest courier record from getWkInfo. It stays null until the first successful poll, and
     * while null refreshMap draws no courier marker.
     */
    @JvmField
    var wkDetail: ResWkInfo.WkInfo? = null

    /**
     * Courier code from the WK_CODE extra. When non-empty it turns on event-bus registration, the
     * loading indicator and polling.
     */
    private var wkCode: String? = null

    private var mapManager: NaverMapManager? = null

    /**
     * False means the next refreshMap should move the camera. It becomes true after that first
     * move, and handleActivityResult sets it back to false.
     */
    private var cameraFitted: Boolean = false
    /**
     * Set only when an address-change result comes back OK; it tells finish to hand orderDetail
     * back with RESULT_OK.
     */
    private var hasResultChange: Boolean = false

    private val orderDetailLoader = OrderDetailLoader()
    private val wkListPoller = WkListPoller()

    inner class OrderDetailLoader {
        // Reloads an A1 order by its ordNo and redraws. It requires orderDetail to be non-null,
        // because it reads ordNo before sending.
        fun loadOrderInfoA1() {
            showProgressDialog()

            // ordNo is captured before the request, because the response record replaces
            // orderDetail and the number is copied back onto it afterwards.
            val ordNo = orderDetail!!.ordNo

            OrderSender.getA1OrdInfoV01(ordNo, "1", object : TcpListener {
                override fun fail(msg: String) {
                    // The listener may be called off the main thread, so toast and dialog work is
                    // moved onto the main thread through MainScope.
                    MainScope().launch {
                        dismissProgressDialog()
                        toast(msg)
                    }
                }

                override fun success(response: String) {
                    MainScope().launch {
                        dismissProgressDialog()

                        val resOrderList = JsonUtil.fromJson(OrderDetailResponse.serializer(), response)
                        if ("1" == resOrderList.outCode) {
                            val detailList = resOrderList.orderDetail
                            if (detailList.isEmpty()) {
                                toast(resOrderList.outMsg, StringResources.ord_takeout_detail_error_order_empty)
                                return@launch
                            }

                            // Only the first detail row is used. Its service type is forced back
                            // to A1 so that later calls to getOrderDetail dispatch here again.
                            orderDetail = detailList[0]
                            orderDetail!!.ordNo = ordNo
                            orderDetail?.orderServiceType = DeliveryTypes.A1

                            binding.tvEaAddr.text = orderDetail!!.eaAddrStr
                            refreshMap()

                        } else {
                            toast(resOrderList.outMsg)
                        }
                    }
                }
            })
        }

        // Same flow as loadOrderInfoA1, except the response is a ResText whose row1 is converted
        // by OrderFormatter. Here outMsg is also shown on success.
        fun loadOrderInfoA3() {
            showProgressDialog()

            val ordNo = orderDetail!!.ordNo

            OrderSender.getA3OrdInfoV01(ordNo, "1", object : TcpListener {
                override fun fail(msg: String) {
                    MainScope().launch {
                        dismissProgressDialog()
                        toast(msg)
                    }
                }

                override fun success(response: String) {
                    MainScope().launch {
                        dismissProgressDialog()

                        val resOrderList = JsonUtil.fromJson(ResText.serializer(), response)
                        if ("1" == resOrderList.outCode) {
                            val list = resOrderList.row1
                            if (StringUtil.isEmpty(list)) {
                                toast(resOrderList.outMsg, StringResources.ord_takeout_detail_error_order_empty)
                                return@launch
                            }

                            toast(resOrderList.outMsg)

                            // The list is known to be non-empty at this point, so the first row is
                            // converted and tagged A3 for later dispatch.
                            orderDetail = OrderFormatter.changeFormatA3OrdDetail(list!![0])
                            orderDetail!!.ordNo = ordNo
                            orderDetail?.orderServiceType = DeliveryTypes.A3

                            binding.tvEaAddr.text = orderDetail!!.eaAddrStr
                            refreshMap()

                        } else {
                            toast(resOrderList.outMsg)
                        }
                    }
                }
            })
        }

        // Picks the loader by orderServiceType. Any type other than A1 or A3 falls through and
        // nothing is reloaded.
        fun getOrderDetail() {
            val od = orderDetail!!

            when (od.orderServiceType) {
                DeliveryTypes.A1 -> loadOrderInfoA1()
                DeliveryTypes.A3 -> loadOrderInfoA3()
            }
        }

        // One polling step for courier info. The WK_LIST indicator is set to Y for the duration of
        // the request and back to N in both callbacks.
        fun getWkInfo() {
            AppEventPublisher.callLoading("WK_LIST", "Y")

            ServerApi.getWkInfoV01(wkCode, object : TcpListener {
                override fun fail(msg: String) {
                    AppEventPublisher.callLoading("WK_LIST", "N")

                    dismissProgressDialog()
                    asyncToast(msg)

                    // Failure still schedules the next poll five seconds later, so a network error
                    // does not end polling. The isDestroyed check keeps a late callback from
                    // restarting the loop.
                    if (!isDestroyed) {
                        wkListPoller.startWkList(false)
                    }
                }

                override fun success(response: String) {
                    AppEventPublisher.callLoading("WK_LIST", "N")

                    // The body runs on the UI thread, because it touches wkDetail and the views
                    // through refreshMap.
                    runOnUiThread {

                        try {
                            val res = JsonUtil.fromJson(ResWkInfo.serializer(), response)

                            if ("1" == res.outCode) {
                                if (!StringUtil.isEmpty(res.wkInfoList)) {
                                    // Only the first entry of wkInfoList is used as the courier to
                                    // show.
                                    wkDetail = res.wkInfoList!![0]
                                    refreshMap()
                                } else {
                                    toast("배송원 정보가 없습니다.")
                                }
                            } else {
                                toast(res.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.error(logTag, "getWkInfo", e)
                            toast(StringResources.error_message)
                        } finally {
                            // Rescheduling sits in finally, so a parse error or an empty list
                            // still keeps the five-second loop going.
                            if (!isDestroyed) {
                                wkListPoller.startWkList(false)
                            }
                        }
                    }
                }
            })
        }

    }

    /**
     * Drives repeated getWkInfo calls through a main-looper Handler, using a single message code.
     */
    inner class WkListPoller {
        private val TIMER_WK_LIST = 2

        /**
         * The handler returns true for every message, so any message counts as handled. Only
         * TIMER_WK_LIST triggers a poll.
         */
        private val handler: Handler = Handler(Looper.getMainLooper()) {
            if (it?.what == TIMER_WK_LIST) {
                orderDetailLoader.getWkInfo()
            }

            true
        }

        /**
         * wk 간격
         * @param immediate true - 즉시, false - 5초 후에 호출
         */
        fun startWkList(immediate: Boolean) {
            // Any pending message is removed first, so at most one poll is ever queued. Example:
            // calling with false at t and again at t+2s leaves one poll at t+7s. Calling with true
            // runs it on the next loop turn.
            handler.removeMessages(TIMER_WK_LIST)
            handler.sendEmptyMessageDelayed(TIMER_WK_LIST, if (immediate) 0L else 5000L)
        }


        /**
         * Cancels the queued poll. A request already in flight can still call startWkList, which
         * its isDestroyed check then blocks.
         */
        fun stopWkList() {
            handler.removeMessages(TIMER_WK_LIST)
        }

    }

    /**
     * 배송주소변경
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleActivityResult
    )

    /**
     * One shared listener sends all three buttons to onButtonClick, which tells them apart by view
     * id.
     */
    private val onClickListener = View.OnClickListener { v: View ->
        onButtonClick(v)
    }

    /**
     * Handle activity result
     * @param result Result
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Only an OK result from the address-change screen starts a reload. The camera flag is
        // reset so that the reloaded addresses are framed again.
        if (result.resultCode == RESULT_OK) {
            try {
                cameraFitted = false
                hasResultChange = true
                // The reload is asynchronous. hasResultChange is already set here, so finish
                // returns orderDetail even if the reload later fails.
                orderDetailLoader.getOrderDetail()
            } catch (e: Exception) {
                LogUtil.error(logTag, "onActivityResult", e)
            }
        }
    }

    /**
     * 버튼 클릭
     * @param v v
     */
    private fun onButtonClick(v: View) {
        val id = v.id

        when {
            id == ViewIds.btnClose -> finish()

            id == ViewIds.btnCall -> {
                var wkTel: String? = null

                // An order's cthWkTel takes priority whenever an order exists, even in courier
                // mode. wkDetail.wkTel is used only when there is no order.
                if (!StringUtil.isEmpty(orderDetail)) {
                    wkTel = orderDetail!!.cthWkTel
                } else if (!StringUtil.isEmpty(wkDetail)) {
                    wkTel = wkDetail!!.wkTel
                } else {
                    toast(StringResources.map_err_empty_wk_tel)
                    return
                }

                DeviceUtil.telCall(context, wkTel)
            }

            id == ViewIds.btnEaAddressMod -> {
                // orderDetail is passed along, and the screen is started through activityLauncher
                // so that its result reaches handleActivityResult.
                var intent = Intent(this, EaAddressModMapDialog::class.java)
                intent.putExtra("ORDER_DETAIL", orderDetail)
                exStartActivity(intent, activityLauncher, TransitionType.FADE)
            }
        }
    }


    /**
     * 마커 및 경로선 새로고침
     */
    fun refreshMap() {
        // The call button is hidden when there is no courier record or it has no wkAuthTel.
        // Nothing in refreshMap makes the button visible again.
        if (StringUtil.isEmpty(wkDetail)) {
            binding.btnCall.visibility = View.GONE
        } else if (StringUtil.isEmpty(wkDetail!!.wkAuthTel)) {
            binding.btnCall.visibility = View.GONE
        }

        // The delivery-group check can hide address editing (YES). It can also end the dialog
        // while group data is still loading, before anything is drawn.
        when (OrderUtil.whetherTaDvryGroup(
            orderDetail?.dvryTypeCd,
            UserInfoPrefs.getDvryTypeCd()
        )) {
            LoadState.YES -> binding.btnEaAddressMod.visibility = View.GONE
            LoadState.LOADING_DVRY_GROUP -> {
                toast("배달대행 정보를 로딩중 입니다. 잠시 후 다시 시도하십시오.")
                finish()
                return
            }
            else -> {}
        }

        // Markers, lines and mapBound locations are cleared and rebuilt on every refresh, but the
        // locations only move the camera while cameraFitted is false.
        mapManager!!.allRemoveMarker()
        mapManager!!.allRemovePolyLine()
        // The viewport's location list is rebuilt from scratch, so it only ever holds the points
        // drawn by this refresh.
        mapBound.mapBoundLocations.clear()

        // wkX and wkY remain null unless the courier has both a latitude and a longitude. The
        // no-order camera move then receives nulls.
        var wkX: String? = null
        var wkY: String? = null

        if (!StringUtil.isEmpty(wkDetail)) {
            if (!StringUtil.isEmpty(wkDetail!!.wkLatY)) {
                if (!StringUtil.isEmpty(wkDetail!!.wkLngX)) {
                    // The pin shows GPS state: gps_on for "Y", gps_off for any other non-empty
                    // value, and the plain pin when gpsUseYn is empty.
                    val pinId = if (StringUtil.isEmpty(wkDetail!!.gpsUseYn)) {
                        DrawableIds.img_pin_wk_location
                    } else {
                        if (wkDetail!!.gpsUseYn == "Y") {
                            DrawableIds.img_pin_wk_location_gps_on
                        } else {
                            DrawableIds.img_pin_wk_location_gps_off
                        }
                    }

                    val lat = wkDetail!!.wkLatY
                    val lng = wkDetail!!.wkLngX
                    wkY = lat
                    wkX = lng

                    val geoWk = GeoCoordinate()
                    geoWk.latY = StringUtil.toDouble(lat)
                    geoWk.lngX = StringUtil.toDouble(lng)
                    mapBound.mapBoundLocations.add(geoWk)

                    val markerWk = MarkerInfo()
                    // The marker key is the courier code plus "WK". For example, wkCode "123"
                    // gives "123WK".
                    markerWk.pinIndex = wkCode + "WK"
                    markerWk.lngX = lng
                    markerWk.latY = lat
                    markerWk.imgResId = pinId
                    markerWk.gpsAccuracy = wkDetail!!.gpsAccuracy
                    markerWk.infoWindowType = "WK"
                    markerWk.infoWindowMemo = wkDetail!!.wkName
                    markerWk.isInfoWindowOpen = true
                    markerWk.isCircleOverlay = true
                    mapManager!!.putMarker(markerWk)
                }
            }
        }


        // In pure courier mode the camera is centred on the courier position once, and the order
        // markers and line are skipped.
        if (StringUtil.isEmpty(orderDetail)) {
            if (!cameraFitted) {
                mapManager!!.moveCamera(wkX, wkY)
                cameraFitted = true
            }
            return
        }

        // The absolute difference between ordDate and the current time, in whatever unit DateUtil
        // returns, truncated to Int for the destination marker. The final else branch below
        // overrides it with -1.
        val elapsedTime = abs(
            DateUtil.getDifferenceTime(
                "",
                orderDetail!!.ordDate,
                "0"
            )
        ).toInt()

        val saAdr = orderDetail!!.eaAddrStr
        val geoEa = GeoCoordinate()
        geoEa.latY = StringUtil.toDouble(orderDetail!!.eaLatY)
        geoEa.lngX = StringUtil.toDouble(orderDetail!!.eaLngX)
        mapBound.mapBoundLocations.add(geoEa)

        //도착지 마커
        val markerEa = MarkerInfo()
        // Destination and store markers share ordTodayNo as their key prefix, with "EA" or "ST"
        // added. For example, 7 gives "7EA" and "7ST".
        markerEa.pinIndex = orderDetail!!.ordTodayNo.toString() + "EA"
        markerEa.lngX = orderDetail!!.eaLngX
        markerEa.latY = orderDetail!!.eaLatY
        markerEa.elapsedTime = elapsedTime
        markerEa.infoWindowType = "EA"
        markerEa.infoWindowMemo = saAdr
        markerEa.isInfoWindowOpen = true

        val geoSt = GeoCoordinate()
        geoSt.latY = StringUtil.toDouble(orderDetail!!.saLatY)
        geoSt.lngX = StringUtil.toDouble(orderDetail!!.saLngX)
        mapBound.mapBoundLocations.add(geoSt)

        //가맹점 마커
        val markerSt = MarkerInfo()
        markerSt.pinIndex = orderDetail!!.ordTodayNo.toString() + "ST"
        markerSt.imgResId = DrawableIds.img_pin_store_bg
        markerSt.lngX = orderDetail!!.saLngX
        markerSt.latY = orderDetail!!.saLatY
        markerSt.infoWindowType = "ST"

        // A3 orders label the store pin with saAppAddr. All other types use the store name.
        val stAdr = if (orderDetail!!.orderServiceType == DeliveryTypes.A3) {
            orderDetail!!.saAppAddr
        } else {
            orderDetail!!.ordStName
        }

        markerSt.infoWindowMemo = stAdr
        markerSt.isInfoWindowOpen = true

        //선 굿기용
        val polyLineInfo = PolylineInfo()
        // The line runs from store to destination. Courier coordinates are added only when
        // wkDetail exists, and can therefore be null or empty.
        polyLineInfo.line_index = orderDetail!!.ordTodayNo
        polyLineInfo.sa_x = orderDetail!!.saLngX
        polyLineInfo.sa_y = orderDetail!!.saLatY
        polyLineInfo.ea_x = orderDetail!!.eaLngX
        polyLineInfo.ea_y = orderDetail!!.eaLatY

        if (!StringUtil.isEmpty(wkDetail)) {
            polyLineInfo.wk_y = wkDetail!!.wkLatY
            polyLineInfo.wk_x = wkDetail!!.wkLngX
        }


        // Status codes are checked in order: 3001, 3003, the ready check, then 1002. The first
        // match sets both the destination pin and the line color.
        if (orderDetail!!.ordStatusCd == "3001") {
            markerEa.imgResId = DrawableIds.img_pin_action
            polyLineInfo.colorResId = ColorRes.map_line_action
        } else if (orderDetail!!.ordStatusCd == "3003") {
            markerEa.imgResId = DrawableIds.img_pin_start
            polyLineInfo.colorResId = ColorRes.map_line_start
        } else if (OrderUtil.isOrdStatusReady(orderDetail!!.ordStatusCd)) {
            markerEa.imgResId = DrawableIds.img_pin_ready               //주문상태 준비중
            polyLineInfo.colorResId = ColorRes.map_line_ready
        } else if ("1002" == orderDetail!!.ordStatusCd) {      //대기
            markerEa.imgResId = DrawableIds.img_pin_wait
            polyLineInfo.colorResId = ColorRes.map_line_wait
        } else {
            markerEa.imgResId = DrawableIds.img_pin_customer
            // For any other status the customer pin is used, and elapsedTime -1 replaces the
            // computed value.
            markerEa.elapsedTime = -1
            polyLineInfo.colorResId = ColorRes.map_line_action
        }


        mapManager!!.putMarker(markerEa)
        mapManager!!.putMarker(markerSt)
        mapManager!!.putPolyLine(polyLineInfo)

        // The viewport is handed to the map only on the first draw after setup or reload, so
        // poll-driven redraws keep the user's camera position.
        if (!cameraFitted) {
            mapManager!!.mapBound = mapBound
            cameraFitted = true
        }
    }


    /**
     * Shared viewport. onCreate sets its paddings when the map is ready, refreshMap refills its
     * locations, and it is passed to mapManager only for camera fits.
     */
    private val mapBound = MapViewport()

    override fun finish() {
        // orderDetail is dereferenced with !!, so this path expects an order whenever
        // hasResultChange is true, which only the address-change flow sets.
        if (hasResultChange) {
            val intent = Intent()
            intent.putExtra("ORDER_DETAIL", orderDetail!!)
            setResult(RESULT_OK, intent)
        }

        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val dw = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(dw)

        // Either extra may be absent. The check below ends the dialog when there is neither an
        // order nor a non-empty courier code.
        wkCode = intent.getStringExtra("WK_CODE")
        orderDetail = IntentUtil.intentSerializable(intent, "ORDER_DETAIL", OrderDetailResponse.OrderInfo::class.java)

        if (orderDetail == null && (wkCode == null || wkCode!!.isEmpty())) {
            if (orderDetail == null)
                toast(StringResources.error_message_empty_ord)
            else
                toast(StringResources.error_message_empty_wk)
            finish()
            return
        }

        binding.btnCall.setOnClickListener(onClickListener)
        binding.btnEaAddressMod.setOnClickListener(onClickListener)
        binding.btnClose.setOnClickListener(onClickListener)

        if (!StringUtil.isEmpty(orderDetail)) {
            binding.tvTitle.text = "주문 위치"
            binding.vgAddr.visibility = View.VISIBLE
            binding. tvSaAddr.text = orderDetail!!.ordStName
            binding. tvEaAddr.text = orderDetail!!.eaAddrStr

            // An order without ordNo cannot be reloaded after an address change, because both
            // loaders send ordNo, so the edit button is hidden.
            if (orderDetail?.ordNo.isNullOrEmpty()) {
                binding.btnEaAddressMod.visibility = View.GONE
            }

        } else if (!StringUtil.isEmpty(wkCode)) {
            binding.tvTitle.text = "배송원 위치"
            binding. vgAddr.visibility = View.GONE
            binding. btnEaAddressMod.visibility = View.GONE
            }

        // Event-bus registration and the loading indicator exist only in courier mode. The
        // indicator starts with SOCKET on and WK_LIST off.
        if (!StringUtil.isEmpty(wkCode)) {
            EventBus.getInstance().register(this)
            loadingView = ButtonUtils.initLoading(activity, ViewIds.flCenter)
            AppEventPublisher.callLoading("SOCKET", "Y")
            AppEventPublisher.callLoading("WK_LIST", "N")
        }

        // MAP_GUBUN from the config cache selects the map mode passed to NaverMapManager. It
        // defaults to 0 when no config row exists.
        var mapGubun = 0
        val config: ConfigDB? = ConfigRepository.getAAURL("MAP_GUBUN")

        if (config != null) {
            mapGubun = StringUtil.toInteger(config.cfgValue)
        }

        mapManager = NaverMapManager(this, mapGubun)
        // Nothing is drawn until this callback reports success. A failed map setup shows the
        // message and closes the dialog.
        mapManager!!.setMapSetting(ViewIds.flMap, object : MapCallback {
            override fun onFail(msg: String) {
                LogUtil.error(logTag, msg)
                asyncToast(msg)
                finish()
            }

            override fun onSuccess(mapResult: MapResult) {

                runOnUiThread {
                    try {
                        val params = Bundle()
                        val shortClassName = intent?.component?.shortClassName
                        params.putString("activity_name", shortClassName)
                        params.putString("action_view", intent?.action)
                        LogUtil.logEvent("map_view", params)
                    } catch (e: Exception) {
                        LogUtil.warn(logTag, "firebaseEvent", e)
                    }

                    // Lightness comes from preferences and defaults to 0. The zoom control view is
                    // hidden for any non-default map mode.
                    mapManager!!.setLightness(MannaPrefs.get("NAVER_MAP_LIGHTNESS", 0))

                    if (mapGubun != 0) {
                        binding.zoom.visibility = View.GONE
                    }

                    mapManager!!.setZoomControlView(ViewIds.zoom)

                    val fitBoundsPadding =
                        resources.getDimensionPixelSize(DimenRes.fit_bounds_padding)
                    val fitBoundsPaddingTop =
                        resources.getDimensionPixelSize(DimenRes.fit_bounds_padding_top)
                    val fitBoundsPaddingBottom =
                        resources.getDimensionPixelSize(DimenRes.fit_bounds_padding_bottom)
                    // Left and right share one padding, while top and bottom each use their own
                    // dimension. The values apply to every later camera fit.
                    mapBound.paddingLeft = fitBoundsPadding
                    mapBound.paddingTop = fitBoundsPaddingTop
                    mapBound.paddingRight = fitBoundsPadding
                    mapBound.paddingBottom = fitBoundsPaddingBottom

                    // Courier mode starts the first poll immediately, and that poll draws the map.
                    // Order mode draws once straight from orderDetail.
                    if (!StringUtil.isEmpty(wkCode)) {
                        wkListPoller.startWkList(true)
                    } else {
                        refreshMap()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregistering is ignored. Registration in onCreate happens only
            // when wkCode is non-empty.
            EventBus.getInstance().unregister(this)
        } catch (e: Exception) {
        }
        // Removes the queued poll so the handler does not call getWkInfo on a destroyed activity.
        wkListPoller.stopWkList()
    }


    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events can still arrive after destruction, and they are dropped here before any view is
        // touched.
        if (isDestroyed) {
            return
        }

        when (ticket.tag!!) {
            EventBus.EventType.LOADING -> {
                if (loadingView == null) return

                // The passenger is cast to BaseMessage. Its type selects the indicator: SOCKET
                // updates tv_1 labelled "S", and WK_LIST updates tv_2. A value of "Y" shows the
                // check-on icon, and any other value shows check-off.
                val value = ticket.passenger as BaseMessage
                val type = value.type

                if (type == "SOCKET") {
                    val tv1 = loadingView!!.findViewById<TextView>(ViewIds.tv_1)
                    tv1.visibility = View.VISIBLE
                    tv1.text = "S"
                    tv1.setBackgroundResource(if (value.value == "Y") DrawableIds.icn_check_on else DrawableIds.icn_check_off)
                } else if (type == "WK_LIST") {
                    val tv2 = loadingView!!.findViewById<TextView>(ViewIds.tv_2)
                    tv2.visibility = View.VISIBLE
                    tv2.text = "배"
                    tv2.setBackgroundResource(if (value.value == "Y") DrawableIds.icn_check_on else DrawableIds.icn_check_off)
                }
            }
            else -> {}
        }
    }
}
