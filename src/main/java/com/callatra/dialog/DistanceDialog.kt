/*
 * Lets the user pick a distance limit from 0 to 10 km and, in DVRY_DISTANCE mode, stores it under
 * DVRY_DISTANCE_RANGE in AppPrefs. onCreate requires a DATA extra, attaches one listener to every
 * row and radio button, restyles the from/to header in DVRY_DISTANCE mode and checks the button
 * matching the stored value. Every option tap goes through selectLimit, which checks the button,
 * saves the value when the mode allows, shows a toast and closes with RESULT_OK.
 */
package com.callatra.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.config.MannaPrefs as AppPrefs
import app.ui.BaseActivity
import app.util.StringUtil
import app.binding.DistanceDialogBinding
import extension.exFinishDialogOverrideTransition
import res.R
import app.util.DeviceUtil

//거리 선택 다이얼로그
class DistanceDialog : BaseActivity() {
    //----------------------------------
    // 멤버변수
    //----------------------------------
    private var data : String? = null

    //ViewBinding
    private val binding by lazy( LazyThreadSafetyMode.NONE ){ DistanceDialogBinding.inflate( layoutInflater )}
    //----------------------------------
    // override
    //----------------------------------
    // <editor-fold desc="◈◈◈ onCreate | finish ◈◈◈">
    override fun finish(){
        super.finish()
        // Applies exFinishDialogOverrideTransition after every close, including the early exit in
        // onCreate.
        exFinishDialogOverrideTransition()
    }

    override fun onCreate( savedInstanceState : Bundle? ){
        super.onCreate( savedInstanceState )
        setContentView( binding.root )

        data = intent.getStringExtra( "DATA" )
        // Null or empty DATA closes the dialog before any listener is attached.
        if( StringUtil.isEmpty( data ) ){
            toast( R.string.error_param_empty_data )
            finish()
            return
        }

        // Each row and its radio button share one listener, so tapping either one picks the same
        // limit.
        binding.btnClose.setOnClickListener( mOnClickListener )
        binding.rlDistance0.setOnClickListener( mOnClickListener )
        binding.rlDistance1.setOnClickListener( mOnClickListener )
        binding.rlDistance2.setOnClickListener( mOnClickListener )
        binding.rlDistance3.setOnClickListener( mOnClickListener )
        binding.rlDistance4.setOnClickListener( mOnClickListener )
        binding.rlDistance5.setOnClickListener( mOnClickListener )
        binding.rlDistance6.setOnClickListener( mOnClickListener )
        binding.rlDistance7.setOnClickListener( mOnClickListener )
        binding.rlDistance8.setOnClickListener( mOnClickListener )
        binding.rlDistance9.setOnClickListener( mOnClickListener )
        binding.rlDistance10.setOnClickListener( mOnClickListener )

        binding.rbDistance0.setOnClickListener( mOnClickListener )
        binding.rbDistance1.setOnClickListener( mOnClickListener )
        binding.rbDistance2.setOnClickListener( mOnClickListener )
        binding.rbDistance3.setOnClickListener( mOnClickListener )
        binding.rbDistance4.setOnClickListener( mOnClickListener )
        binding.rbDistance5.setOnClickListener( mOnClickListener )
        binding.rbDistance6.setOnClickListener( mOnClickListener )
        binding.rbDistance7.setOnClickListener( mOnClickListener )
        binding.rbDistance8.setOnClickListener( mOnClickListener )
        binding.rbDistance9.setOnClickListener( mOnClickListener )
        binding.rbDistance10.setOnClickListener( mOnClickListener )

        if( "DVRY_DISTANCE" == data ){
            binding.ivFrom.setBackgroundResource( R.drawable.icn_top_location_red )
            binding.tvFrom.setTextColor( DeviceUtil.getResourceColor( R.color.color_21 ) )
            binding.tvFrom.text = "가맹점"
            binding.ivTo.setBackgroundResource( R.drawable.icn_top_location_grn )
            binding.tvTo.setTextColor( DeviceUtil.getResourceColor( R.color.color_43 ) )
            binding.tvTo.text = "고객"

            // Row 0 is made visible here only in this mode.
            binding.rlDistance0.visibility = View.VISIBLE
        }

        // Checks the stored range whatever the mode, defaulting to 5 when nothing is saved.
        checkRadio(  AppPrefs.get( "DVRY_DISTANCE_RANGE", 5 ) )
    }
    // </editor-fold>

