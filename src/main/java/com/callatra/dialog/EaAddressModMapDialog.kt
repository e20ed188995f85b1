/*
 * Lets the user move an order's destination by panning a map. Each time the camera settles, the
 * centre coordinate is looked up over HTTP, and the returned address parts are written into the
 * order taken from the intent. Pressing update copies the typed detail into that same order.
 * Depending on the service type, it then either fetches a fee over TCP and submits the change, or
 * submits it straight away. The map listeners are attached only after the map reports success, and
 * the search, fee and submit steps all read and mutate the one shared orderDetail instance.
 */
package com.callatra.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.binding.EaAddressModMapBinding
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.config.EventBus as BusProvider
import app.res.DeliveryTypes
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import api.ServiceProvider as ApiServiceProvider
import api.OrderSender
import network.TcpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.overlay.MapResult
import extension.exFinishDialogOverrideTransition
import packet.ResAddressXY as AddressXYResponse
import packet.BaseResponse
import packet.OrderDetailResponse.OrderInfo
import packet.ReqAddressXY
import packet.ResDvry
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import map.NaverMapManager
import mapcallback.MapCallback

class EaAddressModMapDialog : BaseActivity() {
    /**
     * Lazy without locking; it is first touched by setContentView in onCreate, and every later use
     * goes through view code.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        EaAddressModMapBinding.inflate(layoutInflater)
    }
    /**
     * Both helpers are inner classes, so they reach orderDetail, binding and the dialog helpers of
     * this activity only when their methods run.
     */
    private val orderUpdater = OrderUpdater()
    private val addressSearch = AddressSearch()
    /**
     * Read once from the "ORDER_DETAIL" extra; this single instance is mutated by address search
     * and update, and is what gets sent and handed back as the result.
     */
    private val orderDetail: OrderInfo? by lazy {
        IntentUtil.intentSerializable(intent, "ORDER_DETAIL", OrderInfo::class.java)
    }

    /**
     * Stays null until onCreate has passed the orderDetail check; later code dereferences it with
     * !! on that basis.
     */
    private var naverMapManager: NaverMapManager? = null

    /**
     * One listener for both buttons, dispatched by view id; any other id is ignored.
     */
    private val buttonClickListener = View.OnClickListener {
        when (it.id) {
            ViewIds.btnClose -> finish()
            ViewIds.btnUpdate -> orderUpdater.modOrderEaAddress()
        }
    }

