/*
 * The main order screen. If no user id is stored, it stops the foreground service, goes back to
 * the intro screen and finishes. Otherwise it hosts the order list and left info fragments, sets
 * each button's state from the account's authority, binds the foreground service, prepares
 * text-to-speech, and runs a startup sequence: session setup, then the banner, then a notice
 * snackbar, handed off one step at a time through bannerChannel. After that, EventBus events
 * delivered to onTicket drive the work: refreshing the branch and store selection, the delivery
 * group status line, the loading indicators, speech, and the draggable widget buttons. MainActions
 * holds the view-updating logic, which reads and writes MannaPrefs and UserInfoPrefs.
 */
package com.callatra.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import org.greenrobot.eventbus.Subscribe
import api.AppVersionApi
import app.ui.BaseActivity
import app.cache.ConfigRepository
import app.cache.DvryGroupRepository
import app.cache.OrderManager
import app.cache.StCache
import com.google.android.material.snackbar.Snackbar
import com.callatra.activity.more.BarcodeScannerActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.order.OrderCompleteListActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.dialog.ChoiceDialog
import com.callatra.dialog.OrderFilterDialog
import com.callatra.dialog.banner.BannerDialog
import com.callatra.entity.database.StDB
import com.callatra.service.AppForegroundService
import com.callatra.service.ForegroundServiceConnection
import app.util.StringUtil
import app.config.EventBus
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.binding.MainActivityBinding
import java.nio.channels.ClosedChannelException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.leftinfo.LeftInfoFragment
import app.model.BaseMessage
import app.model.TypedValue
import network.TcpClient
import app.order.list.OrderListFrameFragment
import app.res.ColorRes
import app.res.DrawableIds
import app.res.RawIds
import app.res.ResourceKeys
import app.res.StringResources
import app.res.ViewIds
import session.SessionChecker
import extension.TransitionAnimation as OverrideType
import extension.TransitionType
import extension.exOverrideTransition
import extension.exStartActivity
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.LogUtil
import widget.ButtonUtils

class MainActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking. The binding is first touched in onCreate on the
     * main thread, and setContentView there inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { MainActivityBinding.inflate(layoutInflater) }
    /**
     * Created in onCreate on the main looper and set to null in onDestroy. TTS progress callbacks
     * post through handler?., so callbacks that arrive after destruction post nothing.
     */
    var handler: Handler? = null
    /**
     * Built in MainActions.initTextToSpeech and shut down in onDestroy. Text from TEXT_TO_SPEECH
     * events is queued on it.
     */
    private var tts: TextToSpeech? = null

    /**
     * Null before notifyStDataUpdate runs and whenever branches are multi-selected. Entry i
     * corresponds to stNames[i + 4], because stNames starts with four fixed labels.
     */
    private var stList: ArrayList<StDB>? = null // 현재 선택된 지사에 대한 거래처리스트
    /**
     * Index into stNames chosen through the StType dialog. It resets to 0 when a multi-branch
     * selection arrives or when applying it throws in notifyStTypeChanged.
     */
    private var stPosition: Int = 0

    /**
     * Parallel lists filled only by initOrderSortingType, which onCreate calls only for accounts
     * passing the grade-4 check. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ordSortKeys: ArrayList<String>
    private lateinit var ordSortValues: ArrayList<String>

    private val mainActions = MainActions()

    /**
     * Labels passed to the store choice dialog: four fixed categories, followed by the names of
     * the stores in stList.
     */
    private val stNames = ArrayList<String>()

    /**
     * Enabled from creation, so every back press goes to appExitBackPress rather than finishing
     * this activity.
     */
    private val backCallback = object : OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            appExitBackPress()
        }
    }
    override fun getCustomBackCallback(): OnBackPressedCallback {
        return backCallback
    }

    /**
     * Saved widget positions are applied once, on the first window focus gain, not in onCreate.
     */
    private var widgetLocApplied = false
    /**
     * Set by the long-click listener and read by the touch listener. ACTION_UP clears it, so each
     * drag needs a fresh long press.
     */
    private var widgetDragging = false

    /**
     * The setup order matters. The fragments and loading view exist before any events arrive, and
     * the filter prefs are reset before the startup sequence and the category screen launch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Returns before EventBus registration, service binding and TTS setup, so none of the
        // later setup runs for a missing id.
        if(StringUtil.isEmpty(UserInfoPrefs.id)){
            ForegroundServiceConnection.stopService()
            LogUtil.i(logTag, "onCreate() - UserInfo.id is null")
            exStartActivity(Intent(activity, IntroActivity::class.java))
            finish()
            return
        }

        // Registration lets onTicket receive events. onDestroy unregisters inside a try block.
        EventBus.instance.register(this)
        handler = Handler(mainLooper)

        /* 메인 화면 Fragment 초기화 */
        supportFragmentManager.beginTransaction().replace(binding.flMain.id, OrderListFrameFragment()).replace(binding.nvLeft.id, LeftInfoFragment()).commit()

        /* Loading Dialog 초기화및 표시 */
        var descMessage: String = ""
        // Only appUseType "T" puts a version string on the loading view. Any other value leaves
        // the description empty.
        val mConfiguration = MainApplication.configuration
        if(mConfiguration!!.appUseType == "T"){
            descMessage = "V ${DeviceUtil.getVersionName()}(${DeviceUtil.getString(StringResources.test_version)})"
        }
        loadingView = ButtonUtils.initLoading(activity, descMessage)
        // The types "SOCKET" and "ORDER_LIST" match the two cases in onTicket's LOADING branch,
        // which draws them on tv_1 and tv_2 as checked or unchecked.
        AppEventPublisher.callLoading("SOCKET", "Y")
        AppEventPublisher.callLoading("ORDER_LIST", "N")


        /* 각 기능(버튼) 권한에 따른 활성화 true/false 처리 */
        AccountManager.authViewDisabled(binding.btnTopMenuDelivery, 4)
        // Each view is disabled, hidden or made invisible according to the account's authority
        // against the given grade. The top-menu tabs stay visible but may be disabled, and the
        // toolbar buttons may be removed from the layout.
        AccountManager.authViewDisabled(binding.btnTopMenuOrderComplete, 3)
        AccountManager.authViewDisabled(binding.btnTopMenuWk, 3)
        AccountManager.authViewDisabled(binding.btnTopMenuStore, 3)
        AccountManager.authViewGone(binding.btnToolbarOrdSorting, 4)
        AccountManager.authViewGone(binding.btnToolbarBr, 5)
        AccountManager.authViewGone(binding.btnToolbarSt, 4)

        AccountManager.authViewInVisible(binding.btnWidgetOrdRequest, 3)
        AccountManager.authViewGone(binding.btnWidgetOrdFilter, 4)

        /* 각 버튼 리스너 할당 */
        binding.btnToolbarLeftMenu.setOnClickListener(clickListener)
        binding.btnToolbarOrdSorting.setOnClickListener(clickListener)
        binding.btnToolbarBr.setOnClickListener(clickListener)
        binding.btnToolbarSt.setOnClickListener(clickListener)

        // The delivery tab is this screen itself, so it is marked selected and gets no click
        // listener.
        binding.btnTopMenuDelivery.isSelected = true
        binding.btnTopMenuOrderComplete.setOnClickListener(clickListener)
        binding.btnTopMenuWk.setOnClickListener(clickListener)
        binding.btnTopMenuWkMap.setOnClickListener(clickListener) // 지도버튼 이벤트 등록
        binding.btnTopMenuStore.setOnClickListener(clickListener)

        // 위젯 버튼은 길게 눌러 위치를 옮길 수 있다
        binding.btnWidgetOrdFilter.setOnClickListener(clickListener)
        // All three widget buttons share the same three listeners. The long press arms dragging,
        // touch events move the button while armed, and a plain tap still reaches clickListener.
        binding.btnWidgetOrdFilter.setOnLongClickListener(longClickListener)
        binding.btnWidgetOrdFilter.setOnTouchListener(touchListener)

        binding.btnWidgetOrdRequest.setOnClickListener(clickListener)
        binding.btnWidgetOrdRequest.setOnLongClickListener(longClickListener)
        binding.btnWidgetOrdRequest.setOnTouchListener(touchListener)

        binding.btnWidgetQrCodeScan.setOnClickListener(clickListener)
        binding.btnWidgetQrCodeScan.setOnLongClickListener(longClickListener)
        binding.btnWidgetQrCodeScan.setOnTouchListener(touchListener)

        // 지사(HD) 계정일 경우 지사 선택 버튼 표시

        if(AccountManager.isHdAccount()){
            // For HD accounts the store button starts hidden, but notifyBrDataChanged below makes
            // it visible again when a single branch is selected.
            binding.btnToolbarBr.visibility = View.VISIBLE
            binding.btnToolbarSt.visibility = View.GONE
        }else{
            binding.btnToolbarBr.visibility = View.GONE
        }

        /* 각 컴포넌트 데이터 초기화및 상태 변경 */
        mainActions.initLeftMenuView()
        // Besides setting the branch label, this resets the order filters and builds the store
        // list, which leaves stPosition applied to UserInfoPrefs.
        mainActions.notifyBrDataChanged()

        if(AccountManager.isUserAuthGrade(4)){
            // Sort keys must be loaded before notifyOrderSortTypeChanged indexes them. The deep
            // link then opens the order detail only when the intent carries an ORDER_NO.
            mainActions.initOrderSortingType()
            mainActions.notifyOrderSortTypeChanged()

            mainActions.notifyDataChanged(intent.getStringExtra("ORDER_NO"), intent.getStringExtra("ORD_TYPE_CD"), intent.getStringExtra("ACTION"))
        }

        /* TTS 초기화 */
        binding.avWidgetTts.setOnClickListener(clickListener)
        // Kept invisible until an utterance starts. The TTS progress listener toggles it.
        binding.avWidgetTts.visibility = View.INVISIBLE // 초기값 비표시

        mainActions.initTextToSpeech()

        /* Foreground Service Binder 처리 */
        if (ForegroundServiceConnection.isBound() && !intent.getBooleanExtra("FOREGROUND_CLICK", false)) {
            try {
                MainApplication.appContext.unbindService(ForegroundServiceConnection)
                ForegroundServiceConnection.unbindService()
            } catch (e: Exception) { }
        }
        val serviceIntent = Intent(MainApplication.appContext, AppForegroundService::class.java)
        MainApplication.appContext.bindService(serviceIntent, ForegroundServiceConnection, Context.BIND_AUTO_CREATE)

        // Every creation starts with all order filters cleared and the filter button showing the
        // inactive "검색" label.
        mainActions.initOrderListFilter()
        runStartupTasks()

        // The category screen opens on top right away with a fade. Back presses here reopen it
        // rather than finishing.
        exStartActivity(Intent(this, MainCategoryActivity::class.java))


        exOverrideTransition(TransitionType.FADE, OverrideType.OPEN)
    }

    /*
        1. 세션 설정을 Main Thread 에서 실행하고, 완료되면 채널로 알린다.
        2. 세션 설정 완료를 기다린 후 배너를 연다. 단, 1분이 지나면 대기를 종료한다.
        3. 배너 처리 완료를 기다린 후 안내 Snackbar 를 표시하고 채널을 닫는다.
     */
    private val bannerChannel = Channel<Int>()
    /**
     * bannerChannel is a rendezvous channel, so each send suspends until a receive takes it. There
     * are two handoffs. The session callback's send releases the first receive, which opens the
     * banner. The banner result, or openBanner when the list is empty, releases the second
     * receive, which shows the snackbar. If the 60-second wait expires first, the session
     * callback's later send is the one taken by the second receive. The second receive has no
     * timeout, and closing the channel in onDestroy ends it with an exception that is logged.
     */
    private fun runStartupTasks() {
        val context = this
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Session setup runs on the main thread. Its callback ignores the error argument
                // and sends from an IO coroutine so it never blocks the main thread.
                MainScope().launch {
                    SessionChecker.initSessionSetting(context) { _, err ->
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                bannerChannel.send(1)
                            } catch (e: Exception) {
                                LogUtil.w(logTag,"runActivity1", e)
                            }
                        }
                    }
                }
            } catch (e: Exception){
                LogUtil.w(logTag,"runActivity1", e)
            }

            try {
                // 60_000 ms is one minute. The TimeoutCancellationException lands in the generic
                // catch and execution continues to the second receive.
                withTimeout(60_000){
                    bannerChannel.receive()
                    // openBanner starts an activity, so it is launched on the main scope rather
                    // than on this IO coroutine.
                    MainScope().launch { openBanner() }
                }
            } catch (e: Exception) {
                LogUtil.w(logTag,"runActivity2", e)
            }
            try {
                bannerChannel.receive()
                MainScope().launch {
                    try {
                        val snackView = Snackbar.make(binding.root, StringResources.industry_safe_health_law, Snackbar.LENGTH_SHORT)
                        // Material's snackbar text view limits lines by default. Raising maxLines
                        // to 999 lets the long notice show in full.
                        snackView.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 999
                        snackView.setGestureInsetBottomIgnored(true)
                        snackView.show()
                    } catch (e: Exception) {
                        LogUtil.w(logTag,"runActivity4", e)
                    }
                }

            } catch (e: Exception) {
                LogUtil.w(logTag,"runActivity4", e)
            }
            try {
                // After closing, any further send, such as a late banner result, throws, and the
                // catch blocks around each send log it.
                bannerChannel.close()
            } catch (e: Exception) {
                LogUtil.w(logTag,"runActivity5", e)
            }

        }
    }

    /**
     * Shared by the sort, branch and store choice dialogs. onChoiceResult tells them apart by the
     * ACTION string read back from the result intent.
     */
    private val choiceLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onChoiceResult(it) }
    private fun onChoiceResult(result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK){
            val mIntent = result.data
            val action = DeviceUtil.getStringIntent(mIntent, "ACTION")
            if(StringUtil.isEmpty(action)) return
            when(action){
                "BrType" -> {
                    // The branch result is handled entirely by DialogUtil.
                    DialogUtil.dialogBrListChoiceActivityResult(mIntent)
                }
                "StType" -> {
                    // POSITION indexes stNames. Values 0–3 pick a fixed category and 4 or more
                    // pick a store. notifyStTypeChanged(false) applies it to UserInfoPrefs.
                    stPosition = DeviceUtil.getIntIntent(mIntent, "POSITION")
                    mainActions.notifyStTypeChanged(false)
                }
                "OrderSortType" -> {
                    val position = DeviceUtil.getIntIntent(mIntent, "POSITION")
                    // The chosen position indexes the label list, and the stored value is the
                    // parsed entry of the parallel value list at that index.
                    // notifyOrderSortTypeChanged then uses that stored integer as an index into
                    // ordSortKeys. For example, if position 2 holds value "2", the label shown is
                    // ordSortKeys[2], so each value must be a valid key index.
                    MannaPrefs.put("ORDER_SORT_TYPE", StringUtil.toInteger(ordSortValues[position]))

                    mainActions.notifyOrderSortTypeChanged()
                }
            }
        }
    }

    private val bannerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onBannerResult(it) }
    /**
     * The result code is ignored. Any way the banner screen closes sends one item, so the startup
     * sequence moves on to the snackbar.
     */
    private fun onBannerResult(result: ActivityResult) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                bannerChannel.send(1)
            } catch (e: Exception) {
                LogUtil.w(logTag, "runActivityResult", e)
            }
        }
    }

    /**
     * Suspends because of send. With banners to show, it opens BannerDialog and leaves the next
     * handoff to onBannerResult. With an empty list it performs the handoff itself. Errors are
     * logged and not rethrown, so the startup coroutine still reaches its second receive or the
     * timeout.
     */
    private suspend fun openBanner() {
        try {
            if(ConfigRepository.getBannerList().size > 0){
                exStartActivity(Intent(this, BannerDialog::class.java), bannerLauncher, TransitionType.FADE)
                return
            }
            bannerChannel.send(1)
        } catch (e: ClosedChannelException){
            LogUtil.w(logTag,"openBanner", e)
        } catch (e: CancellationException){
            LogUtil.w(logTag,"openBanner", e)
        } catch (e: Exception){
            LogUtil.e(logTag,"openBanner", e)
        }
    }

    private val clickListener = View.OnClickListener { v: View ->
        onButtonClick(v)
    }

    private val longClickListener = View.OnLongClickListener { v: View ->
        onButtonLongClick(v)
    }

    private val touchListener = View.OnTouchListener { v: View, event: MotionEvent ->
        onWidgetDrag(v, event)
    }

    /**
     * Every click is logged and passed to ButtonUtils.disableBtn before dispatch by view id.
     */
    private fun onButtonClick(v: View) {
        LogUtil.clickButton(v)
        ButtonUtils.disableBtn(v)

        when (v.id) {
            binding.btnToolbarLeftMenu.id -> {
                // Opening through the button is the only way in, since the drawer is locked closed
                // until onDrawerOpened unlocks it.
                if (binding.dlFullScreen.isDrawerOpen(Gravity.START)) binding.dlFullScreen.closeDrawer(Gravity.START)
                else binding.dlFullScreen.openDrawer(Gravity.START)
            }

            binding.btnToolbarOrdSorting.id -> {
                val mIntent = Intent(MainApplication.appContext, ChoiceDialog::class.java)
                // DATA supplies the visible labels, and onChoiceResult routes on the ACTION read
                // back from the result.
                mIntent.putExtra("DATA", ordSortKeys)
                mIntent.putExtra("ACTION", "OrderSortType")
                mIntent.putExtra("WITH_COUNT", 4)

                exStartActivity(mIntent, choiceLauncher, TransitionType.FADE)

            }

            binding.btnToolbarBr.id -> {
                DialogUtil.dialogBrListChoice(activity, choiceLauncher)
            }

            binding.btnToolbarSt.id -> {
                val mIntent = Intent(MainApplication.appContext, ChoiceDialog::class.java)
                // The index chosen from stNames comes back as POSITION and becomes stPosition.
                mIntent.putExtra("DATA", stNames)
                mIntent.putExtra("ACTION", "StType")
                mIntent.putExtra("WITH_COUNT", 4)

                exStartActivity(mIntent, choiceLauncher, TransitionType.FADE)
            }

            binding.btnTopMenuOrderComplete.id -> {
                // 배달완료화면으로 화면 이동
                exStartActivity(Intent(MainApplication.appContext, OrderCompleteListActivity::class.java))
            }

            binding.btnTopMenuWkMap.id -> { // 지도버튼 클릭시
                // 오더 위치를 지도에서 보는 Activity 로 이동
                exStartActivity(Intent(MainApplication.appContext, OrderMapActivity::class.java))
            }

            binding.btnTopMenuWk.id -> {

                exStartActivity(Intent(MainApplication.appContext, WkListActivity::class.java))
            }

            binding.btnTopMenuStore.id -> {
                exStartActivity(Intent(MainApplication.appContext, StoreListActivity::class.java))
            }

            binding.btnWidgetOrdRequest.id -> {
                val mIntent = Intent(MainApplication.appContext, OrderDetailActivity::class.java)
                // Passes SEARCH_GUBUN "0" with no order number. The deep link in notifyDataChanged
                // passes "1" together with an order number.
                mIntent.putExtra("SEARCH_GUBUN", "0")
                exStartActivity(mIntent)
            }

            binding.btnWidgetQrCodeScan.id -> {
                val mIntent = Intent(MainApplication.appContext, BarcodeScannerActivity::class.java)
                mIntent.putExtra("BARCODE_TYPE", "0")
                exStartActivity(mIntent)
            }

            binding.btnWidgetOrdFilter.id -> {
                // Started without a launcher. No result from the filter dialog is handled in this
                // activity.
                exStartActivity(Intent(MainApplication.appContext, OrderFilterDialog::class.java), null, TransitionType.TO_TOP)
            }

            binding.avWidgetTts.id -> {
                // TextToSpeech.stop interrupts the current utterance and discards the rest of the
                // queue, so a tap silences all pending speech.
                tts?.stop()
                binding.avWidgetTts.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returning true consumes the long press, and it arms dragging for the touch listener.
     */
    private fun onButtonLongClick(v: View): Boolean {
        widgetDragging = true
        return true
    }

    /**
     * Returns true only while armed, so ordinary touches fall through to the click listener.
     * Positions are in the parent's coordinates.
     */
    private fun onWidgetDrag(v: View, event: MotionEvent): Boolean {
        var rtn = false
        if (widgetDragging) {
            val width = (v.parent as ViewGroup).width
            val height = (v.parent as ViewGroup).height

            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // On release, the button is clamped inside its parent. For example, with a
                    // parent width of 1080, a view width of 200 and x = 950, the right edge would
                    // be at 1150, so dx becomes 880. An x of -15 becomes 0.
                    val dx = (when {
                        v.x < 0 -> 0
                        v.x + v.width > width -> width - v.width
                        else -> v.x.roundToInt()
                    })
                    val dy = (when {
                        v.y < 0 -> 0
                        v.y + v.height > height -> height - v.height
                        else -> v.y.roundToInt()
                    })
                    v.x = dx.toFloat()
                    v.y = dy.toFloat()
                    widgetDragging = false

                    // Each widget has its own pair of keys, and notifyWidgetLoc reads them back.
                    // The clamped values are never negative when the view fits inside its parent.
                    when (v.id) {
                        binding.btnWidgetOrdFilter.id -> {
                            MannaPrefs.put("ORDER_FILTER_WIDGET_X", dx)
                            MannaPrefs.put("ORDER_FILTER_WIDGET_Y", dy)
                        }

                        binding.btnWidgetOrdRequest.id -> {
                            MannaPrefs.put("ORDER_REQUEST_WIDGET_X", dx)
                            MannaPrefs.put("ORDER_REQUEST_WIDGET_Y", dy)
                        }

                        binding.btnWidgetQrCodeScan.id -> {
                            MannaPrefs.put("QR_CODE_WIDGET_X", dx)
                            MannaPrefs.put("QR_CODE_WIDGET_Y", dy)
                        }
                    }

                    Unit
                }

                MotionEvent.ACTION_MOVE -> {
                    if (widgetDragging) {
                        // event.x is relative to the view, so the view is recentred under the
                        // finger. For example, with x = 100, width 200 and a touch at event.x 150,
                        // the new x is 100 + 150 − 100 = 150.
                        v.x = v.x + event.x - v.width / 2
                        v.y = v.y + event.y - v.height / 2
                    }
                }
            }
            rtn = true
        }
        return rtn
    }



    /**
     * Each step is wrapped so that a failure cannot stop super.onDestroy. Closing the channel ends
     * a startup coroutine still waiting to receive. The listener is removed before shutdown so no
     * more progress callbacks update the views.
     */
    override fun onDestroy() {
        try {
            EventBus.instance.unregister(this)
        } catch (e: Exception) { }

        try {

            handler = null
            bannerChannel.close()
            tts?.setOnUtteranceProgressListener(null)
            tts?.stop()
            tts?.shutdown()
            tts = null
        } catch (e: Exception) { }

        super.onDestroy()
    }

    /**
     * Runs the version check on every resume. A success response is ignored, and a failure message
     * is shown as a toast.
     */
    override fun onResume() {
        super.onResume()

        setDisplayLockEnabled(true, binding.rlFullScreen, Gravity.BOTTOM or Gravity.START)
        AppVersionApi.getAppVersionCheck(activity, true, object : TcpClient.TcpListener {
            override fun success(response: String) {

            }

            override fun fail(msg: String) {
                this@MainActivity.asyncToast(msg)
            }
        })
    }

    /**
     * Assigned in onCreate. The LOADING branch of onTicket ignores events while it is null.
     */
    private var loadingView: View? = null


    /**
     * Inner class, so its methods read and write the activity's binding, tts, stList, stNames and
     * stPosition directly.
     */
    inner class MainActions {

        fun initTextToSpeech() {
            // Moves the animation widget 30 dp left and 20 dp down from its layout position before
            // the engine starts.
            binding.avWidgetTts.x = binding.avWidgetTts.x - DeviceUtil.getConvertDpToPixel(30f, applicationContext)
            binding.avWidgetTts.y = binding.avWidgetTts.y + DeviceUtil.getConvertDpToPixel(20f, applicationContext)

            // The constructor returns right away, and the engine reports readiness later through
            // onTtsInit. Speak calls arriving before a successful init have no language, rate or
            // listener set.
            tts = TextToSpeech(applicationContext) { onTtsInit(it) }
        }
        private fun onTtsInit(status: Int) {
            if (status == TextToSpeech.SUCCESS) {
                tts?.let {
                    it.setLanguage(Locale.KOREAN)
                    // The stored speed is halved. The default of 2 gives a rate of 1.0, the normal
                    // speed, and a stored 3 gives 1.5.
                    it.setSpeechRate((MannaPrefs.get("TTS_SPEED", 2).toFloat() / 2.0f))

                    // addSpeech maps the text "딩동알림" to a raw sound resource, so speaking that
                    // exact text plays the sound instead of synthesizing it.
                    it.addSpeech("딩동알림", MainApplication.appContext.packageName, RawIds.dingdong)

                    // Progress callbacks arrive off the main thread, so each view change is posted
                    // to the main-looper handler.
                    it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {
                            handler?.post {
                                binding.avWidgetTts.visibility = View.VISIBLE
                                binding.avWidgetTts.playAnimation()
                            }
                        }

                        override fun onDone(utteranceId: String) {
                            handler?.post { binding.avWidgetTts.visibility = View.INVISIBLE }
                        }

                        override fun onError(utteranceId: String) {
                            LogUtil.e(logTag, "tts초기화 실패 (0)")
                            handler?.post { binding.avWidgetTts.visibility = View.INVISIBLE }
                        }
                    })
                }
            } else
                LogUtil.e(logTag, "tts초기화 실패 (1)")
        }


        /* 왼쪽 메뉴 Drawer 초기화 */
        fun initLeftMenuView() {
            // The drawer unlocks once open so it can be swiped shut, and relocks when closed so a
            // swipe cannot open it.
            binding.dlFullScreen.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }
                override fun onDrawerOpened(drawerView: View) { binding.dlFullScreen.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED) }
                override fun onDrawerClosed(drawerView: View) { binding.dlFullScreen.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED) }
                override fun onDrawerStateChanged(newState: Int) { }
            })

            binding.dlFullScreen.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        /**
         * Clears the three text filters and the store filter, and turns all four flags on.
         * notifyBtnFilterText(false) then records ORDER_FILTER_USE as false.
         */
        fun initOrderListFilter() {
            MannaPrefs.put("ORDER_FILTER_ORD_NO", "")
            MannaPrefs.put("ORDER_FILTER_ADDR", "")
            MannaPrefs.put("ORDER_FILTER_WK_INFO", "")
            MannaPrefs.put("ORDER_FILTER_ST_INFO", "")
            MannaPrefs.put("ORDER_FILTER_SAME_DVRY_A3", true)
            MannaPrefs.put("ORDER_FILTER_DVRY_A3", true)
            MannaPrefs.put("ORDER_FILTER_DVRY_SERVICE_1", true)
            MannaPrefs.put("ORDER_FILTER_DVRY_SERVICE_2", true)

            notifyBtnFilterText(false)
        }


        fun initOrderSortingType() {
            // The loop runs over the key array's indices, so the value array must be at least as
            // long as the key array.
            val sortKeys = MainApplication.appContext.resources.getStringArray(ResourceKeys.order_sort_key)
            val sortValues = MainApplication.appContext.resources.getStringArray(ResourceKeys.order_sort_value)

            ordSortKeys = ArrayList()
            ordSortValues = ArrayList()

            for (i in sortKeys.indices) {
                ordSortKeys.add(sortKeys[i])
                ordSortValues.add(sortValues[i])
            }
        }

        /**
         * HD accounts get the branch label, a filter reset and an order refresh. A multi-branch
         * choice hides the store button and leaves stList null, while a single branch shows the
         * button and rebuilds the list. Non-HD accounts only rebuild the list. The final A1 check
         * can hide the store button even after it was shown above.
         */
        fun notifyBrDataChanged() {
            if (AccountManager.isHdAccount()) {

                binding.btnToolbarBr.text = UserInfoPrefs.brName
                initOrderListFilter()
                AppEventPublisher.callOrdDataRefresh()
                if (DialogUtil.isBrMultiChoice()) {
                    // 다중일때 거래처선택 버튼을 숨긴다.
                    binding.btnToolbarSt.visibility = View.GONE

                    notifyStDataChanged(true)

                } else {
                    // 단일선택일때 거래처 선택 버튼을 출력
                    binding.btnToolbarSt.visibility = View.VISIBLE

                    notifyStDataChanged(false)
                }
            } else notifyStDataChanged(false)


            // A1 일일 서비스를 사용하지 않으면 거래처 선택 버튼을 숨긴다.
            if(! MannaPrefs.get("A1_TODAY_SERVICE_YN", false)){
                binding.btnToolbarSt.visibility = View.GONE
            }
        }

        /**
         * Records the state in ORDER_FILTER_USE. The button shows red "검색중" while a filter is
         * active and "검색" in the primary color otherwise.
         */
        fun notifyBtnFilterText(useFilter: Boolean) {
            MannaPrefs.put("ORDER_FILTER_USE", useFilter)
            if (useFilter) {
                binding.btnWidgetOrdFilter.setTextColor(DeviceUtil.getResourceColor(ColorRes.red))
                binding.btnWidgetOrdFilter.text = "검색중"
            } else {
                binding.btnWidgetOrdFilter.setTextColor(DeviceUtil.getResourceColor(ColorRes.colorPrimary))
                binding.btnWidgetOrdFilter.text = "검색"
            }
        }

        /**
         * Does nothing unless an order number is present. ordTypeCd and action are forwarded as
         * they came, even if null.
         */
        fun notifyDataChanged(orderNo: String?, ordTypeCd: String?, action: String?) {
            // 주문번호가 있으면 주문 상세 화면을 연다
            if(!StringUtil.isEmpty(orderNo)){
                val mIntent = Intent(MainApplication.appContext, OrderDetailActivity::class.java)
                mIntent.putExtra("ORDER_NO", orderNo)
                mIntent.putExtra("ORD_TYPE_CD", ordTypeCd)
                mIntent.putExtra("SEARCH_GUBUN", "1")
                mIntent.putExtra("ACTION", action)
                exStartActivity(mIntent)
            }
        }


        /**
         * Builds the status line in stages. It starts as "[배차불가]". Status "1" with dvryTimeYn
         * other than "Y", status "1" where isExTime is true for the start and end times, or any
         * status besides "0" and "1" clears it so that counts are shown instead. For example,
         * status "0" keeps "[배차불가]". After the counts come an optional delay and an optional
         * surcharge.
         */
        fun notifyDeliveryGroupDataChanged() {
            val dvryGroupDB = DvryGroupRepository.getDvryGroupInfo(UserInfoPrefs.dvryTypeCd)
            if (dvryGroupDB == null) {
                binding.tvDvryGroupInfo.visibility = View.GONE
                binding.tvDvryGroupNotice.visibility = View.GONE
                return
            }

            val isBlockDvry: Boolean = "1" == dvryGroupDB.dvryStatusType
            var statusInfo = "[배차불가]"
            var statusCharge = ""

            val visibleTime = if (isBlockDvry) "Y" != dvryGroupDB.dvryTimeYn || DateUtil.isExTime(dvryGroupDB.dvrySTime, dvryGroupDB.dvryETime) else "0" != dvryGroupDB.dvryStatusType
            if(visibleTime) statusInfo = ""

            if(StringUtil.isEmpty(statusInfo)){
                var readyCnt = StringUtil.toInteger(dvryGroupDB.customReadyCnt)         //   요청
                var allocationCnt = StringUtil.toInteger(dvryGroupDB.customAllocationCnt)   //   배차
                var startCnt = StringUtil.toInteger(dvryGroupDB.customStartCnt)        //   출발
                val attendCnt = StringUtil.toInteger(dvryGroupDB.customWkAttendCnt)    //   출근

                // 계산시 그룹비율 반영
                if (dvryGroupDB.dvryStatusDisplay.length >= 5) {
                    val rateUse = dvryGroupDB.dvryStatusDisplay.substring(4, 5)
                    if ("1" == rateUse) {
                        readyCnt += StringUtil.toInteger(dvryGroupDB.customShReadyCnt)
                        allocationCnt += StringUtil.toInteger(dvryGroupDB.customShBaechaCnt)
                        startCnt += StringUtil.toInteger(dvryGroupDB.customShStartCnt)
                    }
                }

                // Each segment gets a leading space only when text already exists, giving for
                // example "요청:3 배차:1 출발:0 출근:5", which is then wrapped in brackets.
                statusInfo += if (StringUtil.isEmpty(statusInfo)) "" else " "
                statusInfo += "요청:$readyCnt"

                statusInfo += if (StringUtil.isEmpty(statusInfo)) "" else " "
                statusInfo += "배차:$allocationCnt"

                statusInfo += if (StringUtil.isEmpty(statusInfo)) "" else " "
                statusInfo += "출발:$startCnt"

                statusInfo += if (StringUtil.isEmpty(statusInfo)) "" else " "
                statusInfo += "출근:$attendCnt"


                if (!StringUtil.isEmpty(statusInfo)) {
                    statusInfo = "[$statusInfo]"
                }

                // Appended only for a positive delay, for example "[지연:10분]".
                if (StringUtil.toInteger(dvryGroupDB.dvryDelayTime) > 0) {
                    statusInfo += "[지연:" + dvryGroupDB.dvryDelayTime + "분]"
                }

                // 할증 적용 중일 경우
                if("Y" == dvryGroupDB.exYn || "Y" == dvryGroupDB.exWeekdayYn || "Y" == dvryGroupDB.exAddYn){
                    if ("Y" == dvryGroupDB.exYn ) {
                        if(! StringUtil.isEmpty(dvryGroupDB.exTimeStr)){
                            // 시간별조회
                            val simpleChrgDB = DateUtil.getExTimeCharge(dvryGroupDB.exTimeStr)
                            // Applies only when dataStatusCd is "1". Both charges positive shows
                            // "a/b", only the first shows won (원), and only the second shows
                            // percent.
                            if("1" == simpleChrgDB.dataStatusCd){
                                if(simpleChrgDB.charge1 > 0 && simpleChrgDB.charge2 > 0) statusCharge = "시간:" + simpleChrgDB.charge1 + "/" + simpleChrgDB.charge2 +" "
                                else if(simpleChrgDB.charge1 > 0) statusCharge = "시간:" + simpleChrgDB.charge1 + "원 "
                                else if(simpleChrgDB.charge2 > 0) statusCharge = "시간:" + simpleChrgDB.charge2 + "% "
                            }
                        }else{
                            if(DateUtil.isExTime(dvryGroupDB.exStime, dvryGroupDB.exEtime) && StringUtil.toInteger(dvryGroupDB.exCharge) > 0){
                                statusCharge = "시간:" + dvryGroupDB.exCharge + "원 "
                            }
                        }
                    }

                    if ("Y" == dvryGroupDB.exWeekdayYn && DateUtil.isCurrentDate(dvryGroupDB.exWeekdayDay) && StringUtil.toInteger(dvryGroupDB.exWeekdayFee) > 0) {
                        statusCharge += "요일:" + dvryGroupDB.exWeekdayFee + "원 "
                    }

                    if ("Y" == dvryGroupDB.exAddYn && StringUtil.toInteger(dvryGroupDB.exAddFee) > 0) {
                        // An empty type or "1" shows won (원) and "2" shows percent. Any other type
                        // adds nothing.
                        if (dvryGroupDB.exAddType.isEmpty() || "1" == dvryGroupDB.exAddType) {
                            statusCharge += "눈/비:" + dvryGroupDB.exAddFee + "원 "
                        } else if ("2" == dvryGroupDB.exAddType) {
                            statusCharge += "눈/비:" + dvryGroupDB.exAddFee + "% "
                        }
                    }


                    if(statusCharge.isNotEmpty()) statusInfo += "[할증 ${ statusCharge.trim() }]"
                }
            }

            if(!StringUtil.isEmpty(statusInfo)) {
                binding.tvDvryGroupInfo.visibility = View.VISIBLE
                binding.tvDvryGroupInfo.text = statusInfo
            } else binding.tvDvryGroupInfo.visibility = View.GONE

            // The notice line is independent of the status line and shows dvryStatusText as given.
            if (!StringUtil.isEmpty(dvryGroupDB.dvryStatusText)) {
                binding.tvDvryGroupNotice.visibility = View.VISIBLE
                binding.tvDvryGroupNotice.text = dvryGroupDB.dvryStatusText
            } else binding.tvDvryGroupNotice.visibility = View.GONE
        }


        fun notifyOrderSortTypeChanged() {
            // The stored sort type, default 1, is used directly as an index into ordSortKeys, and
            // the order list is then refreshed.
            val prefsKey = MannaPrefs.get("ORDER_SORT_TYPE", 1)
            binding.btnToolbarOrdSorting.text = ordSortKeys[prefsKey]

            AppEventPublisher.callOrdDataRefresh()
        }

        /**
         * The first notifyStTypeChanged always clears the stored store fields. With stNames
         * emptied it then returns early. For a multi-branch choice, processing stops with stList
         * null. Otherwise the list is rebuilt and the current stPosition is applied.
         */
        fun notifyStDataChanged(isMultiSelect: Boolean) {
            stNames.clear()

            notifyStTypeChanged(isMultiSelect)

            stList = null

            if (isMultiSelect == true) return    // 지사가 다중선택된경우는 아래의 처리를 하지 않는다.

            notifyStDataUpdate()
            notifyStTypeChanged(false)
        }

        /**
         * Always yields the four fixed labels. Stores for the user's branch are appended only for
         * a single branch, with "Y" in brMasterYn adding the " (직영가맹점)" suffix. The ST_LIST event
         * calls this alone, which rebuilds the labels without reapplying stPosition.
         */
        fun notifyStDataUpdate() {
            stList = null
            stNames.clear()
            stNames.add("전체콜")
            stNames.add("내그룹")
            stNames.add("공유그룹")
            stNames.add("지정배차가능콜")

            // 만일 지사가 다중선택된경우는 거래처 리스트 보여주지 않는다.
            // 단지 전제콜, 내그룹, 공유그룹, 지정배차가능콜만 출력
            if (DialogUtil.isBrMultiChoice()) return

            stList = StCache.getStList(UserInfoPrefs.brCode, 1).toCollection(ArrayList())

            for (st: StDB in stList!!) {
                if ("Y" == st.brMasterYn) stNames.add(st.stName + " (직영가맹점)")
                else stNames.add(st.stName)
            }
        }

        /**
         * Every call first blanks the stored store fields and sets mainStPosition to 0. Positions
         * 0–3 are the fixed categories and leave stCode empty. Position 4 or more maps to
         * stList[stPosition − 4], so position 5 picks stList[1]. An index past stNames returns
         * without changing the label.
         */
        fun notifyStTypeChanged(isMultiSelect: Boolean) {
            // NameList - "전체콜","내그룹", "공유그룹", "지정배차가능콜", "거래처명", "거래처명"....
            val user = UserInfoPrefs
            user.stName = ""
            user.stTel = ""
            user.stCode = ""
            user.stDvryTypeCd = ""
            user.mainStPosition = 0

            if (isMultiSelect) return
            if (StringUtil.isEmpty(stNames) === true) {
                log.info("[가맹점정보] NameList 없음")
                return
            }

            if (stNames.size <= stPosition) {
                log.info("[가맹점정보] NameList 보다 큰값선택:${stNames.size}:$stPosition")
                return
            }


            try {
                val user = UserInfoPrefs
                user.mainStPosition = stPosition
                binding.btnToolbarSt.text = stNames[stPosition]
                if (stPosition >= 4) {
                        val value = stList!![stPosition - 4]
                        LogUtil.i(logTag, "user.stCode::" + value.stCode + " pos:" + stPosition)

                        user.stCode = value.stCode
                        user.stDvryTypeCd = value.dvryTypeCd
                        user.stLatY = value.stLatY
                        user.stLngX = value.stLngX

                        user.stName = ""
                        user.stTel = ""
                        user.requestStCode = user.stCode
                    }

                log.info("[가맹점정보] CODE:${user.stCode} NAME:${user.stName} POSIT:${stPosition}")
                LogUtil.i(logTag, "[가맹점정보] CODE:${user.stCode} NAME:${user.stName} POSIT:${stPosition}")

                // 메인화면 오더 리스트 새로고침
                AppEventPublisher.callOrdDataRefresh()

            } catch (e: Exception) {
                // On any failure, for example stList being null, the method retries at position 0.
                // That position never indexes stList.
                stPosition = 0
                notifyStTypeChanged(false)

                LogUtil.e(logTag, "notifyStTypeChanged", e)
            }
        }


        /**
         * -1 marks a coordinate that was never saved, and then the layout position stays. By
         * default the request widget is shown and the QR widget hidden. Only branch accounts can
         * change this: the A3 flag shows the QR widget, and a missing A1 flag hides the request
         * widget. SETTING_SYSTEM events reapply all of this.
         */
        fun notifyWidgetLoc() {
            // 저장된 위젯 버튼 위치 복원
            var dx = MannaPrefs.get("ORDER_REQUEST_WIDGET_X", -1)
            var dy = MannaPrefs.get("ORDER_REQUEST_WIDGET_Y", -1)

            if (dx != -1) binding.btnWidgetOrdRequest.x = dx.toFloat()
            if (dy != -1) binding.btnWidgetOrdRequest.y = dy.toFloat()

            dx = MannaPrefs.get("ORDER_FILTER_WIDGET_X", -1)
            dy = MannaPrefs.get("ORDER_FILTER_WIDGET_Y", -1)

            if (dx != -1) binding.btnWidgetOrdFilter.x = dx.toFloat()
            if (dy != -1) binding.btnWidgetOrdFilter.y = dy.toFloat()

            dx = MannaPrefs.get("QR_CODE_WIDGET_X", -1)
            dy = MannaPrefs.get("QR_CODE_WIDGET_Y", -1)

            if (dx != -1) binding.btnWidgetQrCodeScan.x = dx.toFloat()
            if (dy != -1) binding.btnWidgetQrCodeScan.y = dy.toFloat()


            binding.btnWidgetOrdRequest.visibility = View.VISIBLE
            binding.btnWidgetQrCodeScan.visibility = View.GONE

            if (AccountManager.isBrAccount()) {

                if (MannaPrefs.get("A3_TODAY_SERVICE_YN", false)) {
                    binding.btnWidgetQrCodeScan.visibility = View.VISIBLE
                }

                // A1 일일 서비스를 사용하지 않으면 감춘다.
                if(! MannaPrefs.get("A1_TODAY_SERVICE_YN", false)){
                    binding.btnWidgetOrdRequest.visibility = View.GONE
                }

            }
        }
    }


    /**
     * Only the first focus gain restores the widgets. Later changes come through SETTING_SYSTEM
     * events.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (widgetLocApplied == false) {
            mainActions.notifyWidgetLoc()
            widgetLocApplied = true
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it reopens the category screen with a fade, and
     * this activity stays alive underneath.
     */
    fun appExitBackPress() {
        if (binding.dlFullScreen.isDrawerOpen(Gravity.START)) binding.dlFullScreen.closeDrawer(Gravity.START)
        else{
            exStartActivity(Intent(this, MainCategoryActivity::class.java))
            exOverrideTransition(TransitionType.FADE, OverrideType.OPEN)
        }
    }

    /**
     * Uses EventBus's default posting mode, so the handler runs on the thread that posted the
     * event, and most branches update views.
     */
    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events that arrive after destruction are dropped before any view is touched.
        if (this.isDestroyed) return

        when (ticket.tag) {

            EventBus.EventType.TOAST -> {
                // The payload must be a TypedValue, or the cast throws. Type "SHORT_TOAST" gives a
                // short toast and any other type a long one.
                val message = (ticket.passenger as TypedValue)

                if ("SHORT_TOAST" == message.type) asyncToast(message.value)
                else longToast(message.value)
            }

            EventBus.EventType.TEXT_TO_SPEECH_SET -> {
                try {
                    // The stored speed is halved here too, but with a default of 0. A stored 4
                    // gives a rate of 2.0.
                    tts?.setSpeechRate(MannaPrefs.get("TTS_SPEED", 0) / 2.0f)
                } catch (e: Exception) {
                    LogUtil.e(logTag, "TEXT_TO_SPEECH_SET", e)
                }
            }

            EventBus.EventType.TEXT_TO_SPEECH -> {
                val mBaseMessage = ticket.passenger as BaseMessage

                // QUEUE_ADD appends behind current speech. The message type becomes the utterance
                // id reported to the progress listener.
                tts?.speak(mBaseMessage.value, TextToSpeech.QUEUE_ADD, null, mBaseMessage.type)
            }


            EventBus.EventType.BR_SELECT_CHANGE -> {
                // A multi-branch selection has no store positions, so the index returns to the
                // first fixed category.
                if (DialogUtil.isBrMultiChoice() === true) {
                    stPosition = 0
                }

                OrderManager.initOrderDvryShare()
                mainActions.notifyBrDataChanged()    // 지사 및 거래처 선택 변경시
                mainActions.notifyDeliveryGroupDataChanged()
            }
            EventBus.EventType.MAIN_NOTIFY -> {
                val baseMessage = ticket.passenger as BaseMessage

                when (baseMessage.type) {
                    "BTN_FILTER" -> mainActions.notifyBtnFilterText(StringUtil.isEmpty(baseMessage.value) || baseMessage.value == "Y")
                    "MAIN_EXIT" -> {
                        //Foreground Service 중지
                        ForegroundServiceConnection.stopService()

                        // Stops the service before finishing, so leaving through this event also
                        // ends the foreground service.
                        finish()
                    }
                    "DVRY_DISPLAY" -> mainActions.notifyDeliveryGroupDataChanged()
                    "TOP_VG_VIEW" -> binding.llTopMenu.visibility = if (!StringUtil.isEmpty(baseMessage.value) && baseMessage.value != "Y") View.GONE else View.VISIBLE
                }
            }

            EventBus.EventType.LOADING -> {
                // The loading view may be null if onCreate returned early or the view was not
                // built.
                val loadView = loadingView ?: return
                val baseMessage = ticket.passenger as BaseMessage

                when (baseMessage.type) {
                    "SOCKET" -> {
                        // 소켓 연결 상태
                        val tvSocket = loadView.findViewById<TextView>(ViewIds.tv_1) ?: return
                        tvSocket.visibility = View.VISIBLE
                        tvSocket.text = "S" // Socket
                        tvSocket.setBackgroundResource(if (baseMessage.value == "Y") DrawableIds.icn_check_on else DrawableIds.icn_check_off)
                    }

                    "ORDER_LIST" -> {
                        // 주문 목록 수신 상태
                        val tvEnd = loadView.findViewById<TextView>(ViewIds.tv_2) ?: return
                        tvEnd.visibility = View.VISIBLE
                        tvEnd.text = "주"
                        tvEnd.setBackgroundResource(if (baseMessage.value == "Y") DrawableIds.icn_check_on else DrawableIds.icn_check_off)
                    }
                }
            }

            // Rebuilds the labels and stList only. stPosition and the stored store fields are left
            // as they are.
            EventBus.EventType.ST_LIST -> mainActions.notifyStDataUpdate() // 거래처 리스트 업데이트

            EventBus.EventType.SETTING_SYSTEM -> mainActions.notifyWidgetLoc()

            else -> Unit
        }
    }


}
