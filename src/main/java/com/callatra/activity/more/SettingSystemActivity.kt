/*
 * Loads stored preferences into the settings screen's checkboxes, radio buttons and seek bars in
 * onCreate, and writes most of them back only when the update button runs saveSettings, which then
 * posts a SETTING_SYSTEM event and finishes. The two seek bars are the exception: each progress
 * change is stored at once. The distance range is edited in a separate dialog activity, so
 * onResume re-reads it whenever the screen comes back. Whether the battery, session and order type
 * sections are shown depends on the platform version, SessionChecker.isCheck and the login branch
 * type code. Every click goes through one shared listener that dispatches on the view id.
 */
package com.callatra.activity.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.SettingSystemBinding
import app.cache.ConfigRepository
import app.cache.OrderManager
import app.config.EventBus
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.logupload.LogUploadManager
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.ui.asyncToast
import app.util.AppEventPublisher
import app.util.BatteryOptimizer
import app.util.DeviceUtil
import app.util.LogUtil
import com.callatra.dialog.DistanceDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.view.disableBtn
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import session.SessionChecker

class SettingSystemActivity : BaseActivity() {
    /**
     * Lazy with no locking, because the binding is only touched on the main thread; the first
     * access in setContentView inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        SettingSystemBinding.inflate(layoutInflater)
    }

    // 배달오더 타입 별 기존 설정값
    private var a1TodayService = false
    /**
     * Set together with a1TodayService in setupOrderTypeSettings, from stored values or to false
     * when the login branch type matches neither group, and used there to seed the two checkboxes.
     */
    private var a3TodayService = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(StringResources.more_menu_setting_system_title)

        /* ************************************************ */
        /* item click event setting */
        /* ************************************************ */
        binding.btnUpdate.setOnClickListener(clickListener)
        // Setting isChecked in code further down does not fire these click listeners, so loading
        // stored values never triggers the warning toasts in onViewClick.
        binding.cbOrderAlramNoti.setOnClickListener(clickListener)
        binding.cbOrderAlramSound.setOnClickListener(clickListener)
        binding.cbOrderAlramVibration.setOnClickListener(clickListener)
        binding.llDvryDistance.setOnClickListener(clickListener)
        binding.cbOrdTypeA1.setOnClickListener(clickListener)
        binding.cbOrdTypeA3.setOnClickListener(clickListener)
        binding.btnOrdListInit.setOnClickListener(clickListener)
        binding.btnUploadLog.setOnClickListener(clickListener)
        binding.cbBatteryLimit.setOnClickListener(clickListener)
        /* ************************************************ */

        /* 현재 설정된 정보 불러오기 */
        binding.cbOrderAlramNoti.isChecked    = MannaPrefs.get("alarm_noti",      true )
        binding.cbOrderAlramSound.isChecked   = MannaPrefs.get("alarm_sound",     true )
        binding.cbOrderAlramVibration.isChecked = MannaPrefs.get("alarm_vibration",   true )

        // Stored as the string "Y" or "N"; any value other than "Y" selects the N button.
        if( MannaPrefs.get("MESSAGE_DIALOG_VIEW", "Y") == "Y" ) {
            binding.rbMessageDialogY.isChecked = true
        }
        else {
            binding.rbMessageDialogN.isChecked = true
        }

        if( MannaPrefs.get("ALLCATION_RETURN_MESSAGE_DIALOG_VIEW", true) ) {
            binding.rbAllocationReturnMessageDialogY.isChecked = true
        }
        else {
            binding.rbAllocationReturnMessageDialogN.isChecked = true
        }

        binding.cbTtsNewOrder.setOnClickListener(clickListener)
        binding.cbTtsAllocationOrder.setOnClickListener(clickListener)

        binding.cbTtsNewOrder.isChecked       = MannaPrefs.get("alarm_tts",       false )
        binding.cbTtsAllocationOrder.isChecked   = MannaPrefs.get("ALARM_TTS_ALLOCATION_ORDER",       false )

        // Stored 0 selects view type 1, and any other value, including the default 1, selects type
        // 2; saveSettings writes back only 0 or 1.
        val type = MannaPrefs.get("ORDER_LIST_SIZE", 1 )
        if( type == 0 ){
            binding.rbOrderViewType1.isChecked = true
        }
        else{
            binding.rbOrderViewType2.isChecked = true
        }

