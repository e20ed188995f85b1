/*
 * Gives typed access to the goods picker layout: two lists, each with its own empty-list text, a
 * collapsible goods view and a confirm button. Each view is looked up once when the binding is
 * built. Instances come only from inflate or bind, which share one path to the private
 * constructor.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res.LayoutIds
import app.res.ViewIds

/** Views of activity_order_detail_goods (goods picker of an order). */
class DeliveryRequestGoodsChoiceBinding private constructor(private val rootView: LinearLayoutCompat) : ViewBinding {
    val rvGoodsGroup: RecyclerView = rootView.findViewById(ViewIds.rvGoodsGroup)
    val tvNoItems: AppCompatTextView = rootView.findViewById(ViewIds.tvNoItems)
    val rvGoods: RecyclerView = rootView.findViewById(ViewIds.rvGoods)
    val tvNoGoodsItems: AppCompatTextView = rootView.findViewById(ViewIds.tvNoGoodsItems)
    val btnGoodsView: AppCompatButton = rootView.findViewById(ViewIds.btnGoodsView)
    /**
     * Container of rvGoodsView, so a caller can show or hide that list as a whole.
     */
    val llGoodsViewIn: LinearLayoutCompat = rootView.findViewById(ViewIds.llGoodsViewIn)
    val rvGoodsView: RecyclerView = rootView.findViewById(ViewIds.rvGoodsView)
    val btnOk: AppCompatButton = rootView.findViewById(ViewIds.btnOk)

    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        /**
         * Inflates activity_order_detail_goods with no parent and without attaching, so the caller
         * attaches the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DeliveryRequestGoodsChoiceBinding = bind(inflater.inflate(LayoutIds.activity_order_detail_goods, null, false))

        /**
         * The view passed in must be the LinearLayoutCompat root, since the cast throws
         * ClassCastException for any other view type.
         */
        @JvmStatic
        fun bind(view: View) = DeliveryRequestGoodsChoiceBinding(view as LinearLayoutCompat)
    }
}
