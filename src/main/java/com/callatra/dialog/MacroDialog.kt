/*
 * An activity shown as a dialog that lists saved text snippets (UserSettingDB records from
 * UserSettingManager) so the user can pick one, add or edit one, or delete one. onCreate reads
 * MSG_TYPE and checks the MACRO extra, then wires up the adapter and swipe helper before
 * loadMacros fetches the records for the setting type derived from msgType. The adapter keeps the
 * list and the empty-state label in step; tapping a row returns its name with msgType as the
 * activity result. A long press or the add button opens a text-input dialog, and confirming it
 * saves through UserSettingManager and reloads the whole list.
 */
package com.callatra.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.UserSettingManager.INSTANCE as UserSettingManager
import com.callatra.entity.database.UserSettingDB
import app.binding.MacroBinding
import extension.exFinishDialogOverrideTransition
import org.mongodb.kbson.BsonObjectId
import res.R
import io.realm.kotlin.query.Sort
import app.ui.BaseActivity
import app.util.DeviceUtil
import java.util.Collections

class MacroDialog : BaseActivity() {

    /**
     * Inflated without synchronization on first access, which happens in onCreate through
     * setContentView.
     */
    private val binding: MacroBinding by lazy(LazyThreadSafetyMode.NONE) {
        MacroBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until onCreate assigns it; loadMacros dereferences it with !!, so it must be set
     * first.
     */
    private var macroAdapter: MacroAdapter? = null
    /**
     * Set from the MSG_TYPE extra; it picks the setting type (202 gives 3, anything else 2) for
     * both loading and saving, and it is echoed back in the result intent.
     */
    private var msgType = 0

    /**
     * No drag directions are enabled, only swipes; a left or right swipe deletes the row and its
     * stored record through removeItem.
     */
    private var itemTouchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(0,
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = true

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            macroAdapter?.removeItem(viewHolder.absoluteAdapterPosition)
        }
    }

    private val clickListener = View.OnClickListener { v ->
        handleClick(v)
    }

    private fun handleClick(v: View) {
        when(v.id) {
            R.id.btnClose -> finish()
            // Passing a null id makes the input dialog create a new record rather than edit one.
            R.id.btnAdd -> showMacroInputDialog(null, "")
        }
    }

