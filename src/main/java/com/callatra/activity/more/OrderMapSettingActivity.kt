/*
 * Lets the user choose how the work list is displayed and saves those choices to preferences.
 * onCreate reads each key, using a default when it is absent, and sets the buttons and radio
 * buttons to match. Font size and call count are chosen in a ChoiceDialog opened for a result. The
 * returned POSITION indexes the same options list that built the dialog entries. The fontSize and
 * callCount fields hold the choices until the update button writes every value back, shows a
 * toast, returns RESULT_OK and closes.
 */
package com.callatra.activity.more

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StringUtil
import app.config.MainApplication
import app.config.MannaPrefs as AppPrefs
import app.binding.OrderMapSettingBinding
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DeviceUtil
import com.callatra.dialog.ChoiceDialog
import android.os.Bundle

class OrderMapSettingActivity : BaseActivity() {

    private val binding: OrderMapSettingBinding by lazy(LazyThreadSafetyMode.NONE) {
        OrderMapSettingBinding.inflate(layoutInflater)
    }

    /**
     * Nine values from 5 to 13; dialog position 0 maps to 5, and position 5 maps to 10.
     */
    private val fontSizeOptions = ArrayList<Int>((5..13).toList())
    /**
     * Ten values from 1 to 10; position 2 maps to 3.
     */
    private val callCountOptions = ArrayList<Int>((1..10).toList())
    private var fontSize = 0
    private var callCount = 0

