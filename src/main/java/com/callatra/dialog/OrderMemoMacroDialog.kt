/*
 * Lets the user edit a list of memo macro texts, which are kept as UserSettingDB rows.
 * MemoMacroController loads the rows through UserSettingManager; on first use, when none exist, it
 * stores five empty rows and reloads them. The adapter binds each row to an EditText whose watcher
 * writes every edit straight into that row object. Saving persists the same list of objects, sets
 * RESULT_OK and closes, so edits are stored only when the save button is pressed.
 */
package com.callatra.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogOrderMemoMacroBinding
import app.cache.UserSettingManager.INSTANCE as UserSettingManager
import com.callatra.entity.database.UserSettingDB
import extension.exFinishDialogOverrideTransition
import io.realm.kotlin.query.Sort
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import java.util.Collections

/**
 * 주문메모 매크로설정 창
 */
class OrderMemoMacroDialog : BaseActivity(){
    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogOrderMemoMacroBinding.inflate(layoutInflater) }

    // 메모 매크로 관련
    private lateinit var mMemoMacroLists: List<UserSettingDB>

    /**
     * Created with the activity, but its methods use mOrdMemoMacroAdapter, so they may only run
     * after onCreate has assigned the adapter.
     */
    private val controller = MemoMacroController()

    //region 내부 클래스
    inner class MemoMacroAdapter() : RecyclerView.Adapter<MemoMacroAdapter.MemoMacroViewHolder>() {
        private val items: MutableList<UserSettingDB> = Collections.synchronizedList(ArrayList<UserSettingDB>())

        inner class MemoMacroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val titleText: TextView = itemView.findViewById(ViewIds.tvTitle)
            val etMemoMacro: EditText = itemView.findViewById(ViewIds.et_memo_macro)
            val btnDelete: ImageButton = itemView.findViewById(ViewIds.btnDelete)
            private var textWatcher: TextWatcher? = null



            @SuppressLint("SetTextI18n")
            fun bind(item: UserSettingDB, position: Int) {
                titleText.text = "설정 ${position + 1}"
                // Without removing the old watcher, setText would fire it and write this row's
                // text into the item the recycled holder showed before.
                textWatcher?.let { etMemoMacro.removeTextChangedListener(it) }
                etMemoMacro.setText(item.name)

                textWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The item is the same object held in mMemoMacroLists, so saveData stores
                        // whatever was typed without copying it back.
                        item.name = s.toString()  // 변경된 텍스트를 item에 반영
                    }
                }.also { etMemoMacro.addTextChangedListener(it) }
            }
        }

        private fun onDeleteClick(v:MemoMacroViewHolder, view: View){
            // Setting empty text fires the row's watcher, which sets item.name to "", so "delete"
            // clears the macro text but keeps its row.
            v.etMemoMacro.setText("")
        }

        // Replaces the contents, and a null list leaves the adapter empty; the elements are the
        // same objects the controller holds, not copies.
        fun addAll(items: List<UserSettingDB>?) {
            this.items.clear()
            if (items != null) {
                this.items.addAll(items)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MemoMacroViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(LayoutIds.item_order_memo_macro, viewGroup, false)
            return MemoMacroViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: MemoMacroViewHolder, position: Int) {
            viewHolder.bind(items[position], position)
            // Re-set on every bind so the click clears the field of the holder now showing this
            // position.
            viewHolder.btnDelete.setOnClickListener{view -> onDeleteClick(viewHolder, view)}
        }

        override fun getItemCount(): Int = items.size
    }
    //endregion

    //region 클래스 overrides
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.btnClose.setOnClickListener(clickListener)
        binding.btnSave.setOnClickListener(clickListener)

        mOrdMemoMacroAdapter = MemoMacroAdapter()
        binding.rvItem.adapter = mOrdMemoMacroAdapter
        // 기본 세로 레이아웃으로 설정
        binding.rvItem.layoutManager = LinearLayoutManager(this.applicationContext)

        // Called after the adapter is assigned, because notifyDataChanged hands the loaded list to
        // mOrdMemoMacroAdapter.
        controller.notifyDataChanged()

    }
    //endregion

    //region 로직 클래스
    private inner class MemoMacroController{
        fun notifyDataChanged(){
            mMemoMacroLists = UserSettingManager.getUserSettingList( 1, 1, Sort.ASCENDING)

            // 저장된 매크로가 없으면 빈 항목 5개를 만든 뒤 다시 불러옴
            if( mMemoMacroLists.isEmpty() ){
                // 0..4 is inclusive, so five empty rows with type 1 are stored; the recursive call
                // then reloads them from storage, so the adapter gets the stored rows.
                for( i in 0 .. 4){
                    val userSetting = UserSettingDB()
                    userSetting.type = 1
                    UserSettingManager.setUserSetting(userSetting)
                }
                notifyDataChanged()
                return
            }
            mOrdMemoMacroAdapter.addAll(mMemoMacroLists)
        }
        fun saveData(){
            // Writes the whole list, including every name the text watchers changed.
            UserSettingManager.setUserSettingList(mMemoMacroLists)

            // The result is set before finish so the calling screen can tell that the macros were
            // saved.
            setResult(RESULT_OK)
            toast(this@OrderMemoMacroDialog, StringResources.franchisee_info_update_success_update_info)
            finish()
        }
    }
    //endregion

    //region 동작 모듈 및 변수

    private lateinit var mOrdMemoMacroAdapter: MemoMacroAdapter

    // 버튼 클릭 이벤트 처리
    private fun onButtonClick(dlg:OrderMemoMacroDialog, v: View) {
        when (v.id) {
            // 닫기창
            ViewIds.btnClose -> {
                finish()
            }
            // 저장
            ViewIds.btnSave -> {
                controller.saveData()
            }
        }
    }

    private val clickListener = View.OnClickListener { v -> onButtonClick(this, v) }
    //endregion
}
