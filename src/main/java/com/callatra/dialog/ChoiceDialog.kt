/*
 * Shows a list of strings passed in the launching Intent as a grid and returns the user's pick to
 * the caller as an activity result. onCreate reads the extras, validates them, sizes the grid in
 * applyLayout and hands a copy of dataList to ChoiceAdapter, whose getView binds cells and handles
 * taps. In single mode a tap returns POSITION, ACTION and STRING at once. In multi mode taps
 * toggle keys in selectedMap, and btnOk returns that map under DATA. For the MemoMacroType action
 * the last cell opens OrderMemoMacroDialog, and resultLauncher refills the list when that screen
 * comes back OK.
 */
package com.callatra.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.config.MainApplication
import app.ui.BaseActivity
import app.cache.UserSettingManager.INSTANCE as UserSettingManager
import app.common.ScreenUtil as DisplayUtils
import app.util.StringUtil
import app.binding.ChoiceDialogBinding
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import res.R
import io.realm.kotlin.query.Sort
import util.IntentUtil
import app.util.LogUtil
import java.util.Collections

//선택
class ChoiceDialog : BaseActivity() {
    //----------------------------------
    // 멤버변수
    //----------------------------------
    //ViewBinding
    private val binding by lazy( LazyThreadSafetyMode.NONE ){ ChoiceDialogBinding.inflate( layoutInflater )}

    //grid view 용
    private var rowHeight = 0
    private val adapter by lazy{ ChoiceAdapter() }

    /**
     * Source list for the grid. The adapter keeps its own copy, so changes here show only after
     * adapter.addAll is called.
     */
    private val dataList by lazy{ ArrayList<String>() }

    /**
     * Keys are positions of selected cells in multi mode. Values are always empty strings, so only
     * the key set matters, and the whole map is returned under DATA.
     */
    private val selectedMap by lazy{ HashMap<Int, String>() }  //멀티셀렉싱

    /**
     * Square cell size in pixels: screen width minus 40, split across the columns. For example,
     * 1080 px and 3 columns give 1040 / 3 = 346. It is first read in onCreate only after
     * columnCount has been checked, so the divisor is 3 or 4.
     */
    private val itemWidth by lazy{ ( DisplayUtils.getScreenWidth( this ) - 40 ).toInt() / columnCount }

    private val columnCount by lazy{ intent.getIntExtra( "WITH_COUNT", 3 ) }
    /**
     * Tag echoed back in every result. An absent extra becomes an empty string.
     */
    private val action by lazy{ intent.getStringExtra( "ACTION" ) ?: "" }

    private val multiType by lazy{ intent.getBooleanExtra( "MULTI_TYPE", false ) }