    /**
     * Launchers are registered as field initializers, so registration happens before the activity
     * starts, which registerForActivityResult requires.
     */
    private val fontSizeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleFontSizeResult
    )
    private val callCountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleCallCountResult
    )

    private fun handleFontSizeResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        // Returns early only when the result has no data or no extras; if POSITION is missing,
        // getInt yields 0 and the first option is chosen.
        val position = result.data?.extras?.getInt("POSITION") ?: return
        // The position must fall inside fontSizeOptions, because it is used as a list index.
        setFontSize(fontSizeOptions[position])
    }
    private fun handleCallCountResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val position = result.data?.extras?.getInt("POSITION") ?: return
        setCallCount(callCountOptions[position])
    }

    private val clickListener = View.OnClickListener(::onControlClick)
    private fun onControlClick(v: View) {
        when (v.id) {
            ViewIds.btnUpdate -> {
                saveSettings()
            }
            ViewIds.btnWkListFontSize -> {
                val fontDatas = arrayListOf<String>()
                // Options are filled when the activity is created. Font sizes run 5 to 13 (nine
                // entries), and the dialog's position 0 maps to 5.
                if (StringUtil.isEmpty(fontSizeOptions)) {
                    for (i in 0..8) fontSizeOptions.add(5 + i)
                }
                for (i in fontSizeOptions.indices) {
                    // Entries are built in option order, so a dialog row's position matches the
                    // list index used in handleFontSizeResult.
                    val str = "${fontSizeOptions[i]} 폰트"
                    fontDatas.add(str)
                }
                val intent =
                    Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                        putExtra("DATA", fontDatas)
                    }
                this.exStartActivity(intent, fontSizeLauncher, TransitionType.FADE)
            }
            ViewIds.btnWkListCallCount -> {
                val callData = arrayListOf<String>()
                // If the list is ever empty, it is refilled with 1 to 10, the same values it
                // starts with.
                if (StringUtil.isEmpty(callCountOptions)) {
                    for (i in 1..10) callCountOptions.add(i)
                }
                for (i in callCountOptions.indices) {
                    val str = "${callCountOptions[i]} 개"
                    callData.add(str)
                }
                val intent =
                    Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                        putExtra("DATA", callData)
                    }
                this.exStartActivity(intent, callCountLauncher, TransitionType.FADE)
            }
        }
    }
    private fun setFontSize(num: Int) {
        fontSize = num
        // The button label shows the value, for example 10 as "10 폰트".
        binding.btnWkListFontSize.text = fontSize.toString() + " 폰트"
    }
    private fun setCallCount(num: Int) {
        callCount = num
        binding.btnWkListCallCount.text = callCount.toString() + "개"
    }
    /**
     * In each radio group, if no button is checked, that key is not written and keeps its earlier
     * saved value.
     */
    private fun saveSettings() {
        AppPrefs.put("WK_CONTROL_FONT_SIZE", fontSize)
        AppPrefs.put("WK_CONTROL_CALL_COUNT", callCount)
        if (binding.rbWkListTypeGrid.isChecked) {
            AppPrefs.put("WK_CONTROL_LIST_TYPE", 0)
        } else if (binding.rbWkListTypeList.isChecked) {
            AppPrefs.put("WK_CONTROL_LIST_TYPE", 1)
        }
        if (binding.rbWkListWithCnt1.isChecked) {
            AppPrefs.put("WK_CONTROL_WITH_CNT", 1)
        } else if (binding.rbWkListWithCnt2.isChecked) {
            AppPrefs.put("WK_CONTROL_WITH_CNT", 2)
        } else if (binding.rbWkListWithCnt3.isChecked) {
            AppPrefs.put("WK_CONTROL_WITH_CNT", 3)
        }
        // Stored as a boolean that is true only when the Y option is checked.
        AppPrefs.put("WK_CONTROL_SA_ADDR_VIEW", binding.rbWkListSaAddrViewY.isChecked)
        if (binding.rbWkListEaAddrView1.isChecked) {
            AppPrefs.put("WK_CONTROL_EA_ADDR_VIEW_TYPE", 1)
        } else if (binding.rbWkListEaAddrView2.isChecked) {
            AppPrefs.put("WK_CONTROL_EA_ADDR_VIEW_TYPE", 2)
        } else if (binding.rbWkListEaAddrView3.isChecked) {
            AppPrefs.put("WK_CONTROL_EA_ADDR_VIEW_TYPE", 3)
        }
        this@OrderMapSettingActivity.toast("수정되었습니다")
        this@OrderMapSettingActivity.setResult(RESULT_OK, Intent())
        this@OrderMapSettingActivity.finish()
    }

    override fun finish() {
        super.finish()
        this.exFinishActivityOverrideTransition()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(StringResources.wk_order_map_setting_title)

        binding.btnUpdate.setOnClickListener(clickListener)
        binding.btnWkListFontSize.setOnClickListener(clickListener)
        binding.btnWkListCallCount.setOnClickListener(clickListener)
        // Rendered from HTML, so the part in the font tag shows in red.
        binding.txtWkListSaAddrHint.text =
            DeviceUtil.getHtmlSpanned("(<font color='red'>출발메모 또는 가맹점명</font>>도착지 주소)")

        // Defaults when a key is absent: font 10, call count 3, list type 0, count 3, start
        // address off, end address view 1.
        fontSize = AppPrefs.get("WK_CONTROL_FONT_SIZE", 10)
        setFontSize(fontSize)
        callCount = AppPrefs.get("WK_CONTROL_CALL_COUNT", 3)
        setCallCount(callCount)
        val listType = AppPrefs.get("WK_CONTROL_LIST_TYPE", 0)
        // A stored value other than 0 or 1 leaves both list-type buttons unchecked; the other
        // groups behave the same way.
        binding.rbWkListTypeGrid.isChecked = listType == 0
        binding.rbWkListTypeList.isChecked = listType == 1
        val listWithCnt = AppPrefs.get("WK_CONTROL_WITH_CNT", 3)
        binding.rbWkListWithCnt1.isChecked = listWithCnt == 1
        binding.rbWkListWithCnt2.isChecked = listWithCnt == 2
        binding.rbWkListWithCnt3.isChecked = listWithCnt == 3
        if (AppPrefs.get("WK_CONTROL_SA_ADDR_VIEW", false)) {
            binding.rbWkListSaAddrViewY.isChecked = true
        } else {
            binding.rbWkListSaAddrViewN.isChecked = true
        }
        val listEaView = AppPrefs.get("WK_CONTROL_EA_ADDR_VIEW_TYPE", 1)
        binding.rbWkListEaAddrView1.isChecked = listEaView == 1
        binding.rbWkListEaAddrView2.isChecked = listEaView == 2
        binding.rbWkListEaAddrView3.isChecked = listEaView == 3
    }
}
