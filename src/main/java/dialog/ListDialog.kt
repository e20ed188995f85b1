/*
 * Builds and shows a single-choice list dialog. Builder collects the title, the row texts and a
 * callback, and show() inflates the layout and hands the rows to Adapter. Adapter keeps the only
 * selection state, the checked index, which the OK button reads when it is tapped.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.DialogSelectBinding
import app.viewbinding.ItemSelectBinding

/**
 * Pick-one list dialog on the common_activity_dialog_select layout. Tapping a row checks it; OK
 * hands the callback a list holding the checked position and closes; the close button only closes.
 */
object ListDialog {
    open class Builder(private val context: Context) {
        private var title: Any? = null
        private var data: List<String?> = emptyList()
        /**
         * Receives a one-element list holding the checked index; with no listener set, OK just
         * closes.
         */
        private var listener: ((ArrayList<Int>) -> Unit)? = null

        fun setTitle(title: Any?) = apply { this.title = title }
        fun setData(data: List<String?>) = apply { this.data = data }
        fun setCallBackListener(listener: (ArrayList<Int>) -> Unit) = apply { this.listener = listener }

        fun show() {
            // Showing a dialog on an Activity that is finishing or destroyed fails, so nothing is
            // shown then.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            val binding = DialogSelectBinding.inflate(LayoutInflater.from(context))
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            // A transparent window background lets the layout's own background shape show at full
            // width.
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // An Int title is read as a string resource id; any other title is shown through
            // toString. For example, setTitle("Select") shows Select, while a null or empty title
            // hides the title view.
            val label = (title as? Int)?.let { context.getString(it) } ?: title?.toString()
            binding.tvTitle.text = label ?: ""
            binding.tvTitle.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE

            val adapter = Adapter(data)
            binding.rvData.layoutManager = LinearLayoutManager(context)
            binding.rvData.adapter = adapter
            binding.btnClose.setOnClickListener { dialog.dismiss() }
            binding.btnOk.setOnClickListener {
                // With no row checked, OK does nothing and the dialog stays open.
                if (adapter.checked < 0) return@setOnClickListener
                dialog.dismiss()
                // The index is 0-based, so checking the third row passes [2].
                listener?.invoke(arrayListOf(adapter.checked))
            }
            dialog.show()
        }
    }

    /**
     * Adds nothing to Builder and behaves exactly like it.
     */
    class AddressPickerBuilder(context: Context) : Builder(context)

    private class Holder(val binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root)

    private class Adapter(private val items: List<String?>) : RecyclerView.Adapter<Holder>() {
        /**
         * -1 means no row is checked yet. Only one index is kept, so checking a row replaces the
         * previous choice.
         */
        var checked = -1

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.tvText.text = items[position] ?: ""
            holder.binding.cbCheck.isChecked = position == checked
            // The position is read when the click happens, not captured at bind time, because a
            // recycled holder can later show a different row.
            holder.binding.root.setOnClickListener { select(holder.bindingAdapterPosition) }
            holder.binding.cbCheck.setOnClickListener { select(holder.bindingAdapterPosition) }
        }

        private fun select(position: Int) {
            if (position == RecyclerView.NO_POSITION) return
            val old = checked
            checked = position
            // Only the previously checked row and the new one are rebound, which unchecks the old
            // box and checks the new one.
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(position)
        }
    }
}
