/*
 * Edits the order-list filter settings kept in AppPrefs: four text fields and four checkboxes.
 * bindSavedFilter fills the screen from the stored keys when the dialog opens. saveFilter either
 * resets every key to its default (empty text, all boxes checked) or stores the screen values. It
 * then tells the main screen whether any filter is active and closes. Both methods must use the
 * same keys and defaults, or a reset and a reopen would disagree.
 */
package com.callatra.dialog

import app.binding.OrderFilterBinding
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.config.UserInfoPrefs
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AppEventPublisher
import app.util.DeviceUtil
import extension.exOverrideTransition
import extension.TransitionAnimation
import extension.TransitionType
import android.os.Bundle
import android.view.View

class OrderFilterDialog : BaseActivity() {
    private val binding: OrderFilterBinding by lazy(LazyThreadSafetyMode.NONE) { OrderFilterBinding.inflate(layoutInflater) }

    private val clickListener = View.OnClickListener { v -> onClick(v) }

    override fun finish() {
        super.finish()
        // Every close path, including a save, plays the close animation toward the bottom.
        exOverrideTransition(TransitionType.TO_BOTTOM, TransitionAnimation.CLOSE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtil.transparentStatusAndNavigation(window)
        setContentView(binding.root)

        binding.btnOrdNoDelete.setOnClickListener(clickListener)
        binding.btnWkNameDelete.setOnClickListener(clickListener)
        binding.btnEaAddrDelete.setOnClickListener(clickListener)
        binding.btnStoreNameDelete.setOnClickListener(clickListener)
        binding.tvFilterInit.setOnClickListener(clickListener)
        binding.btnFilterSearch.setOnClickListener(clickListener)
        binding.tvFilterClose.setOnClickListener(clickListener)
        // A tap on llContents closes the dialog the same way the close text does.
        binding.llContents.setOnClickListener(clickListener)

        // A3일반 필터 사용 여부
        val isShowOrderA3Filter = ("1001" != UserInfoPrefs.getLoginBrTypeCd())
        // The A3 group is hidden only for branch type "1001". Its checkboxes still load from
        // prefs, are still saved and still count toward isNoFilter.
        if (!isShowOrderA3Filter) binding.vgOrderA3Filter.visibility = View.GONE
        bindSavedFilter()
    }

    private fun bindSavedFilter() {
        // These defaults match the values saveFilter writes on reset, so a first open shows the
        // same state as a reset.
        binding.etOrdNo.setText(AppPrefs.get("ORDER_FILTER_ORD_NO", ""))
        binding.etEaAddr.setText(AppPrefs.get("ORDER_FILTER_ADDR", ""))
        binding.etWkName.setText(AppPrefs.get("ORDER_FILTER_WK_INFO", ""))
        binding.etStName.setText(AppPrefs.get("ORDER_FILTER_ST_INFO", ""))
        binding.cbOrderSameDvryA3.isChecked = AppPrefs.get("ORDER_FILTER_SAME_DVRY_A3", true)
        binding.cbOrderDvryA3.isChecked = AppPrefs.get("ORDER_FILTER_DVRY_A3", true)
        binding.cbDvryServiceType1.isChecked = AppPrefs.get("ORDER_FILTER_DVRY_SERVICE_1", true)
        binding.cbDvryServiceType2.isChecked = AppPrefs.get("ORDER_FILTER_DVRY_SERVICE_2", true)
    }

    private fun onClick(v: View) {
        when (v.id) {
            ViewIds.btnOrdNoDelete -> binding.etOrdNo.setText("")
            ViewIds.btnEaAddrDelete -> binding.etEaAddr.setText("")
            ViewIds.btnWkNameDelete -> binding.etWkName.setText("")
            ViewIds.btnStoreNameDelete -> binding.etStName.setText("")
            ViewIds.tvFilterInit -> saveFilter(true)
            ViewIds.btnFilterSearch -> saveFilter(false)
            ViewIds.tvFilterClose, ViewIds.llContents -> finish()
        }
    }

    private fun saveFilter(isInitFilter: Boolean) {
        // The text is read before the branch. On the reset path it is unused, because isNoFilter
        // is forced to true later.
        val ordNo = binding.etOrdNo.text.toString()
        val eaAddr = binding.etEaAddr.text.toString()
        val wkName = binding.etWkName.text.toString()
        val stName = binding.etStName.text.toString()

        // A reset writes the defaults without running the delivery-type check below.
        if (isInitFilter) {
            AppPrefs.put("ORDER_FILTER_ORD_NO", "")
            AppPrefs.put("ORDER_FILTER_ADDR", "")
            AppPrefs.put("ORDER_FILTER_WK_INFO", "")
            AppPrefs.put("ORDER_FILTER_ST_INFO", "")
            AppPrefs.put("ORDER_FILTER_SAME_DVRY_A3", true)
            AppPrefs.put("ORDER_FILTER_DVRY_A3", true)
            AppPrefs.put("ORDER_FILTER_DVRY_SERVICE_1", true)
            AppPrefs.put("ORDER_FILTER_DVRY_SERVICE_2", true)
        } else {
            // At least one delivery service type must stay checked. If not, nothing is saved and
            // the dialog stays open.
            if (!binding.cbDvryServiceType1.isChecked && !binding.cbDvryServiceType2.isChecked) {
                toast(this, "배달방식을 1개 이상 선택하세요")
                return
            }

            AppPrefs.put("ORDER_FILTER_ORD_NO", ordNo)
            AppPrefs.put("ORDER_FILTER_ADDR", eaAddr)
            AppPrefs.put("ORDER_FILTER_WK_INFO", wkName)
            AppPrefs.put("ORDER_FILTER_ST_INFO", stName)
            AppPrefs.put("ORDER_FILTER_SAME_DVRY_A3", binding.cbOrderSameDvryA3.isChecked)
            AppPrefs.put("ORDER_FILTER_DVRY_A3", binding.cbOrderDvryA3.isChecked)
            AppPrefs.put("ORDER_FILTER_DVRY_SERVICE_1", binding.cbDvryServiceType1.isChecked)
            AppPrefs.put("ORDER_FILTER_DVRY_SERVICE_2", binding.cbDvryServiceType2.isChecked)
        }

        // isNoFilter stays true only when all four texts are empty and all four boxes are checked.
        // For example, unchecking only cbDvryServiceType2 sends "Y".
        var isNoFilter = true
        if (!StringUtil.isEmpty(ordNo) ||
            !StringUtil.isEmpty(eaAddr) ||
            !StringUtil.isEmpty(wkName) ||
            !StringUtil.isEmpty(stName)
        ) isNoFilter = false
        if (!binding.cbOrderSameDvryA3.isChecked || !binding.cbOrderDvryA3.isChecked) isNoFilter = false

        if (!binding.cbDvryServiceType1.isChecked || !binding.cbDvryServiceType2.isChecked) isNoFilter = false

        // 초기화 시에는 화면 입력값과 관계없이 필터 없음으로 처리
        if (isInitFilter) isNoFilter = true

        // The main screen receives "N" when no filter is active and "Y" otherwise.
        AppEventPublisher.callMainNotify("BTN_FILTER", if (isNoFilter) "N" else "Y")

        // The dialog closes after either a reset or a successful save, but not after a failed
        // check.
        finish()
    }
}