    // <editor-fold desc="◈◈◈ 클래스 Util 함수 ◈◈◈">

    /**
     * 클릭 리스너
     */
    private val mOnClickListener = View.OnClickListener{ v ->
        when( v.id ){
            // Each row id and radio id maps to its own number. btnClose only finishes, with no
            // result set.
            R.id.rlDistance0, R.id.rbDistance0 -> selectLimit( 0 )
            R.id.rlDistance1, R.id.rbDistance1 -> selectLimit( 1 )
            R.id.rlDistance2, R.id.rbDistance2 -> selectLimit( 2 )
            R.id.rlDistance3, R.id.rbDistance3 -> selectLimit( 3 )
            R.id.rlDistance4, R.id.rbDistance4 -> selectLimit( 4 )
            R.id.rlDistance5, R.id.rbDistance5 -> selectLimit( 5 )
            R.id.rlDistance6, R.id.rbDistance6 -> selectLimit( 6 )
            R.id.rlDistance7, R.id.rbDistance7 -> selectLimit( 7 )
            R.id.rlDistance8, R.id.rbDistance8 -> selectLimit( 8 )
            R.id.rlDistance9, R.id.rbDistance9 -> selectLimit( 9 )
            R.id.rlDistance10, R.id.rbDistance10 -> selectLimit( 10 )

            R.id.btnClose -> finish()
        }
    }
    // </editor-fold>

    // <editor-fold desc="◈◈◈ 기타 Util 함수 ◈◈◈">

    /**
     * 해당 리미트로 제한한다.
     *
     * @param limit
     */
    private fun selectLimit( limit : Int ){
        // In other modes the button is checked but the value is not stored.
        checkRadio( limit )

        if( "DVRY_DISTANCE" == data )
            AppPrefs.put( "DVRY_DISTANCE_RANGE", limit )

        // Limit 0 gets the all-orders message only while rbDistance0 is visible. Otherwise the km
        // message is shown, so a limit of 3 reports 3 km.
        if( binding.rbDistance0.isVisible && limit == 0 )
            toast("전체 주문이 보여집니다")
        else
            toast("${limit}km 이내의 주문만 보여집니다")

        // Logs the stored value, which in other modes may differ from limit.
        log.info( "[설정거리] " + AppPrefs.get( "DVRY_DISTANCE_RANGE", 5 ) )

        // The result carries no extras, so the chosen limit reaches the caller only through
        // AppPrefs.
        setResult( Activity.RESULT_OK )
        finish()
    }

    /**
     * 라디오 버튼 체크
     *
     * @param rbNum
     */
    private fun checkRadio( rbNum : Int ){
        // Values outside 0 to 10 check nothing.
        when( rbNum ){
            0 -> binding.rbDistance0.isChecked = true
            1 -> binding.rbDistance1.isChecked = true
            2 -> binding.rbDistance2.isChecked = true
            3 -> binding.rbDistance3.isChecked = true
            4 -> binding.rbDistance4.isChecked = true
            5 -> binding.rbDistance5.isChecked = true
            6 -> binding.rbDistance6.isChecked = true
            7 -> binding.rbDistance7.isChecked = true
            8 -> binding.rbDistance8.isChecked = true
            9 -> binding.rbDistance9.isChecked = true
            10 -> binding.rbDistance10.isChecked = true
        }
    }
    // </editor-fold>
}
