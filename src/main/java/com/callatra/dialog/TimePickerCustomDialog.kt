/*
 * Lets the user pick an hour and a minute with two NumberPickers and returns them to the caller.
 * onCreate reads VIEW_RES_ID, HOUR, MINUTE and MINUTE_UNIT from the intent and fills a missing
 * hour or minute from the current time. It then builds labelled item arrays with parallel int
 * lists and selects the matching positions. The value-change listener maps a picker position back
 * through those lists into hour and minute. OK returns both with VIEW_RES_ID under RESULT_OK.
 */
package com.callatra.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import app.binding.DatetimePickerDialogBinding
import app.util.StringUtil
import extension.exFinishDialogOverrideTransition
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DateUtil

class TimePickerCustomDialog : BaseActivity()
{
    companion object {
        /* Event Listener Region */
        // 버튼 onClick 이벤트 수신 콜백

        private fun handleClick(that: TimePickerCustomDialog, view: View)
        {
            when (view.id) {
                ViewIds.btnClose -> that.finish()
                ViewIds.btnOk -> {
                    val retIntent = Intent()
                    // VIEW_RES_ID is echoed back unchanged from the launching intent, or -1 if
                    // none was given.
                    retIntent.putExtra("VIEW_RES_ID", that.viewResId)
                    retIntent.putExtra("HOUR", that.hour)
                    retIntent.putExtra("MINUTE", that.minute)
                    that.setResult(Activity.RESULT_OK, retIntent)
                    that.finish()
                }
            }
            return
        }

        private fun onValueChanged(that: TimePickerCustomDialog, picker: NumberPicker, oldVal: Int, newVal: Int)
        {
            if (picker.id == ViewIds.pickerHour) {
                // newVal is a picker position, not a time, and the lists turn it into one; for
                // example, position 3 with a 15-minute unit gives minute 45.
                that.hour = that.mTimeHourList[newVal]
            } else if (picker.id == ViewIds.pickerMinute) {
                that.minute = that.mTimeMinuteList[newVal]
            }
            return
        }
    }
    /* Local Variable Region */
    private var viewResId = 0
    /**
     * Index i holds the value shown at picker position i. The list is filled in onCreate before
     * the listeners are attached.
     */
    private lateinit var mTimeHourList: IntArray
    private var hour = 0
    private lateinit var mTimeMinuteList: IntArray
    private var minute = 0
    /* Component Member Region */
    private val binding: DatetimePickerDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        DatetimePickerDialogBinding.inflate(layoutInflater)
    }
    private val valueChangeListener = NumberPicker.OnValueChangeListener { picker, oldVal, newVal -> onValueChanged(this@TimePickerCustomDialog, picker, oldVal, newVal) }
    private val clickListener = View.OnClickListener { handleClick(this@TimePickerCustomDialog, it) }
    // Android API Callback Method Rewriting Region
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(this.binding.root)

        viewResId = intent.getIntExtra("VIEW_RES_ID", -1)

        // 전달된 시간 정보가 있는 경우 사용한다.
        hour = intent.getIntExtra("HOUR", -1)
        minute = intent.getIntExtra("MINUTE", -1)

        // 분 선택 단위 (기본 1분)
        val minuteUnit = intent.getIntExtra("MINUTE_UNIT", 1)
        // 시, 분 중 값이 없는 항목은 현재 시간을 기준으로 한다.
        if (hour == -1 || minute == -1) {
            // The current time comes back as HHmm, so characters 0-1 are the hour and 2-3 are the
            // minute.
            val currentTime = DateUtil.getDateNTimeByForm("HHmm")
            if (hour == -1) {
                hour = StringUtil.toInteger(currentTime.substring(0, 2))
            }
            if (minute == -1) {
                minute = StringUtil.toInteger(currentTime.substring(2, 4))
            }
        }

        binding.btnClose.setOnClickListener(this.clickListener)
        binding.btnOk.setOnClickListener(this.clickListener)

        // 시간(시) 아이템 설정, 선택된 값 설정을 진행한다.
        val hourItems = Array(24) { "" }
        mTimeHourList = IntArray(24)
        var newSelectedHour = 0
        for (i in 0..23) {
            hourItems[i] = i.toString() + " 시"
            mTimeHourList[i] = i
            // Hours are listed 0 to 23, so the index equals the hour. An hour outside that range
            // leaves position 0 selected.
            if (newSelectedHour == 0 && hour == mTimeHourList[i]) {
                newSelectedHour = i
            }
        }

        // 시간(분) 아이템 설정, 선택된 값 설정을 진행한다.
        val minuteItems = Array((60 / minuteUnit)) { "" }
        mTimeMinuteList = IntArray((60 / minuteUnit))
        var newSelectedMinute = 0
        // With MINUTE_UNIT 15 this makes four items: 0, 15, 30 and 45. A passed minute of 30 then
        // selects index 2.
        for (i in 0 until (60 / minuteUnit)) {
            minuteItems[i] = (i * minuteUnit).toString() + " 분"
            mTimeMinuteList[i] = i * minuteUnit
            if (newSelectedMinute == 0 && minute == mTimeMinuteList[i]) {
                newSelectedMinute = i
            }
        }
        // 시간(시) 데이터 설정
        binding.pickerHour.setOnValueChangedListener(this.valueChangeListener)
        binding.pickerHour.minValue = 0
        binding.pickerHour.maxValue = hourItems.size - 1
        binding.pickerHour.displayedValues = hourItems
        // Setting value from code does not call OnValueChangeListener, so hour keeps the value
        // computed above.
        binding.pickerHour.value = newSelectedHour
        // 시간(분) 데이터 설정
        binding.pickerMinute.setOnValueChangedListener(this.valueChangeListener)
        binding.pickerMinute.minValue = 0
        binding.pickerMinute.maxValue = minuteItems.size - 1
        binding.pickerMinute.displayedValues = minuteItems
        binding.pickerMinute.value = newSelectedMinute
        // Aligns minute with the selected item. A minute that is not a multiple of the unit, such
        // as 20 with unit 15, matches no item, so index 0 stays selected and minute becomes 0.
        minute = mTimeMinuteList[newSelectedMinute]
    }
}