    /**
     * Routing through this override means every close path, including the callbacks, also applies
     * the dialog exit transition.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Transparent window background so only the dialog layout covers the previous screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Without an order nothing can be edited, so the dialog closes before any listener or map
        // is set up; the later !! uses of orderDetail rely on this early return.
        if (orderDetail == null) {
            toast(StringResources.error_message_empty_ord)
            finish()
            return
        }

        binding.btnUpdate.setOnClickListener(buttonClickListener)
        binding.btnClose.setOnClickListener(buttonClickListener)

        // 타이틀
        binding.tvTitle.text = "도착지 수정"
        // The edit field starts from eaAddr5, and modOrderEaAddress writes it back from here.
        binding.etEaAddr.setText(orderDetail?.eaAddr5)
        binding.vgAddr.visibility = View.VISIBLE

        val mapGubun = ConfigRepository.getAAURL("MAP_GUBUN")
        // A missing MAP_GUBUN entry gives 0; otherwise cfgValue goes through StringUtil.toInteger,
        // and the result picks the map mode passed to NaverMapManager.
        val iMapGubun = if (mapGubun != null) StringUtil.toInteger(mapGubun.cfgValue) else 0
        naverMapManager = NaverMapManager(this, iMapGubun)
        naverMapManager!!.setMapSetting(ViewIds.flMap, object : MapCallback {
            // With no map the destination cannot be picked, so a setup failure logs, toasts and
            // closes the dialog.
            override fun onFail(msg: String) {
                LogUtil.e(logTag, msg)
                asyncToast(msg)
                finish()
            }

            override fun onSuccess(mapResult: MapResult) {
                // Posted to the UI thread because everything below touches views.
                runOnUiThread {
                    // The analytics event is wrapped so a logging failure never stops the map from
                    // being configured.
                    try {
                        val parms = Bundle()
                        parms.putString("activity_name", intent?.component?.shortClassName)
                        parms.putString("action_view", intent?.action)
                        LogUtil.f("map_view", parms)
                    } catch (e: Exception) {
                        LogUtil.w(logTag, "firebaseEvent", e)
                    }
                    naverMapManager!!.setLightness(AppPrefs.get("NAVER_MAP_LIGHTNESS", 0))
                    // A nonzero map mode hides the zoom view, yet its id is still passed to
                    // setZoomControlView below.
                    if (iMapGubun != 0) {
                        binding.zoom.visibility = View.GONE
                    }
                    naverMapManager!!.setZoomControlView(ViewIds.zoom)
                    // Camera listeners are attached only here, once the map is ready.
                    setupMap()
                }
            }
        })
    }

    private fun setupMap() {
        val manager = naverMapManager!!
        // Starts on the order's current destination; note the longitude-then-latitude argument
        // order.
        manager.moveCamera(orderDetail!!.eaLngX, orderDetail!!.eaLatY)
        manager.setCameraIdleListener {
            onCameraIdle(manager)
        }
        manager.setCameraChangeListener { reason, animated ->
            onCameraChange(reason, animated)
        }
    }

    /**
     * Holds at most one pending address search; each idle replaces it.
     */
    private var cameraJob: Job? = null

    /**
     * Debounces searches. Each idle cancels the previous job, waits 300 ms, then reads the camera.
     * If the map settles twice within 300 ms, only the second position is searched. The spinner
     * left by an earlier search is dismissed first.
     */
    private fun onCameraIdle(nmap: NaverMapManager) {
        dismissProgressDialog()
        cameraJob?.cancel()
        cameraJob = CoroutineScope(Dispatchers.IO).launch {
            delay(300)
            // Read after the delay, so this is the latest camera position rather than the one at
            // idle time.
            val loc = nmap.cameraPosition
            addressSearch.getAddress(loc.latitude.toString(), loc.longitude.toString())
        }
    }

    private fun onCameraChange(reason: Int, animated: Boolean) {
        // reason 이 -1 이면 대기 중인 주소 검색을 취소
        if (reason == -1) {
            // Any other reason leaves the pending job alone; the next idle replaces it anyway.
            cameraJob?.cancel()
            cameraJob = null
        }
    }

    /**
     * Prefers eaAddr6 when it is non-empty, else eaAddr4, followed by eaAddr10. For example
     * eaAddr6 "A" with a null eaAddr10 shows "A " with a trailing space.
     */
    private fun updateAddressText() {
        if (!orderDetail?.eaAddr6.isNullOrEmpty()) {
            binding.tvEaAddr.text = "${orderDetail?.eaAddr6} ${orderDetail?.eaAddr10 ?: ""}"
        } else {
            binding.tvEaAddr.text = "${orderDetail?.eaAddr4} ${orderDetail?.eaAddr10 ?: ""}"
        }
    }

