/*
 * Edits the display names of a Goods object received as the "GOODS" extra and returns the edited
 * object under the same key with RESULT_OK. onCreate loads the object, fills the name field and
 * reveals one row for each option whose number is not "0". If there are add-goods entries, it also
 * shows a list of them. GoodsAdapter binds each add-goods entry to an editable row, and the row
 * writes its text back to the entry when it loses focus or Enter is pressed. btnUpdate copies the
 * fixed fields into goods and returns it.
 */
package com.callatra.dialog

import packet.AddGoods
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GoodsNameModBinding
import extension.exFinishDialogOverrideTransition
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import util.IntentUtil
import fenriRa.hermes.commonActivity.view.EditTextVarchar
import packet.GoodsListResponse
import packet.ResGoodsOption

class GoodsNameModDialog : BaseActivity(), View.OnClickListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { GoodsNameModBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate only after the extra is confirmed non-null. onClick and the adapter
     * read it, so nothing may touch it before that point.
     */
    private lateinit var goods : GoodsListResponse.Goods
    private val adapter by lazy { GoodsAdapter() }


    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btnUpdate -> {
                // Clearing focus fires the focused add-goods row's focus listener, so its pending
                // text reaches the AddGoods entry before goods is put into the result intent.
                currentFocus?.clearFocus()
                
                val intent = Intent()
                goods.goodsName = binding.etGoodsName.text.toString()

                // Options numbered "0" have no visible row, so their names are left unchanged
                // instead of being overwritten with the empty hidden field.
                if (goods.option1No != "0") goods.option1Name = binding.etOption1.text.toString()
                if (goods.option2No != "0") goods.option2Name = binding.etOption2.text.toString()
                if (goods.option3No != "0") goods.option3Name = binding.etOption3.text.toString()
                if (goods.option4No != "0") goods.option4Name = binding.etOption4.text.toString()

                // addGoodsList entries were updated directly by the row listeners, so their edits
                // travel with this same goods instance.
                intent.putExtra("GOODS", goods)
                setResult(RESULT_OK, intent)
                finish()
            }
            ViewIds.btnClose -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // If the extras are absent or hold no usable "GOODS" value, the result is null and the
        // dialog closes with an error toast.
        val injectedGoods = intent.extras?.let { IntentUtil.intentSerializable(it, "GOODS", GoodsListResponse.Goods::class.java) }
        if (injectedGoods == null) {
            toast(StringResources.error_message)
            finish()
            return
        }

        goods = injectedGoods

        binding.run {
            btnUpdate.setOnClickListener(this@GoodsNameModDialog)
            btnClose.setOnClickListener(this@GoodsNameModDialog)
            etGoodsName.setText(goods.goodsName)

            if (goods.option1No != "0") {
                llOption1.visibility = View.VISIBLE
                etOption1.setText(goods.option1Name)
            }
            if (goods.option2No != "0") {
                llOption2.visibility = View.VISIBLE
                etOption2.setText(goods.option2Name)
            }
            if (goods.option3No != "0") {
                llOption3.visibility = View.VISIBLE
                etOption3.setText(goods.option3Name)
            }
            if (goods.option4No != "0") {
                llOption4.visibility = View.VISIBLE
                etOption4.setText(goods.option4Name)
            }

            // An empty add-goods list leaves the RecyclerView without an adapter.
            if (goods.addGoodsList.size > 0) {
                rvAddGoods.visibility = View.VISIBLE

                // Scrolling is disabled in both directions, so the list never scrolls by itself.
                rvAddGoods.layoutManager = object : LinearLayoutManager(this@GoodsNameModDialog) {
                    override fun canScrollVertically(): Boolean = false

                    override fun canScrollHorizontally(): Boolean = false
                }
                rvAddGoods.adapter = adapter
                adapter.notifyDataSetChanged()
            }
        }
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsAdapter.AddGoodsViewHolder>() {

        /**
         * The count is read live from goods.addGoodsList rather than from a copy held by the
         * adapter.
         */
        override fun getItemCount(): Int = goods.addGoodsList.size

        override fun onBindViewHolder(holder: AddGoodsViewHolder, position: Int) {
            holder.bind(goods.addGoodsList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddGoodsViewHolder =
            AddGoodsViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_goods_name_mod, parent, false))

        inner class AddGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val editText : EditTextVarchar = itemView.findViewById(ViewIds.etAddGoods)

            fun bind(addGoods: AddGoods) {
                editText.run {
                    setText(addGoods.optionName)
                    // Listeners are replaced on each bind and capture the entry just bound, so a
                    // recycled holder writes only to its current item.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) addGoods.optionName = editText.text.toString()
                    }
                    // For example, typing "a" returns false and the character is entered normally.
                    // Enter commits the text, drops focus and is consumed by returning true.
                    setOnKeyListener { _, keyCode, _ ->
                        if (keyCode != KeyEvent.KEYCODE_ENTER) return@setOnKeyListener false
                        addGoods.optionName = editText.text.toString()
                        clearFocus()
                        true
                    }
                }
            }
        }
    }
}