        if( MannaPrefs.get("ORDER_LIST_ORD_AMT_VISIBLE", false) ){
            binding.rbOrdAmtVisibleY.isChecked = true
        }
        else{
            binding.rbOrdAmtVisibleN.isChecked = true
        }

        // Maps stored font sizes to buttons: 0 or no value selects FontSize2, 20 selects
        // FontSize1, and anything else (saveSettings writes 10) selects FontSize3.
        if( MannaPrefs.get("ORDER_LIST_FONT_SIZE", 0) == 0 ){
            binding.rbOrderViewFontSize2.isChecked = true
        }
        else if( 20 == MannaPrefs.get("ORDER_LIST_FONT_SIZE", 0) ){
            binding.rbOrderViewFontSize1.isChecked = true
        }
        else{
            binding.rbOrderViewFontSize3.isChecked = true
        }

        /* 배달거리 설정 보여주기 */
        binding.llDistanceSetting.visibility = View.VISIBLE

        /* 오더상태변경 알람 수신 동의 */
        binding.cbOrdStatusAllocation.isChecked   = MannaPrefs.get("ALARM_STATUS_ALLOCATION", false )
        binding.cbOrdStatusStart.isChecked      = MannaPrefs.get("ALARM_STATUS_START", false )
        binding.cbOrdStatusComplete.isChecked      = MannaPrefs.get("ALARM_STATUS_COMPLETE", false )

        /* 지도 밝기 */
        binding.sbMapLightness.max = 6
        // The max is set before the progress, so a stored value above 6 is clamped to 6 instead of
        // being placed on the default 0 to 100 scale.
        binding.sbMapLightness.progress = MannaPrefs.get("NAVER_MAP_LIGHTNESS", 0)
        // The listener is attached only after the stored progress is applied, so opening the
        // screen does not write the value back.
        binding.sbMapLightness.setOnSeekBarChangeListener(LightnessSeekListener())

        // TTS 가이드 속도 설정
        binding.sbTtsSpeed.progress = MannaPrefs.get("TTS_SPEED", 2)
        // Attached after the progress is set, so opening the screen neither saves the speed nor
        // speaks the sample phrase.
        binding.sbTtsSpeed.setOnSeekBarChangeListener(TtsSpeedSeekListener())

        /* 배터리 최적화 */
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager

