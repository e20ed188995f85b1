/*
 * An activity shown as a dialog with year and month number pickers that start one month before the
 * current date. OK returns the year and a zero-based month as the result, while close finishes
 * without setting one.
 */
package com.callatra.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.YearMonthPickerBinding
import extension.exFinishDialogOverrideTransition
import app.ui.BaseActivity
import java.util.Calendar

class MyYearMonthPickerDialog : BaseActivity() {

    private val binding: YearMonthPickerBinding by lazy(LazyThreadSafetyMode.NONE) {
        YearMonthPickerBinding.inflate(layoutInflater)
    }

    private fun onCloseClicked(v: View?) {
        finish()
    }

    private fun onOkClicked(v: View?) {
        val intent = Intent()
        intent.putExtra("YEAR", binding.pickerYear.value)
        // The picker shows months 1–12; subtracting 1 gives Calendar's zero-based month, so picker
        // value 3 is returned as 2 (March).
        intent.putExtra("MONTH_OF_YEAR", binding.pickerMonth.value-1)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnClose.setOnClickListener{ onCloseClicked(it) }
        binding.btnOk.setOnClickListener{ onOkClicked(it) }
        val cal = Calendar.getInstance()
        // Stepping back a month rolls January of year Y over to December of Y-1, so the year
        // picker follows the shifted date too.
        cal.add(Calendar.MONTH, -1)

        binding.pickerMonth.minValue = 1
        binding.pickerMonth.maxValue = 12
        // Calendar.MONTH is zero-based, so adding 1 matches the picker's 1–12 range.
        binding.pickerMonth.value = cal.get(Calendar.MONTH)+1
        val year = cal.get(Calendar.YEAR)
        binding.pickerYear.minValue = 1980
        binding.pickerYear.maxValue = 2099
        binding.pickerYear.value = year
    }
}
