/*
 * Lets the user toggle three menu entries whose on/off states are stored in AppPrefs under string
 * keys. onCreate loads each checkbox from its key and defaults to checked when nothing has been
 * saved. The update button writes all three back, shows a success toast and closes the screen.
 * Changes are saved only through that button.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import app.binding.SettingMenuBinding
import app.config.MannaPrefs as AppPrefs
import extension.exFinishActivityOverrideTransition
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity

class SettingMenuActivity : BaseActivity() {
    private val binding: SettingMenuBinding by lazy(LazyThreadSafetyMode.NONE) {
        SettingMenuBinding.inflate(layoutInflater)
    }

    private val updateClickListener = View.OnClickListener { v ->
        onUpdateClick(v)
    }

    private fun onUpdateClick(v:View){
        // Checking the id means only btnUpdate triggers saving.
        if (v.id == ViewIds.btnUpdate) saveMenuSettings()
    }

    /**
     * 선택된 항목 값을 저장
     */
    private fun saveMenuSettings() {
        // These keys must match the ones read in onCreate. If one is renamed, that entry falls
        // back to its default of true.
        AppPrefs.put("MENU_ORDER_TAKEOUT_HISTORY", binding.cbOrderHistory.isChecked)
        AppPrefs.put("MENU_WK_MANAGER", binding.cbWkManager.isChecked)
        AppPrefs.put("MENU_WK_CHART", binding.cbWkChart.isChecked)
        toast(StringResources.msg_update_success)
        finish()
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.setting_menu_title)

        // 리스너 등록
        binding.btnUpdate.setOnClickListener(updateClickListener)

        // 저장된 값 읽어오기
        binding.cbOrderHistory.isChecked = AppPrefs.get("MENU_ORDER_TAKEOUT_HISTORY",true)
        binding.cbWkManager.isChecked =AppPrefs.get("MENU_WK_MANAGER",true)
        binding.cbWkChart.isChecked = AppPrefs.get("MENU_WK_CHART",true)
    }
}