    private inner class AddressSearch {
        /**
         * Runs inside the IO coroutine, so the spinner is posted to the main thread through
         * MainScope.
         */
        fun getAddress(lat: String, lng: String) {
            MainScope().launch {
                showProgressDialog()
            }
            // The search base URL comes from addValue1 of the ADDR_XY_SEARCH config; a missing
            // entry sends an empty base URL.
            val value = ConfigRepository.getAAURL("ADDR_XY_SEARCH")
            val baseUrl: String? = value?.addValue1
            ApiServiceProvider.getAddressXYService()?.locationV1(baseUrl.orEmpty(), ReqAddressXY(lat, lng))?.enqueue(SearchCallback())
        }
        private inner class SearchCallback : Callback<AddressXYResponse> {
            /**
             * On transport failure the spinner is cleared and a generic error shown; the order
             * keeps its previous address.
             */
            override fun onFailure(call: Call<AddressXYResponse>, t: Throwable) {
                MainScope().launch {
                    dismissProgressDialog()
                }
                asyncToast(StringResources.error_message)
            }
            override fun onResponse(
                call: Call<AddressXYResponse>,
                response: Response<AddressXYResponse>,
            ) {
                try {
                    // Only HTTP 200 is parsed. A null body, or a resCode other than "0000", logs
                    // and toasts, and its return still passes through the finally block.
                    if (response.code() == 200) {
                        val d = response.body()
                        if (d == null) {
                            LogUtil.w(logTag, "주소검색실패")
                            asyncToast(StringResources.error_message_address_unknown)
                            return
                        } else if (d.header.resCode != "0000") {
                            LogUtil.w(logTag, "주소검색실패")
                            asyncToast(d.header.resMsg, StringResources.error_message_address_unknown)
                            return
                        }
                        // eaAddr5 is not overwritten here, so the detail the user typed survives
                        // each new search.
                        orderDetail?.apply {
                            eaLngX = d.body.eaLngX
                            eaLatY = d.body.eaLatY
                            eaAddr1 = d.body.eaAddr1
                            eaAddr2 = d.body.eaAddr2
                            eaAddr3 = d.body.eaAddr3
                            eaAddr4 = d.body.eaAddr4
                            eaAddr6 = d.body.eaAddr6
                            eaAddr7 = d.body.eaAddr7
                            eaAddr8 = d.body.eaAddr8
                            eaAddr9 = d.body.eaAddr9
                            eaAddr10 = d.body.eaAddr10
                            eaAddr11 = d.body.eaAddr11
                            eaAddr12 = d.body.eaAddr12
                        }
                        updateAddressText()
                    } else {
                        toast(StringResources.error_message)
                    }
                } catch (e: Exception) {
                    LogUtil.e(logTag, "getAddress", e)
                    asyncToast(StringResources.error_message)
                } finally {
                    MainScope().launch {
                        dismissProgressDialog()
                    }
                }
            }
        }
    }