        // isIgnoringBatteryOptimizations exists from API 23 on, so older devices hide the whole
        // battery row; when the exemption is already granted, the box is checked and locked so it
        // cannot be cleared.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if ( pm.isIgnoringBatteryOptimizations(packageName) ) {
                binding.cbBatteryLimit.isChecked = true
                binding.cbBatteryLimit.isEnabled = false
            }
        }
        else {
            binding.llBattery.visibility = View.GONE
        }

        // The session row and its click listener exist only when SessionChecker.isCheck is true,
        // so the llSessionTextBox branch in onViewClick is reachable only then.
        if( SessionChecker.isCheck ) {
            binding.llSession.visibility = View.VISIBLE
            binding.llSessionTextBox.setOnClickListener(clickListener)

            updateSessionText()
        }

        /* 배달 타입별 설정(A1, A3) */
        setupOrderTypeSettings()


    }

    /**
     * 화면이 다시 보여지는때(화면 닫았다다시열기, 하위액티비티닫고본액티비티로이동 으로 화면을 다시 보고 있을때 값 재설정)
     */
    override fun onResume() {
        // Runs after onCreate on first open and again after DistanceDialog closes, so the distance
        // label always shows the latest stored range.
        super.onResume()

        // 배달거리범위 설정값 화면에 업데이트 하기 위해
        updateDistanceText()

    }

    /* --------------------------------------------- */

    private val clickListener: View.OnClickListener = View.OnClickListener { onViewClick(it) }

    /**
     * Sound and vibration only warn when both are off and leave them unchecked. The two order type
     * boxes undo the click that cleared the last one. Example: A1 checked, A3 unchecked, the user
     * taps A1, both read false, and A1 is checked again.
     */
    private fun onViewClick(view: View) {
        when(view.id) {
            ViewIds.btnUpdate -> saveSettings()
            ViewIds.cbOrderAlramSound -> {
                if(!binding.cbOrderAlramSound.isChecked && !binding.cbOrderAlramVibration.isChecked) {
                    toast(this@SettingSystemActivity, "\uc18c\ub9ac, \uc9c4\ub3d9 \ubaa8\ub450 \ud574\uc81c\uc2dc \uc0c1\ub2e8\uc54c\ub9bc\uc744 \ubc1b\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
                }
            }
            ViewIds.cbOrderAlramVibration -> {
                if(!binding.cbOrderAlramSound.isChecked && !binding.cbOrderAlramVibration.isChecked) {
                    toast(this@SettingSystemActivity, "\uc18c\ub9ac, \uc9c4\ub3d9 \ubaa8\ub450 \ud574\uc81c\uc2dc \uc0c1\ub2e8\uc54c\ub9bc\uc744 \ubc1b\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
                }
            }
            // 배달거리설정
            ViewIds.llDvryDistance -> {
                openDistanceDialog()
            }
            ViewIds.cbOrdTypeA1 -> {
                if(!binding.cbOrdTypeA1.isChecked && !binding.cbOrdTypeA3.isChecked) {
                    binding.cbOrdTypeA1.isChecked = true
                    toast(this@SettingSystemActivity, "\ubc30\ub2ec\ud0c0\uc785\uc740 \ubaa8\ub450 \ud574\uc81c\ubd88\uac00\ub2a5 \ud569\ub2c8\ub2e4.")
                }
            }
            ViewIds.cbOrdTypeA3 -> {
                if(!binding.cbOrdTypeA1.isChecked && !binding.cbOrdTypeA3.isChecked) {
                    binding.cbOrdTypeA3.isChecked = true
                    toast(this@SettingSystemActivity, "\ubc30\ub2ec\ud0c0\uc785\uc740 \ubaa8\ub450 \ud574\uc81c\ubd88\uac00\ub2a5 \ud569\ub2c8\ub2e4.")
                }
            }
            ViewIds.btnOrdListInit -> {
                // The order list is cleared right away through OrderManager, not when the update
                // button is pressed.
                disableBtn(view, 5000)
                OrderManager.clearOrderList()
                toast(this@SettingSystemActivity, "\uc8fc\ubb38\ub0b4\uc5ed\uc744 \ucd08\uae30\ud654 \ud558\uc600\uc2b5\ub2c8\ub2e4")
            }
            binding.cbBatteryLimit.id -> {
                // The outcome comes back through batteryOptimizeLauncher into onBatteryResult.
                BatteryOptimizer.batteryOptimizeCheck(this@SettingSystemActivity, batteryOptimizeLauncher)
            }
            binding.btnUploadLog.id -> {
                disableBtn(view, 5000)

                // Set to true after an upload returns without an exception; nothing in this file
                // sets it back to false.
                val isUploadLog = MannaPrefs.get("IS_MANUAL_LOG_UPLOAD", false)

                if(isUploadLog) {
                    toast(this@SettingSystemActivity, "\uc624\ub298\uc740 \uc774\ubbf8 \uc804\uc1a1\ud558\uc600\uc2b5\ub2c8\ub2e4.")
                }
                else {
                    // A new MainScope is made on each tap and is never cancelled here, so the
                    // upload keeps running even after the activity finishes.
                    MainScope().launch {
                        val fileDir = getExternalFilesDir("/logs")

                        LogUtil.i(logTag, "fileDir " + fileDir?.absolutePath + " " + fileDir?.name + " " + fileDir?.isDirectory + " " + fileDir?.isFile)

                        // getExternalFilesDir returns null when shared storage is unavailable; the
                        // coroutine then ends without any toast.
                        if (fileDir == null) {
                            return@launch
                        }
    
                        // 표준으로 등록된 웹서비스 URL중 LOG_UPLOAD 코드로 호출한다.
                        val configInfo = ConfigRepository.getAAURL("LOG_UPLOAD") ?: return@launch

                        // The two config fields are joined with no separator, so addValue1 must
                        // carry any slash or path the upload endpoint needs.
                        val url = configInfo.cfgValue + configInfo.addValue1

                        try {
                            // Shown inside the try block so that the finally block dismisses it on
                            // success, on an exception and on cancellation alike.
                            showProgressDialog()

                            // The upload runs on the IO dispatcher, and its result is passed to
                            // asyncToast from that thread.
                            withContext(Dispatchers.IO) {

                                val result = LogUploadManager.directoryUpload(
                                        this@SettingSystemActivity,
                                        url,
                                        fileDir.absolutePath,
                                        DeviceUtil.getDeviceId(),
                                        MainApplication.getConfiguration().deviceName
                                )

                                asyncToast(this@SettingSystemActivity, result, "\uc804\uc1a1\uc5d0 \uc131\uacf5\ud558\uc600\uc2b5\ub2c8\ub2e4.")
                            }

                            // Reached only when the IO block returns without throwing; an
                            // exception skips it, so a later tap can try the upload again.
                            MannaPrefs.put("IS_MANUAL_LOG_UPLOAD", true)
                        }
                        catch (e: Exception) {
                            // Failures are only logged; the user sees no message beyond the
                            // progress dialog closing.
                            LogUtil.e(logTag, "logUpload", e)
                        }
                        finally {
                            dismissProgressDialog()
                        }
                    }
                }

            }
            ViewIds.llSessionTextBox -> {
                // The callback ignores its arguments and just re-reads the stored minutes to
                // refresh the label.
                SessionChecker.openSessionSetting(this@SettingSystemActivity) { dialog, year ->
                    updateSessionText()
                }
            }
        }
    }

    /**
     * Registered as a property initializer so that registration happens during construction,
     * before the activity is started, as the Activity Result API requires.
     */
    private val batteryOptimizeLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onBatteryResult(it)
            }

    private fun onBatteryResult(result : ActivityResult) {

        // OK locks the box checked, the same way onCreate does when the exemption already exists;
        // any other result unchecks the box the user just tapped.
        if( result.resultCode == Activity.RESULT_OK ) {
            binding.cbBatteryLimit.isChecked = true
            binding.cbBatteryLimit.isEnabled = false
        }
        else {
            binding.cbBatteryLimit.isChecked = false
        }
    }


    private fun setupOrderTypeSettings() {
        // Plain substring checks on the branch type code: a code containing "1001" counts as A1,
        // and one containing "1002" or "1003" counts as A3. A code can match both groups.
        val isA1DeliveryAgent = UserInfoPrefs.loginBrTypeCd.contains("1001")
        val isA3DeliveryAgent = UserInfoPrefs.loginBrTypeCd.contains("1002") || UserInfoPrefs.loginBrTypeCd.contains("1003")
        val isService = isA1DeliveryAgent || isA3DeliveryAgent

        if(!isService) {
            a1TodayService = false
            a3TodayService = false

            binding.llOrdTypeSetting.visibility = View.GONE

            return
        }

        // 기존설정값 체크
        a1TodayService = MannaPrefs.get("A1_TODAY_SERVICE_YN",  isA1DeliveryAgent)
        // When nothing is stored, each flag defaults to whether the agent belongs to that group.
        a3TodayService = MannaPrefs.get("A3_TODAY_SERVICE_YN",  isA3DeliveryAgent)

        // Only A1 agents see the section. An A3-only agent still has both flags loaded, but the
        // section stays hidden, and saveSettings skips writing them because it checks this
        // visibility.
        if(isA1DeliveryAgent) {
            binding.llOrdTypeSetting.visibility = View.VISIBLE
            //기존설정값 보여주기 체크
            binding.cbOrdTypeA1.isChecked = a1TodayService
            binding.cbOrdTypeA3.isChecked = a3TodayService
        }
        else {
            binding.llOrdTypeSetting.visibility = View.GONE
        }
    }

    /**
     * A nested class with no reference to the activity. Every progress step, including each one
     * while dragging, stores TTS_SPEED, posts TEXT_TO_SPEECH_SET and speaks a sample phrase so the
     * new speed can be heard.
     */
    private class TtsSpeedSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            MannaPrefs.put("TTS_SPEED", progress)

            EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.TEXT_TO_SPEECH_SET))

            AppEventPublisher.callTtsNotify("", "TTS \uc77d\uae30\uc18d\ub3c4 \uc785\ub2c8\ub2e4")
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    private class LightnessSeekListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Stored on each step within 0 to 6, independent of the update button.
            MannaPrefs.put("NAVER_MAP_LIGHTNESS", progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    // 저장된 배달거리 범위를 화면에 다시 보여주기
    private fun updateDistanceText() {
        // The default is 5. A stored 0 shows a fixed label instead of a number; any other value is
        // formatted, for example 5 becomes "5 km".
        val range = MannaPrefs.get("DVRY_DISTANCE_RANGE", 5)
        if (range == 0) {
            binding.tvDvryDistance.text = "\ubb34\uc81c\ud55c"
        }
        else {
            binding.tvDvryDistance.text = "%d km".format(range)
        }
    }

    private fun updateSessionText() {
        val timeMinute = MannaPrefs.get("CLIENT_SESSION_CHECK_TIME", 30)

        // Sixty minutes or more is shown in whole hours by integer division: 90 becomes 1 with the
        // hour suffix and the remaining 30 minutes are dropped, while 30 becomes 30 with the
        // minute suffix.
        binding.tvSession.text = if(timeMinute >= 60) "${(timeMinute / 60)}\uc2dc\uac04" else "${timeMinute}\ubd84"
    }


    // 배달거리 팝업 표시
    private fun openDistanceDialog() {
        var intent: Intent = Intent(MainApplication.getAppContext(), DistanceDialog::class.java)
        // The extra value is the same string as the preference key that updateDistanceText reads.
        intent.putExtra("DATA", "DVRY_DISTANCE")
        exStartActivity(this@SettingSystemActivity, intent, null, TransitionType.FADE)

    }

    /**
     * This is the only path that stores the checkboxes and radio buttons; leaving by back discards
     * those edits. Seek bars, distance, session time, battery exemption and the cleared order list
     * are not affected, because each is applied where it is changed.
     */
    private fun saveSettings() {
        // 오더알림
        MannaPrefs.put("alarm_noti",      binding.cbOrderAlramNoti.isChecked)
        MannaPrefs.put("alarm_sound",     binding.cbOrderAlramSound.isChecked)
        MannaPrefs.put("alarm_vibration", binding.cbOrderAlramVibration.isChecked)

        if( binding.rbMessageDialogY.isChecked ) {
            MannaPrefs.put("MESSAGE_DIALOG_VIEW",      "Y")
        }
        else {
            MannaPrefs.put("MESSAGE_DIALOG_VIEW",      "N")
        }

        // 배차 반환 메시지 Dialog 보여주기 여부
        MannaPrefs.put("ALLCATION_RETURN_MESSAGE_DIALOG_VIEW",      binding.rbAllocationReturnMessageDialogY.isChecked)

        MannaPrefs.put("alarm_tts",     binding.cbTtsNewOrder.isChecked)

        // 배차알림 tts여부
        MannaPrefs.put("ALARM_TTS_ALLOCATION_ORDER",     binding.cbTtsAllocationOrder.isChecked)

        // Mirrors the mapping in onCreate: view type 1 stores 0 and anything else stores 1.
        if( binding.rbOrderViewType1.isChecked ){
            MannaPrefs.put("ORDER_LIST_SIZE",      0)
        }
        else{
            MannaPrefs.put("ORDER_LIST_SIZE",     1)
        }

        MannaPrefs.put("ORDER_LIST_ORD_AMT_VISIBLE",      binding.rbOrdAmtVisibleY.isChecked)

        // Mirrors the onCreate mapping: FontSize1 stores 20, FontSize2 stores 0 and FontSize3
        // stores 10.
        if( binding.rbOrderViewFontSize1.isChecked ){
            MannaPrefs.put("ORDER_LIST_FONT_SIZE",      20)
        }
        else if( binding.rbOrderViewFontSize2.isChecked ){
            MannaPrefs.put("ORDER_LIST_FONT_SIZE",     0)
        }
        else{
            MannaPrefs.put("ORDER_LIST_FONT_SIZE",     10)
        }

        MannaPrefs.put("ALARM_STATUS_ALLOCATION",      binding.cbOrdStatusAllocation.isChecked)

        MannaPrefs.put("ALARM_STATUS_START",      binding.cbOrdStatusStart.isChecked)
        MannaPrefs.put("ALARM_STATUS_COMPLETE",      binding.cbOrdStatusComplete.isChecked)

        // 배달 타입 별 설정 값을 저장
        if( binding.llOrdTypeSetting.visibility == View.VISIBLE ) {
            MannaPrefs.put("A1_TODAY_SERVICE_YN",  binding.cbOrdTypeA1.isChecked )
            MannaPrefs.put("A3_TODAY_SERVICE_YN",  binding.cbOrdTypeA3.isChecked )
        }

        toast(this@SettingSystemActivity, "\uc218\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4")

        // Posted after every preference is written, so receivers read the new values.
        EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.SETTING_SYSTEM))

        finish()
    }

    /* 뒤로가기 */
    override fun finish() {
        // The transition helper runs after super.finish for every exit, including the finish in
        // saveSettings and the back button.
        super.finish()
        exFinishActivityOverrideTransition(this@SettingSystemActivity) /* 전환모션 설정하여야함 */
    }
}
