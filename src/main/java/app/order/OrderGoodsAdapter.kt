/*
 * Shows the goods of one order in a RecyclerView, loading them from the server once at
 * construction. The constructor first reports a count of zero. Then, for request type 1 or 3 with
 * a non-empty order number and searchGubun, it sends a request through TcpClient. On success the
 * reply is parsed on the activity's UI thread. Goods rows with a usable number or name are kept,
 * and the add-on rows that share a row's ordGoodsNo are attached to it. The result replaces the
 * list through addAll, and each row draws its add-ons in a nested OptionAdapter list.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.ui.asyncToast
import app.ui.toast
import app.util.AmountFormatter
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.AddGoods
import packet.GoodsListResponse.Goods
import packet.ResOrderGoods
import java.util.Collections

/**
 * activity may be null: progress dialogs and toasts are then skipped, and a successful reply is
 * never processed because it is posted through activity.runOnUiThread. ordNo, searchGubun and
 * requestType are used only once, by init, to choose and send the request.
 */
class OrderGoodsAdapter(
    val activity: BaseActivity?,
    ordNo: String,
    searchGubun: String,
    requestType: Int,
    private val mCallBackListener: OrderGoodsCallback
) : RecyclerView.Adapter<OrderGoodsAdapter.GoodsViewHolder>() {

    /**
     * Backing store for the rows. It is replaced wholesale by addAll or emptied by clear, and both
     * also notify the callback and the RecyclerView.
     */
    private val goodsList = arrayListOf<Goods>()

    /**
     * Implemented by the screen that owns the adapter. itemSelected fires on a row tap and
     * itemCount fires after every list replacement, including once with 0 during construction.
     */
    interface OrderGoodsCallback {
        fun itemSelected(goods: Goods)
        fun itemCount(count: Int)
    }

    /**
     * Exposes the live backing list, not a copy, so a caller that edits it bypasses the itemCount
     * callback and the RecyclerView notification.
     */
    val ordGoodsList: ArrayList<Goods>
        get() = goodsList

    /**
     * Sums deposit × count over every goods row and every attached add-on. Each add-on is
     * multiplied by its own ordCnt, not scaled by the parent's count. Example: a row with deposit
     * 300 and ordCnt 2 and one add-on with deposit 100 and ordCnt 3 gives 600 + 300 = 900.
     */
    val totalCupDeposit: Int
        get() {
            var totalCupDepositPrice = 0
            for (goods in goodsList) {
                totalCupDepositPrice = (totalCupDepositPrice +
                    (StringUtil.toInteger(goods.cupDepositPrice) * StringUtil.toInteger(goods.ordCnt)))
                for (addGoods in goods.addGoodsList) {
                    totalCupDepositPrice = (totalCupDepositPrice +
                        (StringUtil.toInteger(addGoods.cupDepositPrice) * StringUtil.toInteger(addGoods.ordCnt)))
                }
            }
            return totalCupDepositPrice
        }

    /**
     * goodsList is declared above this block, so it is already initialized here and itemCount
     * reports 0. The loaded rows arrive later through addAll, from the network callback.
     */
    init {
        mCallBackListener.itemCount(itemCount)
        dispatchGoodsRequest(ordNo, searchGubun, requestType)
    }

    private fun hideProgress() {
        val baseActivity = activity
        if (baseActivity != null) {
            baseActivity.dismissProgressDialog()
        }
    }

    private fun showProgress() {
        val baseActivity = activity
        if (baseActivity != null) {
            baseActivity.showProgressDialog()
        }
    }

    /**
     * Loads the goods for the order with the first request code. Only add-on rows that pass an
     * identifier and name filter are attached to a goods row.
     */
    private fun requestGoodsList(ordNo: String, searchGubun: String) {
        showProgress()
        // Request body fields are separated by "│"
        val stringBuilder = StringBuilder()
        stringBuilder.append(ordNo)
        stringBuilder.append("│")
        stringBuilder.append(UserInfoPrefs.id)
        stringBuilder.append("│")
        stringBuilder.append(searchGubun)
        stringBuilder.append("│")
        // Each of the three fields, including searchGubun, is followed by a separator, so the body
        // always ends with one.
        val body = stringBuilder.toString()
        val postData = JsonUtil.makeJson("AAD1", "ST01_04_V01", body)
        TcpClient.setTCPListener(postData, object : TcpClient.TcpListener {
            override fun success(response: String) {
                val baseActivity = activity
                // The parsing and adapter updates run inside runOnUiThread because
                // notifyDataSetChanged and the toasts touch views. The finally block hides the
                // progress dialog on every path, including the early return and an exception.
                baseActivity?.runOnUiThread {
                    try {
                        val resOrderGoods = JsonUtil.fromJson(ResOrderGoods.serializer(), response)
                        // Only an outCode of "1" counts as success; any other value falls through
                        // to a toast of the server's outMsg.
                        if ("1" == resOrderGoods.outCode) {
                            val goodsList = ArrayList<Goods>()
                            for (goods in resOrderGoods.goodsList) {
                                // && binds tighter than ||, so a row is kept when its stGoodsNo is
                                // non-empty and not "0", or when it has any goodsName. For
                                // example, stGoodsNo "0" with name "Latte" is kept, but stGoodsNo
                                // "0" with an empty name is skipped.
                                if (!StringUtil.isEmpty(goods.stGoodsNo) && "0" != goods.stGoodsNo
                                    || !StringUtil.isEmpty(goods.goodsName)
                                ) {
                                    // Builds a fresh Goods from the defaults so the new
                                    // addGoodsList starts empty before the matching add-ons are
                                    // appended.
                                    val goods2 = Goods().copy(
                                        stGoodsNo = goods.stGoodsNo,
                                        goodsName = goods.goodsName,
                                        ordPrice = goods.ordPrice,
                                        cupDepositPrice = goods.cupDepositPrice,
                                        ordCnt = goods.ordCnt,
                                        option1No = goods.option1No,
                                        option1Name = goods.option1Name,
                                        option1Price = goods.option1Price,
                                        option2No = goods.option2No,
                                        option2Name = goods.option2Name,
                                        option2Price = goods.option2Price,
                                        option3No = goods.option3No,
                                        option3Name = goods.option3Name,
                                        option3Price = goods.option3Price,
                                        option4No = goods.option4No,
                                        option4Name = goods.option4Name,
                                        option4Price = goods.option4Price,
                                        ordGoodsNo = goods.ordGoodsNo
                                    )
                                    for (addGoods in resOrderGoods.addGoodsList) {
                                        // Keeps an add-on only when stGoodsOpNo is non-empty, it
                                        // is not the case of stGoodsOpNo "0" with an empty name,
                                        // and its ordGoodsNo equals the goods row's. So "0" with
                                        // name "Shot" is kept, and an empty stGoodsOpNo is always
                                        // dropped.
                                        if ((StringUtil.isEmpty(addGoods.stGoodsOpNo) || ("0" == addGoods.stGoodsOpNo && StringUtil.isEmpty(
                                            addGoods.addGoodsName
                                        ))).not() && goods2.ordGoodsNo == addGoods.ordGoodsNo
                                        ) {
                                            // addGoodsPrice fills both optionPrice and ordPrice,
                                            // and addGoodsCnt fills both ordCnt and ordOptionCnt.
                                            goods2.addGoodsList.add(
                                                AddGoods(
                                                    stGoodsOpNo = addGoods.stGoodsOpNo,
                                                    stGoodsNo = addGoods.stGoodsNo,
                                                    optionName = addGoods.addGoodsName,
                                                    optionPrice = addGoods.addGoodsPrice,
                                                    ordPrice = addGoods.addGoodsPrice,
                                                    ordCnt = addGoods.addGoodsCnt,
                                                    cupDepositPrice = addGoods.cupDepositPrice,
                                                    optionNo = addGoods.addGoodsNo,
                                                    ordOptionCnt = addGoods.addGoodsCnt,
                                                    ordGoodsNo = addGoods.ordGoodsNo
                                                )
                                            )
                                        }
                                    }
                                    goodsList.add(goods2)
                                }
                            }
                            // Replaces any earlier contents rather than appending, so a repeated
                            // successful reply does not duplicate rows.
                            addAll(goodsList)
                            return@runOnUiThread
                        }
                        this@OrderGoodsAdapter.activity.toast(resOrderGoods.outMsg)
                    } catch (e: Exception) {
                        LogUtil.e("OrderGoodsAdapter", "getOrdGoodsList succ", e)
                        this@OrderGoodsAdapter.activity.toast(
                            StringResources.error_message
                        )
                    } finally {
                        hideProgress()
                    }
                }
            }

            // On a transport failure the progress dialog is hidden and the message is shown with
            // asyncToast. This runs directly in the listener rather than through runOnUiThread.
            override fun fail(msg: String) {
                hideProgress()
                val baseActivity = this@OrderGoodsAdapter.activity
                if (baseActivity != null) {
                    baseActivity.asyncToast(msg)
                }
            }
        })
    }

    /**
     * Same flow as requestGoodsList, but it uses the second request code and attaches every add-on
     * whose ordGoodsNo matches, with no identifier or name filter.
     */
    private fun requestGoodsListWithOptions(ordNo: String, searchGubun: String) {
        showProgress()
        val sb = StringBuilder()
        sb.append(ordNo)
        sb.append("│")
            .append(UserInfoPrefs.id)
            .append("│")
        sb.append(searchGubun)
        sb.append("│")
        val postData = JsonUtil.makeJson("AAD1", "A301_13_V01", sb.toString())
        TcpClient.setTCPListener(postData, object : TcpClient.TcpListener {
            override fun success(response: String) {
                val baseActivity = activity
                baseActivity?.runOnUiThread {
                    try {
                        val resOrderGoods = JsonUtil.fromJson(ResOrderGoods.serializer(), response)
                        if ("1" == resOrderGoods.outCode) {
                            val goodsList = ArrayList<Goods>()
                            for (goods in resOrderGoods.goodsList) {
                                if (!StringUtil.isEmpty(goods.stGoodsNo) && "0" != goods.stGoodsNo
                                    || !StringUtil.isEmpty(goods.goodsName)
                                ) {
                                    // cupDepositPrice is copied here as in requestGoodsList.
                                    val goods2 = Goods().copy(
                                        stGoodsNo = goods.stGoodsNo,
                                        goodsName = goods.goodsName,
                                        ordPrice = goods.ordPrice,
                                        cupDepositPrice = goods.cupDepositPrice,
                                        ordCnt = goods.ordCnt,
                                        option1No = goods.option1No,
                                        option1Name = goods.option1Name,
                                        option1Price = goods.option1Price,
                                        option2No = goods.option2No,
                                        option2Name = goods.option2Name,
                                        option2Price = goods.option2Price,
                                        option3No = goods.option3No,
                                        option3Name = goods.option3Name,
                                        option3Price = goods.option3Price,
                                        option4No = goods.option4No,
                                        option4Name = goods.option4Name,
                                        option4Price = goods.option4Price,
                                        ordGoodsNo = goods.ordGoodsNo
                                    )
                                    for (addGoods in resOrderGoods.addGoodsList) {
                                        // Matching is by ordGoodsNo alone, so add-ons with an
                                        // empty or "0" stGoodsOpNo are also attached here.
                                        if (goods2.ordGoodsNo == addGoods.ordGoodsNo) {
                                            goods2.addGoodsList.add(
                                                AddGoods(
                                                    stGoodsOpNo = addGoods.stGoodsOpNo,
                                                    stGoodsNo = addGoods.stGoodsNo,
                                                    optionName = addGoods.addGoodsName,
                                                    optionPrice = addGoods.addGoodsPrice,
                                                    ordPrice = addGoods.addGoodsPrice,
                                                    ordCnt = addGoods.addGoodsCnt,
                                                    cupDepositPrice = addGoods.cupDepositPrice,
                                                    optionNo = addGoods.addGoodsNo,
                                                    ordOptionCnt = addGoods.addGoodsCnt,
                                                    ordGoodsNo = addGoods.ordGoodsNo
                                                )
                                            )
                                        }
                                    }
                                    goodsList.add(goods2)
                                }
                            }
                            addAll(goodsList)
                            return@runOnUiThread
                        }
                        this@OrderGoodsAdapter.activity.toast(resOrderGoods.outMsg)
                    } catch (e: Exception) {
                        LogUtil.e("OrderGoodsAdapter", "getOrdGoodsList succ", e)
                        this@OrderGoodsAdapter.activity.toast(
                            StringResources.error_message
                        )
                    } finally {
                        hideProgress()
                    }
                }
            }

            override fun fail(msg: String) {
                hideProgress()
                val baseActivity = this@OrderGoodsAdapter.activity
                if (baseActivity != null) {
                    baseActivity.asyncToast(msg)
                }
            }
        })
    }

    /**
     * Composes the row title as the goods name followed by a parenthesised, comma-joined list of
     * the selected option names, plus the deposit label when a deposit applies. An option counts
     * as selected when its number is not "0". Example: name "Latte", option1 "Ice", option3
     * "Large", deposit "300" gives "Latte(Ice,Large,컵보증금)". With no options and no deposit the
     * plain name is returned.
     */
    private fun buildGoodsLabel(goods: Goods): String {
        val label = StringBuffer()
        label.append(goods.goodsName)
        // The outer test repeats the inner ones, so the parentheses appear only when at least one
        // item will be written inside them.
        if (goods.option1No != "0" || goods.option2No != "0" || goods.option3No != "0" || goods.option4No != "0" || StringUtil.toInteger(
                goods.cupDepositPrice
            ) > 0
        ) {
            label.append("(")
            // Tracks whether anything has been written yet, so that a comma goes between items but
            // never before the first.
            var appended = false
            if (goods.option1No != "0") {
                label.append(goods.option1Name)
                appended = true
            }
            if (goods.option2No != "0") {
                if (appended) {
                    label.append(",")
                }
                label.append(goods.option2Name)
                appended = true
            }
            if (goods.option3No != "0") {
                if (appended) {
                    label.append(",")
                }
                label.append(goods.option3Name)
                appended = true
            }
            if (goods.option4No != "0") {
                if (appended) {
                    label.append(",")
                }
                label.append(goods.option4Name)
                appended = true
            }
            if (StringUtil.toInteger(goods.cupDepositPrice) > 0) {
                if (appended) {
                    label.append(",")
                }
                label.append("컵보증금")
            }
            label.append(")")
        }
        return label.toString()
    }

    /**
     * Does nothing when ordNo or searchGubun is empty, or for any requestType other than 1 or 3;
     * the list then stays empty with the count of 0 already reported.
     */
    private fun dispatchGoodsRequest(ordNo: String, searchGubun: String, requestType: Int) {
        if (!StringUtil.isEmpty(ordNo) && !StringUtil.isEmpty(searchGubun)) {
            when (requestType) {
                1 -> requestGoodsList(ordNo, searchGubun)
                3 -> requestGoodsListWithOptions(ordNo, searchGubun)
            }
        }
    }

    /**
     * When StringUtil.isEmpty reports the goods as empty, the list is redrawn instead of reporting
     * a selection. view is not used.
     */
    private fun onGoodsClicked(goods: Goods, adapter: OrderGoodsAdapter, view: View?) {
        if (StringUtil.isEmpty(goods)) {
            adapter.notifyDataSetChanged()
            return
        }

        mCallBackListener.itemSelected(goods)
    }

    /**
     * A null argument is treated as an empty list, so addAll(null) behaves like clear. The count
     * callback runs before notifyDataSetChanged.
     */
    fun addAll(ordGoodsList: ArrayList<Goods>?) {
        goodsList.clear()
        goodsList.addAll(ordGoodsList ?: arrayListOf())
        mCallBackListener.itemCount(itemCount)
        notifyDataSetChanged()
    }

    fun clear() {
        goodsList.clear()
        mCallBackListener.itemCount(itemCount)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return goodsList.size
    }

    /**
     * Returns early when StringUtil.isEmpty reports the holder or the goods as empty. Exceptions
     * from binding are only logged, which can leave a recycled row showing its previous contents.
     */
    override fun onBindViewHolder(recyclerViewHolder: GoodsViewHolder, position: Int) {
        if (StringUtil.isEmpty(recyclerViewHolder)) {
            return
        }
        val goods = goodsList[position]
        if (StringUtil.isEmpty(goods)) {
            return
        }
        try {
            recyclerViewHolder.bind(goods)
            // The listener is set again on every bind and captures this position's goods, so a
            // recycled view always reports the row it currently shows.
            recyclerViewHolder.itemView.setOnClickListener { view ->
                onGoodsClicked(goods, this, view)
            }
        } catch (e: Exception) {
            LogUtil.e("OrderGoodsAdapter", "onBindViewHolder", e)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.item_order_detail_goods, parent,
                false
            )
        return GoodsViewHolder(view)
    }

    /**
     * Declared inner so that bind can call the adapter's buildGoodsLabel.
     */
    inner class GoodsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val goodsName: TextView =
            itemView.findViewById(ViewIds.tv_goods_name)
        private val goodsPrice: TextView =
            itemView.findViewById(ViewIds.tv_goods_price)
        private val goodsCount: TextView =
            itemView.findViewById(ViewIds.tv_goods_cnt)
        private val goodsPriceSum: TextView =
            itemView.findViewById(ViewIds.tv_goods_price_sum)
        private val optionList: RecyclerView =
            itemView.findViewById(ViewIds.rv_option5)

        /**
         * Creates a new OptionAdapter and layout manager on each bind, so a recycled row never
         * keeps another row's add-ons. The nested list is hidden with GONE when there are no
         * add-ons.
         */
        private fun bindOptionList(addGoodsList: ArrayList<AddGoods>?) {
            if (!StringUtil.isEmpty(addGoodsList)) {
                val adapter =
                    OptionAdapter()
                optionList.adapter = adapter
                optionList.layoutManager =
                    LinearLayoutManager(MainApplication.appContext)
                // The !! holds because this branch is taken only after StringUtil.isEmpty has
                // reported the list as non-empty.
                adapter.addAll(addGoodsList!!)
                optionList.visibility = View.VISIBLE
            } else {
                optionList.visibility = View.GONE
            }
        }

        fun bind(goods: Goods) {
            goodsName.text = buildGoodsLabel(goods)
            // The unit price is the base price plus all four option prices plus the cup deposit.
            // Example: 4000 + 500 + 0 + 0 + 0 + 300 = 4800.
            val totalPrice =
                StringUtil.toFloat(goods.ordPrice) +
                    StringUtil.toFloat(goods.option1Price) +
                StringUtil.toFloat(goods.option2Price) +
                StringUtil.toFloat(goods.option3Price) +
                StringUtil.toFloat(goods.option4Price) +
                StringUtil.toFloat(goods.cupDepositPrice)
            goodsPrice.text = AmountFormatter.getChargeFormat(totalPrice)
            goodsCount.text = goods.ordCnt
            // The line total multiplies the unit price by ordCnt parsed as an integer. For ordCnt
            // "2", 4800 gives 9600. Add-on amounts are shown in the nested list, not in this
            // total.
            goodsPriceSum.text = AmountFormatter.getChargeFormat(
                totalPrice *
                    StringUtil.toInteger(goods.ordCnt)
            )
            bindOptionList(goods.addGoodsList)
        }

    }

    private inner class OptionAdapter :
        RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
        /**
         * Holds the add-ons for one goods row and is refilled only through addAll.
         */
        private val options = Collections.synchronizedList(ArrayList<AddGoods>())

        /**
         * Replaces the contents. The argument must be non-null, because the !! throws otherwise;
         * bindOptionList checks this before calling.
         */
        fun addAll(addGoodsList: ArrayList<AddGoods>?) {
            options.clear()
            options.addAll(addGoodsList!!)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onBindViewHolder(
            holder: OptionViewHolder,
            position: Int
        ) {
            holder.bind(options[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OptionViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    LayoutIds.item_order_detail_goods_option5, parent, false
                )
            return OptionViewHolder(view)
        }

        inner class OptionViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            private val optionName: TextView =
                itemView.findViewById(ViewIds.tv_goods_name)
            private val optionPrice: TextView =
                itemView.findViewById(ViewIds.tv_goods_price)
            private val optionCount: TextView =
                itemView.findViewById(ViewIds.tv_goods_cnt)
            private val optionPriceSum: TextView =
                itemView.findViewById(ViewIds.tv_goods_price_sum)

            /**
             * Unit price is the option price plus its deposit. The total multiplies that by ordCnt
             * parsed as a float, whereas the goods row parses its count as an integer. Example:
             * option 500, deposit 100, count "3" gives 600 and 1800.
             */
            fun bind(option5: AddGoods) {
                var optionLabel = option5.optionName
                // The deposit label is appended to the name only when the deposit parses to a
                // positive number.
                if (StringUtil.toInteger(option5.cupDepositPrice) > 0) {
                    optionLabel = "$optionLabel(컵보증금)"
                }
                optionName.text = optionLabel
                optionPrice.text = AmountFormatter.getChargeFormat(
                    StringUtil.toFloat(option5.optionPrice) +
                        StringUtil.toFloat(option5.cupDepositPrice)
                )
                optionCount.text = option5.ordCnt
                optionPriceSum.text = AmountFormatter.getChargeFormat(
                    (StringUtil.toFloat(option5.optionPrice) +
                        StringUtil.toFloat(option5.cupDepositPrice)) *
                        StringUtil.toFloat(option5.ordCnt)
                )
            }
        }

    }
}