    //----------------------------------
    // override
    //----------------------------------
    // <editor-fold desc="◈◈◈ onCreate | finish ◈◈◈">
    override fun finish(){
        // Runs exFinishDialogOverrideTransition after super.finish on every close, including the
        // early exits in onCreate.
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate( savedInstanceState : Bundle? ){
        super.onCreate( savedInstanceState )
        setContentView( binding.root )

        val title = intent.getStringExtra( "TITLE" )
        val data = intent.getStringArrayListExtra( "DATA" )

        if( data != null )
            dataList.addAll( data )

        //multiType은 확인버튼 노출
        if( multiType ){
            binding.btnOk.visibility = View.VISIBLE
            binding.btnOk.setOnClickListener( mButtonClick )

            // MULTI_DATA holds positions to preselect. Each one becomes a key, so those cells
            // start highlighted.
            IntentUtil.intentSerializable( intent, "MULTI_DATA", ArrayList<Int>().javaClass )?.let{
                //초기값 세팅
                it.forEach{ index ->  selectedMap[ index ] = "" }
            }
        }

        //열 개수는 3, 4만 지원
        if( columnCount != 3 && columnCount != 4 ){
            toast("선택창 설정값이 잘못되었습니다.")

            // Returns before any layout work, so itemWidth is never computed with an unsupported
            // column count.
            finish()
            return
        }

        // An absent or empty DATA extra leaves dataList empty and closes the dialog. Later checks
        // read dataList[0].
        if( StringUtil.isEmpty( dataList ) ){
            toast("선택할 데이터가 없습니다.")

            finish()
            return
        }

        if( !StringUtil.isEmpty( title ) ){
            binding.tvTitle.text = title
        }else
            binding.tvTitle.visibility = View.GONE


        binding.btnClose.setOnClickListener( mButtonClick )
        binding.gvList.adapter = adapter
        binding.gvList.numColumns = columnCount
        // Must come before applyLayout, which may lower rowHeight, and before the adapter is
        // filled, because cells read rowHeight when they are inflated.
        rowHeight = itemWidth
        applyLayout()
    }
    // </editor-fold>

    // <editor-fold desc="◈◈◈ 클래스 Util 함수 ◈◈◈">

    /**
     * 버튼 클릭 처리
     */
    private val mButtonClick = View.OnClickListener{ v ->
        when( v.id ){
            R.id.btnOk -> {
                // With nothing chosen and "전체" as the first entry, confirming counts as choosing
                // that entry, so DATA is not empty in that case.
                if( selectedMap.isEmpty() && dataList[0] == "전체" )
                    selectedMap[ 0 ] = ""

                val intent = Intent()
                // POSITION -1 marks a multi-select result. The selection travels in DATA as a
                // HashMap keyed by position.
                intent.putExtra( "POSITION", -1 )
                intent.putExtra( "ACTION", action )
                intent.putExtra( "DATA", selectedMap )

                setResult( Activity.RESULT_OK, intent )
                finish()
            }
            R.id.btnClose -> finish()
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires. Only an OK result rebuilds the list.
     */
    private val resultLauncher = registerForActivityResult( ActivityResultContracts.StartActivityForResult() ){
        if( it.resultCode == Activity.RESULT_OK ){
            LogUtil.i( logTag, "메크로 데이터 초기화..." )

            dataList.clear()

            // Rebuilt order: resource macro values, then stored setting names with empty ones
            // skipped, then "사용자 설정" appended last, where getView's last-cell check finds it.
            dataList.addAll( MainApplication.appContext.resources.getStringArray( R.array.memo_macro_value ) )
            UserSettingManager.getUserSettingList( 1, 1, Sort.ASCENDING ).forEach{
                //이름이 빈값인 항목은 제외
                if( !StringUtil.isEmpty( it.name ) )
                    dataList.add( it.name )
            }

            dataList.add( "사용자 설정" )

            // Grid height and rowHeight are not recomputed here. Only the adapter contents change.
            adapter.addAll( dataList )

            LogUtil.i( logTag, "mData.size : ${dataList.size}" )
        }
    }

    /**
     * 레이아웃 적용
     */
    private fun applyLayout(){
        // The grid shows at most three rows of height. With 3 columns, 2 items give one row, 5
        // give two, and 7 or more give three.
        val count = dataList.size
        if( count <= columnCount ){
            binding.gvList.layoutParams.height = itemWidth
        }else if( count <= columnCount * 2 ){
            binding.gvList.layoutParams.height = itemWidth * 2
        }else{
            binding.gvList.layoutParams.height = itemWidth * 3
        }

        // Above three full rows, for example 10 items in 3 columns, cells become 40 px shorter
        // than itemWidth.
        if( count > columnCount * 3 ){
            rowHeight = itemWidth - 40
        }
        adapter.addAll( dataList )
    }
    // </editor-fold>

    // <editor-fold desc="◈◈◈ 내부 클래스 ◈◈◈">
    //grid view 어댑터
    private inner class ChoiceAdapter : BaseAdapter() {
        /**
         * Independent copy of the data, changed only through addAll.
         */
        private val items = Collections.synchronizedList( ArrayList<String>() )

        override fun getCount() : Int{
            return items.size
        }

        override fun getItem( position : Int ) : String?{
            // Returns null for an empty list instead of indexing into it.
            return if( !StringUtil.isEmpty( items ) )
                items[ position ]
            else null
        }

        override fun getView( position : Int, convertView : View?, parent : ViewGroup ) : View?{
            var view = convertView
            val item = getItem( position )

            try{
                val holder : TvHolder
                // Only newly inflated views get rowHeight. Recycled views keep the height they
                // were created with.
                if( view == null ){
                    view = LayoutInflater.from( MainApplication.appContext )
                        .inflate( R.layout.item_choice, parent, false )

                    holder = TvHolder( view.findViewById( R.id.rl ), view.findViewById( R.id.tv1 ) )
                    holder.rl.layoutParams.height = rowHeight
                    view.tag = holder
                }else
                    holder = view.tag as TvHolder

                holder.run{
                    tv1.text = item

                    // The highlight follows whether the position is a key in selectedMap. In
                    // single mode the background is left as inflated.
                    if( multiType )
                        rl.setBackgroundColor( ContextCompat.getColor(
                            MainApplication.appContext,
                            if( selectedMap.containsKey( position ) )
                                R.color.color_55
                            else
                                R.color.white ) )
                }


                view.setOnClickListener{
                    if( multiType ){
                        // When the first entry is "전체", tapping it clears everything and keeps
                        // only 0, so it cannot be deselected by tapping. Tapping any other entry
                        // drops 0 and toggles that entry. Example with [전체, A, B] and {0}: tap A
                        // gives {1}, tap B gives {1, 2}, tap 전체 gives {0}. Without "전체", every tap
                        // simply toggles its position.
                        if( selectedMap.containsKey( position ) ){
                            if( dataList[ 0 ] == "전체" ){
                                if( position == 0 ){       //기존선택항목지우고 전체인덱스 다시추가
                                    selectedMap.clear()
                                    selectedMap[ position ] = ""
                                }else
                                    selectedMap.remove( position )

                            }else
                                selectedMap.remove( position )

                        }else{
                            //전체 항목에서 다른걸 선택한 경우.
                            if( dataList[ 0 ] == "전체" ){
                                if( position == 0 )
                                    selectedMap.clear()
                                else
                                    selectedMap.remove( 0 )
                            }

                            selectedMap[ position ] = ""
                        }

                        //멀티셀렉팅은 다이얼로그 종료 안함...
                        adapter.notifyDataSetChanged()

                        //even if you select one item('전체'), other items are automatically deselected.

                        return@setOnClickListener
                    }

                    //메모 메크로 리스트 설정값 중에서, 마지막 "사용자 설정" 아이템을 눌렀을때, 설정창으로 보낸다.
                    if( action == "MemoMacroType"
                        && ( position == ( count - 1 ) ) ){    //마지막 "사용자설정" 아이템 선택

                        // Here count is the adapter's item count, so this branch fires for the
                        // last cell. The dialog stays open, and resultLauncher handles the return.
                        this@ChoiceDialog.exStartActivity( Intent( MainApplication.appContext, OrderMemoMacroDialog::class.java ), resultLauncher, TransitionType.FADE )
                        return@setOnClickListener
                    }

                    // Single-select result carries the tapped position and its text, then the
                    // dialog closes.
                    val intent = Intent()
                    intent.putExtra( "POSITION", position )
                    intent.putExtra( "ACTION", if( !StringUtil.isEmpty( action ) ) action else "" )
                    intent.putExtra( "STRING", item )

                    setResult( Activity.RESULT_OK, intent )
                    finish()
                }
            }catch( e : Exception ){
                // Any binding failure is logged, and an empty View is returned so the grid still
                // receives a cell.
                LogUtil.e( logTag,"getView", e )
                view = View(this@ChoiceDialog )
            }

            return view
        }

        override fun getItemId( position : Int ) : Long{
            // Ids are unused. Every item reports 0.
            return 0
        }

        /**
         * 결과 데이터 넣기
         * @param data
         */
        fun addAll( data : List<String> ){
            LogUtil.i( logTag,"ALL_TAB.........");
            // Clears before copying, so passing dataList itself replaces the items rather than
            // duplicating them. Empty input just empties the grid.
            items.clear()

            if( !data.isNullOrEmpty() )
                items.addAll( data )

            notifyDataSetChanged()
        }

        private inner class TvHolder( val rl : RelativeLayout, val tv1 : TextView )
    }
    // </editor-fold>

    companion object
}
