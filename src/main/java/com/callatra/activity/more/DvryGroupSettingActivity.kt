/*
 * Hosts a WebViewFragment showing a delivery-group settings page. Its URL is config entry
 * "WEB_DVRY_INFO_205" plus query parameters for branch code, dvry type code, user type code and
 * device name. Hd accounts choose among cached branches through a ChoiceDialog, and the choice is
 * pushed to the loaded page by calling its fncDvryTypeChange JavaScript function instead of
 * reloading. Other accounts use the branch stored in UserInfoPrefs and hide the selector. The
 * screen closes with a toast when the URL config, the branch list or the dvry type code is
 * missing.
 */
package com.callatra.activity.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.WebViewBinding
import app.cache.BrManager
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.model.Branch
import app.notice.WebViewFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.LogUtil
import app.util.OrderFormatter
import com.callatra.dialog.ChoiceDialog
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity

/**
 * 배달 대행 그룹 설정
 */
class DvryGroupSettingActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    /**
     * Assigned only after every early-exit check in onCreate passes; WebViewBridge reads it when a
     * branch is picked.
     */
    private lateinit var webViewFragment: WebViewFragment

    /**
     * Created with the activity so the result callback can call into the page.
     */
    private val bridge = WebViewBridge()

    // 브랜치 리스트
    private val branchList = ArrayList<Branch>()
    // 브랜치 명 리스트
    private val branchNames  = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.more_menu_manage_delivery_group_title)

        // finish() does not stop onCreate, so each failed check also returns before the fragment
        // is built.
        val wwwUrl = ConfigRepository.getAAURL("WEB_DVRY_INFO_205")
        if (wwwUrl == null) {
            toast(StringResources.error_message_web_url_view)
            finish()
            return
        }

        var dvryTypeCd: String?
        var brCode: String?

        binding.btnBrChoice.setOnClickListener(clickListener)

        LogUtil.i(logTag, "BrCode:${UserInfoPrefs.brCode} Dvry:${UserInfoPrefs.dvryTypeCd} Name:${UserInfoPrefs.brName}")

        // 사용자 구분
        val userTypeCode = UserInfoPrefs.userTypeCd

        // 총판인 경우
        if (AccountManager.isHdAccount()) {
            // loadBranches fills branchList and branchNames and returns the index of the default
            // branch, or 0.
            val selectPos = loadBranches()

            // 브랜치 리스트가 없는 경우 종료
            if (StringUtil.isEmpty(branchList)) {
                toast("배달대행 설정이 불가능한 총판 입니다.")
                finish()
                return
            }

            // selectPos is always a valid index here because the list was just checked to be
            // non-empty.
            brCode  = branchList[selectPos].brCode
            dvryTypeCd  = branchList[selectPos].dvryTypeCd
            binding.btnBrChoice.visibility = View.VISIBLE
            binding.btnBrChoice.text = branchList[selectPos].brName
        // 브랜치인 경우
        } else {
            // The non-Hd path uses the stored branch values and has no selector.
            brCode = UserInfoPrefs.brCode
            dvryTypeCd = UserInfoPrefs.dvryTypeCd

            binding.btnBrChoice.visibility = View.GONE
        }

        // Checked after both paths, so an Hd branch with no dvry type code also closes the screen.
        if (StringUtil.isEmpty(dvryTypeCd)) {
            toast(StringResources.error_param_empty_data)
            finish()
            return
        }

        // 웹 페이지 등록
        webViewFragment = WebViewFragment.newInstance()

        // cfgValue must already end in a query string, because the appended part starts with '&'.
        // For example, "…?x=1" becomes
        // "…?x=1&BR_CODE=B1&DVRY_TYPE_CD=D2&USER_TYPE_CD=U&DEVICE_NAME=AAV".
        val data = wwwUrl.cfgValue + String.format("&BR_CODE=%s&DVRY_TYPE_CD=%s&USER_TYPE_CD=%s&DEVICE_NAME=%s",
            brCode,
            dvryTypeCd,
            userTypeCode,
            "AAV")

        // The URL is handed over before the fragment transaction, so the fragment has it when it
        // is attached.
        webViewFragment.initData(data)

        supportFragmentManager
            .beginTransaction()
            .replace(ViewIds.vg_webview, webViewFragment)
            .commit()
    }


    // 클릭 이벤트 처리
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            // 브랜치 선택 필터
            ViewIds.btnBrChoice -> {
                // The dialog receives the name list, and "BrType" is echoed back as ACTION so the
                // result handler can tell which choice returned.
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java)
                intent.putExtra("DATA", branchNames)
                intent.putExtra("ACTION", "BrType")
                this.exStartActivity(intent, resultLauncher, TransitionType.FADE)
            }
        }
    }

    // 상대 액티비티 완료 후
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val action = DeviceUtil.getStringIntent(result.data, "ACTION")

            when (action) {
                // 브랜치 선택
                "BrType" -> {
                    // POSITION indexes branchNames as shown in the dialog; branchList is built in
                    // step with it, so the same index selects the matching Branch.
                    val position = DeviceUtil.getIntIntent(result.data, "POSITION")
                    applyBranch(branchList[position])
                }
            }
        }
    }

    /**
     * 사용 가능한 가맹점 정보를 불러오기
     */
    private fun loadBranches(): Int {
        // Both lists are cleared together so they stay parallel.
        branchNames.clear()
        branchList.clear()

        var selectPos = 0

        val branches = BrManager.INSTANCE.getBrList(false, true)
        branches.forEach { dbItem ->
            val item = OrderFormatter.changeFormatBr(dbItem)

            // Entries that changeFormatBr maps to null are skipped in both lists, which keeps
            // their indices aligned.
            item?.let {
                branchList.add(it)
                branchNames.add(it.brName)

                // Records the list index of the matching branch; if it is the third one added,
                // selectPos becomes 2. If several match, the last one wins.
                if (UserInfoPrefs.defaultBrCode == it.brCode) {
                    selectPos = branchList.size - 1
                }
            }
        }

        // Stays 0 when no branch matches defaultBrCode, so the first branch is preselected.
        return selectPos
    }


    /**
     * 브랜치 정보 적용
     */
    private fun applyBranch(item: Branch?) {
        // Branch 선택 버튼
        binding.btnBrChoice.text = item?.brName

        // 배달대행 그룹 정보 적용
        bridge.fncDvryTypeChange(item?.brCode, item?.dvryTypeCd)
    }



    /**
     * 자바스크립트 사용하는 메소드 모음
     */
    private inner class WebViewBridge {
        /**
         * 배달대행 그룹 정보 적용
         */
        fun fncDvryTypeChange(brCode: String?, dvryTypeCd: String?) {
            // The manager can be null before the page is ready; the call is then silently dropped
            // and only the button text changes.
            val webMgr = webViewFragment.mWebViewManager

            webMgr?.let {
                // With brCode "B1" and dvryTypeCd "D2", the page runs fncDvryTypeChange('B1',
                // 'D2').
                val jsQuery = String.format("fncDvryTypeChange('%s', '%s')", brCode, dvryTypeCd)
                it.setJavaScript(jsQuery)
            }
        }
    }


}