    private inner class OrderUpdater {
        fun modOrderEaAddress() {
            // The typed detail is copied into the order before branching, so both the fee request
            // and the direct update carry it; the old shown address goes blank, so the server makes
            // it again from the moved parts and the detail.
            orderDetail!!.eaAddr5 = binding.etEaAddr.text.toString()
            orderDetail!!.eaAddrStr = ""
            // 1: 요금 조회 후 수정, 3·31: 바로 수정
            when (orderDetail!!.orderServiceType) {
                // A1 prices the new destination first; the A3 types submit directly. Any other
                // service type does nothing.
                DeliveryTypes.A1 -> getFees()
                DeliveryTypes.A3, DeliveryTypes.A3_HUB -> modA3OrdInfo()
            }
        }
        fun modA3OrdInfo() {
            // The reply goes to UpdateCallback, which closes the dialog on success without setting
            // an activity result.
            OrderSender.modA3OrdInfo(orderDetail!!, UpdateCallback())
        }

        fun getFees() {
            // Without a delivery type code there is nothing to price, so the button does nothing.
            if (orderDetail?.dvryTypeCd.isNullOrEmpty()) {
                return
            }
            showProgressDialog()
            // Each addParam call adds one field in turn, so the call order fixes field positions;
            // reordering or dropping one shifts every later field.
            val d = buildString {
                StringUtil.addParam(this, orderDetail!!.ordStCode)
                // 배송구분코드
                StringUtil.addParam(this, orderDetail!!.dvryTypeCd)
                // 출발지위도
                StringUtil.addParam(this, orderDetail!!.saLatY)
                // 출발지경도
                StringUtil.addParam(this, orderDetail!!.saLngX)
                // 도착지위도
                StringUtil.addParam(this, orderDetail!!.eaLatY)
                // 도착지경도
                StringUtil.addParam(this, orderDetail!!.eaLngX)
                // 건수
                StringUtil.addParam(this, orderDetail!!.dvryCnt)
                StringUtil.addParam(this, orderDetail!!.eaAddr4)
                StringUtil.addParam(this, orderDetail!!.eaAddr5)
                StringUtil.addParam(this, orderDetail!!.eaAddr6)
                // The two empty strings keep their positions filled between eaAddr6 and eaAddr8.
                StringUtil.addParam(this, "")
                StringUtil.addParam(this, "")
                StringUtil.addParam(this, orderDetail!!.eaAddr8)
                // 그룹주문 수량
                StringUtil.addParam(this, orderDetail!!.ordGrpCnt)
            }
            val value = JsonUtil.makeJson("AAD1", "ST01_06_V04", d)
            // The reply is bound to this exact order instance, so the fee lands on the object
            // later submitted.
            TcpClient.setTCPListener(value, FeesCallback(orderDetail!!))
        }

        private inner class FeesCallback(val info: OrderInfo) : TcpClient.TcpListener {
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(msg)
            }
            override fun success(response: String) {
                runOnUiThread {
                    try {
                        // outCode "1" with a non-empty list takes the first entry's fee and
                        // submits. "1" with an empty list shows outMsg or the fallback, and any
                        // other code shows outMsg.
                        val f = JsonUtil.fromJson(ResDvry.serializer(), response)
                        if (f.outCode == "1") {
                            if (f.dvryList.isNotEmpty()) {
                                info.dvryAmt = f.dvryList[0].dvryFee
                                submitOrderInfo()
                            } else {
                                toast(f.outMsg, StringResources.error_message)
                            }
                        } else {
                            toast(f.outMsg)
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "getFees succ", e)
                        toast(StringResources.error_message)
                    } finally {
                        // This dismissal runs before submitOrderInfo's main-thread block, because
                        // that block is dispatched later, so the submit step shows its own spinner
                        // again.
                        dismissProgressDialog()
                    }
                }
            }
        }

        /**
         * modA1OrdInfo is called directly inside the IO coroutine and returns the reply text. On
         * outCode "1" the updated order is returned under "ORDER_DETAIL" with RESULT_OK and the
         * dialog closes. Otherwise the spinner is cleared and outMsg or the fallback is shown.
         */
        private fun submitOrderInfo() {
            val ord = orderDetail ?: return
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    showProgressDialog()
                }
                try {
                    val response = OrderSender.modA1OrdInfo(ord)
                    val info = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if (info.outCode == "1") {
                        asyncToast(StringResources.msg_update_success)
                        val intent = Intent().apply {
                            putExtra("ORDER_DETAIL", ord)
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        withContext(Dispatchers.Main) {
                            dismissProgressDialog()
                            toast(info.outMsg, StringResources.error_message)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(logTag, "modA1OrdInfo", e)
                    withContext(Dispatchers.Main) {
                        dismissProgressDialog()
                        toast(StringResources.error_message)
                    }
                }
            }
        }
    }

    /**
     * Handles the direct A3 update reply. Both paths are posted through MainScope, and only
     * outCode "1" closes the dialog.
     */
    private inner class UpdateCallback : TcpClient.TcpListener {
        override fun fail(msg: String) {
            MainScope().launch {
                dismissProgressDialog()
                toast(msg)
            }
        }
        override fun success(response: String) {
            MainScope().launch {
                dismissProgressDialog()
                try {
                    val result = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if (result.outCode == "1") {
                        toast(StringResources.msg_update_success)
                        finish()
                    } else {
                        toast(result.outMsg, StringResources.error_message)
                    }
                } catch (e: Exception) {
                    LogUtil.e(logTag, "modA3OrdInfo", e)
                    toast(StringResources.error_message)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregister is swallowed so teardown always completes.
            BusProvider.getInstance().unregister(this)
        } catch (_: Exception) {
        }
    }
}
