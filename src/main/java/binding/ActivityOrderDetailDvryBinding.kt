/*
 * Gives typed access to the delivery type picker layout: its search field, clear button,
 * empty-list text and group list are looked up once when the binding is built. Instances come only
 * from inflate or bind, which share one path to the private constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.LayoutIds
import app.res.ViewIds

/** Views of activity_order_detail_dvry (delivery type picker). */
class ActivityOrderDetailDvryBinding private constructor(private val rootView: LinearLayoutCompat) : ViewBinding {
    val etDvryNameSearch: AppCompatEditText = rootView.findViewById(ViewIds.etDvryNameSearch)
    val btnDvryNameDelete: AppCompatImageButton = rootView.findViewById(ViewIds.btnDvryNameDelete)
    val tvNoItems: AppCompatTextView = rootView.findViewById(ViewIds.tvNoItems)
    val rvDvryGroup: RecyclerView = rootView.findViewById(ViewIds.rvDvryGroup)

    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        /**
         * Inflates with no parent and without attaching, so the caller must add the root view
         * itself, for example with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOrderDetailDvryBinding = bind(inflater.inflate(LayoutIds.activity_order_detail_dvry, null, false))

        /**
         * The view passed in must be the LinearLayoutCompat root, since the cast throws
         * ClassCastException for any other view type.
         */
        @JvmStatic
        fun bind(view: View) = ActivityOrderDetailDvryBinding(view as LinearLayoutCompat)
    }
}