    private inner class MacroAdapter : RecyclerView.Adapter<MacroAdapter.MacroViewHolder>() {
        private var items : MutableList<UserSettingDB?> = Collections.synchronizedList(mutableListOf<UserSettingDB?>())

        /**
         * Replaces the whole list; updateEmptyView reads itemCount, which already reflects the new
         * size before the full redraw.
         */
        fun addAll(items: List<UserSettingDB>?) {
            this.items.clear()
            this.items.addAll(items!!)
            updateEmptyView()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Deletes the stored record by _id first, then drops it from the list and animates its
         * removal at the same position; a null entry is left untouched.
         */
        fun removeItem(position: Int) {
            val item = items[position]
            if (item != null) {
                UserSettingManager.delete(item._id)
                items.remove(item)
                notifyItemRemoved(position)
                updateEmptyView()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MacroViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_macro, parent, false)
            return MacroViewHolder(view)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBindViewHolder(holder: MacroViewHolder, position: Int) {
            val item = items[position]!!
            holder.bind(item)
            // The tag holds the name so onItemClicked and onItemLongClicked can read it back from
            // the clicked view.
            holder.itemView.id = item._id.hashCode()
            holder.itemView.tag = item.name
            holder.itemView.setOnClickListener { view ->
                onItemClicked(view)
            }
            holder.itemView.setOnLongClickListener { view ->
                onItemLongClicked(item, view)
            }
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after earlier rows are removed; NO_POSITION is filtered out in
            // onDeleteClicked.
            holder.btnDelete.setOnClickListener {
                onDeleteClicked(holder.absoluteAdapterPosition)
            }
        }

        inner class MacroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvName : AppCompatTextView = itemView.findViewById(R.id.tv_macro)
            val btnDelete : AppCompatImageButton = itemView.findViewById(R.id.btnDelete)

            fun bind(item: UserSettingDB) {
                tvName.text = item.name
            }
        }

        /**
         * Returns the tapped snippet's text as MACRO, together with the current msgType, with
         * RESULT_OK, then closes.
         */
        private fun onItemClicked(view: View) {
            val resultIntent = Intent()
            val macro = view.tag as String
            resultIntent.putExtra("MACRO", macro)
            resultIntent.putExtra("MSG_TYPE", msgType)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        /**
         * Passes the record's _id so that confirming the dialog saves under the same id instead of
         * creating a new entry.
         */
        private fun onItemLongClicked(item: UserSettingDB, view: View): Boolean {
            val tag = view.tag
            val contents = tag as String
            showMacroInputDialog(item._id, contents)
            return true
        }

        private fun onDeleteClicked(position: Int) {
            if (position != RecyclerView.NO_POSITION)
                removeItem(position)
        }
    }

    private fun loadMacros() {
        // Message type 202 uses setting type 3, all others use type 2
        val type = if (msgType == 202) 3 else 2
        val items : List<UserSettingDB>? = UserSettingManager.getUserSettingList(type, 1, Sort.ASCENDING)
        macroAdapter!!.addAll(items)
    }

    private fun updateEmptyView() {
        val count = macroAdapter?.itemCount
        if (count==null || count==0)
            binding.tvNoItems.visibility = View.VISIBLE
        else
            binding.tvNoItems.visibility = View.GONE
    }

    /**
     * A null id labels the button for creating and a non-null id labels it for editing; the field
     * sits in a vertical layout with 10-pixel side margins and is prefilled with contents.
     */
    private fun showMacroInputDialog(id: BsonObjectId?, contents: String) {
        val builder = AlertDialog.Builder(this)

        val input = AppCompatEditText(this)
        input.setTextColor(DeviceUtil.getResourceColor(R.color.black))
        val colorStateList = ColorStateList.valueOf(DeviceUtil.getResourceColor(R.color.black))
        ViewCompat.setBackgroundTintList(input, colorStateList)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(10, 0, 10, 0)
        input.layoutParams = params
        input.gravity = Gravity.TOP or Gravity.LEFT
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        input.setLines(1)
        input.maxLines = 1

        input.setText(contents)

        layout.addView(input, params)
        builder.setView(layout)
        builder.setMessage("상용구를 입력하세요.")
        builder.setPositiveButton(if (id==null) "완료" else "수정", { dialog, which -> onInputConfirmed(input, id, dialog, which) })
        builder.setNegativeButton("닫기", { dialog, which -> onInputCancelled(dialog, which) })
        builder.create().show()
    }

    /**
     * Empty text only shows a toast and saves nothing; AlertDialog button clicks still close the
     * dialog.
     */
    private fun onInputConfirmed(input: AppCompatEditText, id: BsonObjectId?, dialog: DialogInterface?, which: Int) {
        if (input.text.toString().length == 0) {
            toast("빈값은 입력할 수 없습니다.")
            return
        }

        val macro = UserSettingDB()
        // Copying the id makes the saved object carry the existing record's _id when editing.
        if (id != null)
            macro._id = id
        // Same type rule as loadMacros, so a new snippet shows up in the list that is reloaded
        // next.
        macro.type = if (msgType==202) 3 else 2
        macro.name = input.text.toString()
        UserSettingManager.setUserSetting(macro)
        loadMacros()
    }

    private fun onInputCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Runs the normal finish first, then applies the dialog exit transition; this covers every
     * exit path, including item selection.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        msgType = intent.getIntExtra("MSG_TYPE", 0)
        // A missing or zero MACRO extra aborts with a toast before any list setup runs.
        val macro = intent.getIntExtra("MACRO", 0)
        if (macro == 0) {
            toast("올바르지 않는 접근입니다.")
            finish()
            return
        }
        // The adapter must exist before loadMacros, which runs last.
        macroAdapter = MacroAdapter()
        binding.rvList.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvList.adapter = macroAdapter
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(binding.rvList)
        binding.btnClose.setOnClickListener(clickListener)
        binding.btnAdd.setOnClickListener(clickListener)
        loadMacros()
    }
}
