/*
 * Lets the user configure one goods item before it goes into the basket: pick values for up to
 * four option slots, tick add-on goods from groups loaded from the server, set a quantity and see
 * the running total. onCreate reads the goods, its options and a store code from the intent,
 * builds the option groups locally, then requests the add-on groups over TcpClient and builds them
 * when the response arrives. Two GroupAdapter instances render groups, and each group row hosts
 * either an OptionAdapter (radio choice written into mGoods) or an AddGoodsAdapter (checkbox
 * choice kept in selectedAddGoods). Every choice change calls updatePriceDisplay, and the basket
 * button runs validateSelection before putBasket returns the updated mGoods as a RESULT_OK result.
 */
package com.callatra.dialog

import packet.AddGoods
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import packet.GoodsListResponse.Goods
import packet.ResGoodsAddGroup
import packet.ResGoodsAddGroup.GoodsAddGroup
import packet.ResGoodsOption
import packet.ResGoodsOption.GoodsOption
import app.common.addParam
import app.common.toFloat
import app.common.toInteger
import app.binding.OrderGoodsChoiceBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.TcpClient
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import extension.TransitionAnimation
import extension.TransitionType
import extension.exOverrideTransition
import app.ui.BaseActivity
import app.util.AmountFormatter
import util.IntentUtil as BundleUtil
import app.util.JsonUtil
import app.util.LogUtil
import java.util.Collections

class OrderGoodsChoiceDialog : BaseActivity(), View.OnClickListener {

    /**
     * Inflated on first access, which happens in onCreate's setContentView; NONE mode skips
     * locking, so it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        OrderGoodsChoiceBinding.inflate(layoutInflater)
    }

    /**
     * Store code from the "ST_CODE" extra; onCreate finishes the screen when it is absent or
     * empty, and it is sent as the request body for the add-on groups.
     */
    private lateinit var mStCode: String
    /**
     * The goods being configured; option picks, quantity and the final add-on list are written
     * straight into this object, which is then returned as the result.
     */
    private lateinit var mGoods: Goods
    /**
     * Holds both optionList (split into the four option slots) and addGoods (matched to server
     * groups by conGrpNo).
     */
    private lateinit var mOptions: ResGoodsOption
    /**
     * Must be assigned before buildOptionGroups runs, since that method clears and fills it.
     */
    private lateinit var optionAdapter: GroupAdapter
    /**
     * Filled only by buildAddGoodsGroups after the server response arrives; until then
     * validateSelection finds no add-on groups to check.
     */
    private lateinit var addGoodsAdapter: GroupAdapter
    /**
     * Assigned only by handleResponse on a successful reply; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAddGoodsGroup: ArrayList<GoodsAddGroup>
    // key: conGrpNo + stGoodsOpNo
    val selectedAddGoods = hashMapOf<String, GoodsOption>()

    /**
     * Single-choice list for one option slot; each instance keeps its own selection, so the four
     * slots are independent.
     */
    private inner class OptionAdapter(items: MutableList<GoodsOption>): RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        private val items: MutableList<GoodsOption> = Collections.synchronizedList(items)
        // -1 means no row is drawn checked; it tracks the checked row for the radio buttons only,
        // while the chosen values live in mGoods.
        private var selectedPosition: Int = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_choice_option, parent, false))
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            // Reads by absoluteAdapterPosition rather than the position argument; both index the
            // same list here.
            items[holder.absoluteAdapterPosition].let { holder.bind(it) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class OptionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            private val rbChoice: AppCompatRadioButton = itemView.findViewById(ViewIds.rbChoice)
            private val tvName: AppCompatTextView = itemView.findViewById(ViewIds.tvGoodsName)
            private val tvPrice: AppCompatTextView = itemView.findViewById(ViewIds.tvGoodsPrice)

            @SuppressLint("SetTextI18n")
            fun bind(item: GoodsOption) {

                // Both the radio button and the whole row record the position, write the option
                // into mGoods and refresh every row so the previously checked radio is redrawn
                // unchecked.
                rbChoice.setOnClickListener {
                    selectedPosition = absoluteAdapterPosition
                    putOption(item)
                    notifyDataSetChanged()
                }

                itemView.setOnClickListener {
                    selectedPosition = absoluteAdapterPosition
                    putOption(item)
                    notifyDataSetChanged()
                }

                // Recomputed on every bind, so recycled rows show the correct state after
                // notifyDataSetChanged.
                rbChoice.isChecked = (selectedPosition == absoluteAdapterPosition)
                tvName.text = item.optionName
                // The price is formatted and given the "원" suffix; the unit is appended as literal
                // text, hence the lint suppression.
                tvPrice.text = AmountFormatter.getChargeFormat(item.optionPrice) + "원"
            }

            /**
             * Copies number, price and name of the chosen option into the matching mGoods slot; an
             * optionType outside "1" to "4" changes nothing but still refreshes the total.
             */
            fun putOption(item: GoodsOption) {
                when(item.optionType) {
                    "1"-> {
                        mGoods.option1No = item.stGoodsOpNo
                        mGoods.option1Price = item.optionPrice
                        mGoods.option1Name = item.optionName
                    }
                    "2"-> {
                        mGoods.option2No = item.stGoodsOpNo
                        mGoods.option2Price = item.optionPrice
                        mGoods.option2Name = item.optionName
                    }
                    "3"-> {
                        mGoods.option3No = item.stGoodsOpNo
                        mGoods.option3Price = item.optionPrice
                        mGoods.option3Name = item.optionName
                    }
                    "4"-> {
                        mGoods.option4No = item.stGoodsOpNo
                        mGoods.option4Price = item.optionPrice
                        mGoods.option4Name = item.optionName
                    }
                }
                updatePriceDisplay()
            }
        }
    }

    /**
     * Splits optionList into four lists by optionType and adds one option group per non-empty
     * list, in slot order; types other than "1" to "4" are dropped.
     */
    private fun buildOptionGroups() {
        optionAdapter.clear()

        val items1 = arrayListOf<GoodsOption>()
        val items2 = arrayListOf<GoodsOption>()
        val items3 = arrayListOf<GoodsOption>()
        val items4 = arrayListOf<GoodsOption>()
        for (item in mOptions.optionList) {
            when(item.optionType) {
                "1"-> items1.add(item)
                "2"-> items2.add(item)
                "3"-> items3.add(item)
                "4"-> items4.add(item)
            }
        }

        // The "옵션1" to "옵션4" labels must match the strings validateSelection compares against
        // conGrpName, otherwise that slot is never checked.
        if (items1.size > 0) {
            optionAdapter.add(GoodsAddGroup(
                "",
                "",
                mStCode,
                "옵션1",
                "",
                "", 1, true,
                items1
            ))
        }
        if (items2.size > 0) {
            optionAdapter.add(GoodsAddGroup(
                "",
                "",
                mStCode,
                "옵션2",
                "",
                "", 2, true,
                items2
            ))
        }
        if (items3.size > 0) {
            optionAdapter.add(GoodsAddGroup(
                "",
                "",
                mStCode,
                "옵션3",
                "",
                "", 3, true,
                items3
            ))
        }
        if (items4.size > 0) {
            optionAdapter.add(GoodsAddGroup(
                "",
                "",
                mStCode,
                "옵션4",
                "",
                "", 4, true,
                items4
            ))
        }
    }

    /**
     * Outer list of groups, used both for option slots and for server add-on groups; each row
     * builds a child adapter for its own items.
     */
    private inner class GroupAdapter: RecyclerView.Adapter<GroupAdapter.ViewHolder>() {

        /**
         * Read directly by validateSelection to learn which groups are shown.
         */
        val items: MutableList<GoodsAddGroup> = Collections.synchronizedList(arrayListOf<GoodsAddGroup>())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_choice_option_group, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            items[position].let { holder.bind(it) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Appends and refreshes the whole list, so building n groups triggers n full refreshes.
         */
        fun add(item: GoodsAddGroup) {
            items.add(item)
            notifyDataSetChanged()
        }

        /**
         * Empties the list without notifying; the add calls that follow issue the refresh.
         */
        fun clear() {
            items.clear()
        }

        inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            private val tvName: TextView = itemView.findViewById(ViewIds.tvGroupName)
            private val tvDesc: TextView = itemView.findViewById(ViewIds.tvDescription)
            private val rvItems: RecyclerView = itemView.findViewById(ViewIds.rvItem)


            @SuppressLint("SetTextI18n")
            fun bind(item: GoodsAddGroup) {

                try {
                    tvName.text = item.conGrpName

                    // goodsSelType "1" shows "must choose exactly N" and "2" shows "up to N", the
                    // same two rules validateSelection enforces; other types leave the text as it
                    // was.
                    when(item.goodsSelType) {
                        "1"-> tvDesc.text = "${item.goodsSelNum}개를 반드시 선택"
                        "2"-> tvDesc.text = "${item.goodsSelNum}개까지 선택"
                    }

                    // Option groups get a radio list and a fixed "choose exactly 1" description
                    // that replaces whatever the when above set; other groups get a checkbox list.
                    if (item.isOptionGroup) {
                        rvItems.adapter = OptionAdapter(item.items as MutableList<GoodsOption>)
                        // Nested lists report they cannot scroll, so the child RecyclerView never
                        // scrolls on its own.
                        rvItems.layoutManager = object: LinearLayoutManager(this@OrderGoodsChoiceDialog) {
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }

                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                        tvDesc.text = "1개를 반드시 선택"

                    } else {
                        // The cast relies on buildAddGoodsGroups having set items to a list of
                        // GoodsOption.
                        rvItems.adapter = AddGoodsAdapter(item.items as MutableList<GoodsOption>)
                        rvItems.layoutManager = object: LinearLayoutManager(this@OrderGoodsChoiceDialog) {
                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }

                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Any failure while binding is logged and the row is left partly filled
                    // instead of crashing the list.
                    LogUtil.e(logTag, "bind", e)
                }
            }
        }
    }

    /**
     * Multi-choice list for one add-on group; selection state is not kept here but in the
     * activity-wide selectedAddGoods map.
     */
    private inner class AddGoodsAdapter(items: MutableList<GoodsOption>): RecyclerView.Adapter<AddGoodsAdapter.AddGoodsViewHolder>() {

        private val items: MutableList<GoodsOption> = Collections.synchronizedList(items)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddGoodsViewHolder {
            return AddGoodsViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_choice_add_goods, parent, false))
        }

        override fun onBindViewHolder(holder: AddGoodsViewHolder, position: Int) {
            items[holder.absoluteAdapterPosition].let { holder.bind(it) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The map write, row refresh and total update are launched on the main dispatcher in a new
         * MainScope, not run inside the click callback itself.
         */
        fun putAddGoods(item: GoodsOption) {
            LogUtil.i(logTag, "addGoods: $item")
            MainScope().launch {
                selectedAddGoods[item.conGrpNo + item.stGoodsOpNo] = item
                notifyDataSetChanged()
                updatePriceDisplay()
            }
        }

        /**
         * Removing an unknown key is a no-op, so unchecking twice is harmless.
         */
        fun removeAddGoods(item: GoodsOption) {
            MainScope().launch {
                selectedAddGoods.remove(item.conGrpNo + item.stGoodsOpNo)
                notifyDataSetChanged()
                updatePriceDisplay()
            }
        }

        inner class AddGoodsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

            private val cbChoice = itemView.findViewById<AppCompatCheckBox>(ViewIds.cbChoice)
            private val tvName = itemView.findViewById<AppCompatTextView>(ViewIds.tvGoodsName)
            private val tvPrice = itemView.findViewById<AppCompatTextView>(ViewIds.tvGoodsPrice)

            @SuppressLint("SetTextI18n")
            fun bind(item: GoodsOption) {
                // The key combines group number and option number, so the same add-on offered in
                // two groups is tracked as two separate selections.
                cbChoice.isChecked = selectedAddGoods.containsKey(item.conGrpNo + item.stGoodsOpNo)
                // By the time the click listener runs, the checkbox has already toggled itself, so
                // isChecked is the new state.
                cbChoice.setOnClickListener {
                    if (cbChoice.isChecked) {
                        putAddGoods(item)
                    } else {
                        removeAddGoods(item)
                    }
                }

                // A row tap does not toggle the checkbox, so it is flipped by hand before acting
                // on the new state.
                itemView.setOnClickListener {
                    cbChoice.isChecked = !cbChoice.isChecked
                    if (cbChoice.isChecked) {
                        putAddGoods(item)
                    } else {
                        removeAddGoods(item)
                    }
                }

                var name = item.optionName
                // The shown price includes the cup deposit, e.g. optionPrice "500" and
                // cupDepositPrice "1000" display as 1,500원 with the deposit suffix on the name.
                val price = item.optionPrice.toInteger() + item.cupDepositPrice.toInteger()
                if (item.cupDepositPrice.toInteger() > 0)
                    name += "(컵보증금)"
                tvName.text = name
                tvPrice.text = AmountFormatter.getChargeFormat(price.toString()) + "원"
            }
        }
    }

    /**
     * Returns false and shows a toast at the first group whose choice breaks its rule; option
     * slots are checked before add-on groups.
     */
    private fun validateSelection(): Boolean {
        for (item in optionAdapter.items) {
            if (item.isOptionGroup) {
                when (item.conGrpName) {
                    "옵션1" -> {
                        // A slot number still equal to "0" counts as no choice for that slot.
                        if (mGoods.option1No == "0") {
                            toast("${item.conGrpName} 을 확인해주세요.")
                            return false
                        }
                    }

                    "옵션2" -> {
                        if (mGoods.option2No == "0") {
                            toast("${item.conGrpName} 을 확인해주세요.")
                            return false
                        }
                    }

                    "옵션3" -> {
                        if (mGoods.option3No == "0") {
                            toast("${item.conGrpName} 을 확인해주세요.")
                            return false
                        }
                    }

                    "옵션4" -> {
                        if (mGoods.option4No == "0") {
                            toast("${item.conGrpName} 을 확인해주세요.")
                            return false
                        }
                    }
                }
            }
        }

        // Counts the selections whose conGrpNo matches the group against goodsSelNum; a
        // goodsSelNum of 0 skips the check for either type.
        for (item in addGoodsAdapter.items) {
            when(item.goodsSelType) {
                "1"-> {
                    // Exactly-N rule: with goodsSelNum "2" and one pick, cnt ends at 1 and the
                    // check fails; two picks bring it to 0 and pass.
                    var cnt = item.goodsSelNum.toInteger()
                    if (cnt != 0) {
                        for ((_, v) in selectedAddGoods) {
                            if (v.conGrpNo == item.conGrpNo)
                                cnt--
                        }
                        if (cnt != 0) {
                            toast("${item.conGrpName} 을 확인해주세요.")
                            return false
                        }
                    }
                }
                "2"-> {
                    // Up-to-N rule: with goodsSelNum "2", a third matching pick drives cnt to -1
                    // and fails, while zero to two picks pass.
                    var cnt = item.goodsSelNum.toInteger()
                    if (cnt != 0) {
                        for ((_, v) in selectedAddGoods) {
                            if (v.conGrpNo == item.conGrpNo)
                                cnt--

                            if (cnt < 0) {
                                toast("${item.conGrpName} 을 확인해주세요.")
                                return false
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Any missing extra or parse failure ends the screen before listeners or adapters are set up,
     * so later code can rely on mStCode, mGoods and mOptions being set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        try {

            // Both the "GOODS" and "OPTION" extras must deserialize; a null for either shows the
            // empty-data message and closes.
            intent.extras?.let { BundleUtil.intentSerializable(it, "GOODS", Goods::class.java) }.let {
                intent.extras?.let { extras -> BundleUtil.intentSerializable(extras, "OPTION", ResGoodsOption::class.java) }.let { it2 ->
                    if (it == null || it2 == null) {
                        toast(StringResources.error_message_empty_data)
                        finish()
                        return
                    }

                    mStCode = intent.getStringExtra("ST_CODE") ?: ""
                    mGoods = it
                    mOptions = it2

                    if (mStCode.isEmpty()) {
                        toast(StringResources.error_message_empty_st)
                        finish()
                        return
                    }
                }
            }
        } catch (e: Exception) {
            toast(StringResources.error_message)
            LogUtil.e(logTag, "onCreate()", e)
            finish()
            return
        }

        binding.btnMinus.setOnClickListener(this)
        binding.btnPlus.setOnClickListener(this)
        binding.llClose.setOnClickListener(this)
        binding.llPutBasket.setOnClickListener(this)

        // ui 설정
        mGoods.ordCnt = "1"
        var goodsName = mGoods.goodsName
        // The header price adds the cup deposit only when it is positive, e.g. ordPrice 4000 plus
        // deposit 1000 shows 5,000원.
        var price = mGoods.ordPrice.toInteger()
        if (mGoods.cupDepositPrice.toInteger() > 0) {
            goodsName += "(컵보증금)"
            price += mGoods.cupDepositPrice.toInteger()
        }
        binding.tvGoodsName.text = goodsName
        binding.tvGoodsAmt.text = AmountFormatter.getChargeFormat(price.toString()) + "원"
        // Safe before the adapters exist because updatePriceDisplay touches only mGoods,
        // selectedAddGoods and the binding.
        updatePriceDisplay()

        // 옵션 어댑터
        optionAdapter = GroupAdapter()
        binding.rvOption.adapter = optionAdapter
        // The outer group lists do not scroll themselves either.
        binding.rvOption.layoutManager = object: LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // 추가 상품 그룹
        addGoodsAdapter = GroupAdapter()
        binding.rvGoodsAdd.adapter = addGoodsAdapter
        binding.rvGoodsAdd.layoutManager = object: LinearLayoutManager(this) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // 옵션 그룹 설정
        buildOptionGroups()

        // 추가상품 그룹 데이터 로딩
        goodsAddGroupLoader.loadGoodsAddGrpData()
    }

    /**
     * Every close, including the error exits in onCreate, plays the slide-to-bottom transition.
     */
    override fun finish() {
        super.finish()
        exOverrideTransition(TransitionType.TO_BOTTOM, TransitionAnimation.CLOSE)
    }

    override fun onClick(v: View) {
        when(v.id) {
            ViewIds.llClose-> finish()
            ViewIds.btnMinus-> {
                val ordCnt = mGoods.ordCnt.toInteger()
                // The quantity never drops below 1.
                if (ordCnt == 1)
                    return

                mGoods.ordCnt = (ordCnt-1).toString()
                updatePriceDisplay()
            }
            ViewIds.btnPlus-> {
                val ordCnt = mGoods.ordCnt.toInteger()

                // No upper limit is applied here.
                mGoods.ordCnt = (ordCnt+1).toString()
                updatePriceDisplay()
            }
            ViewIds.llPutBasket-> {
                if (!validateSelection())
                    return
                putBasket()
            }
        }
    }

    /**
     * Builds ordGoodsNo, merges selected add-ons by option number, scales their counts by the
     * goods quantity and returns mGoods to the caller.
     */
    private fun putBasket() {

        val intent = Intent()
        // The string concatenation of the goods number and the four slot numbers identifies this
        // exact option combination.
        mGoods.ordGoodsNo = mGoods.stGoodsNo + mGoods.option1No + mGoods.option2No + mGoods.option3No + mGoods.option4No
        val addGoods = hashMapOf<String, GoodsOption>()

        // Entries are the same GoodsOption objects held in mOptions.addGoods, so the ordGoodsNo,
        // addGoodsNo and count changes below modify those objects.
        for ((_, v) in selectedAddGoods) {
            v.ordGoodsNo = mGoods.ordGoodsNo
            if (v.addGoodsNo.isEmpty())
                v.addGoodsNo = v.stGoodsOpNo
            // The same stGoodsOpNo picked in two groups merges into one entry: the first keeps
            // ordCnt "1" and the second raises it to "2".
            if (addGoods.containsKey(v.stGoodsOpNo)) {
                addGoods[v.stGoodsOpNo]?.ordCnt = (addGoods[v.stGoodsOpNo]?.ordCnt.toInteger()+1).toString()
                addGoods[v.stGoodsOpNo]?.orgCnt = addGoods[v.stGoodsOpNo]?.ordCnt!!
            } else
                addGoods[v.stGoodsOpNo] = v
        }

        for ((_, v) in addGoods) {
            // Add-on counts are multiplied by the goods quantity, e.g. a merged count of 2 with
            // three goods becomes "6".
            v.ordCnt = (v.ordCnt.toInteger() * mGoods.ordCnt.toInteger()).toString()
            mGoods.addGoodsList.add(AddGoods(stGoodsOpNo = v.stGoodsOpNo, stGoodsNo = v.stGoodsNo, optionNo = v.addGoodsNo,
                optionName = v.optionName, optionPrice = v.optionPrice, ordPrice = v.optionPrice, ordCnt = v.ordCnt,
                cupDepositPrice = v.cupDepositPrice, ordGoodsNo = v.ordGoodsNo))
        }

        // The caller receives mGoods under "GOODS" with RESULT_OK; finish then closes the screen.
        intent.putExtra("GOODS", mGoods)
        setResult(RESULT_OK, intent)

        LogUtil.i(logTag, mGoods.toString())

        finish()
    }

    /**
     * Recomputes the quantity labels and the total from mGoods and selectedAddGoods; it holds no
     * state of its own.
     */
    fun updatePriceDisplay() {
        binding.tvGoodsCnt.text = mGoods.ordCnt
        binding.tvGoodsCntBottom.text = mGoods.ordCnt

        // Unit price is base price, all four option prices, the cup deposit and, below, each
        // selected add-on with its deposit.
        var price = mGoods.ordPrice.toFloat()
            .plus(mGoods.option1Price.toFloat())
            .plus(mGoods.option2Price.toFloat())
            .plus(mGoods.option3Price.toFloat())
            .plus(mGoods.option4Price.toFloat())
            .plus(mGoods.cupDepositPrice.toFloat())

        for ((_, v) in selectedAddGoods)
            price = price.plus(v.optionPrice.toFloat()).plus(v.cupDepositPrice.toFloat())

        // Example: 4000 base, 500 option, 1000 deposit and one 700 add-on give 6200, and a
        // quantity of 2 shows 12,400원.
        price *= mGoods.ordCnt.toInteger()

        binding.tvGoodsTotalAmt.text = AmountFormatter.getChargeFormat(price) + "원"
    }

    /**
     * Keeps only server groups that have at least one matching add-on from mOptions, and attaches
     * those add-ons as the group's items.
     */
    private fun buildAddGoodsGroups() {
        addGoodsAdapter.clear()

        for (item in mAddGoodsGroup) {
            val items = arrayListOf<GoodsOption>()
            for (opt in mOptions.addGoods) {
                if (item.conGrpNo == opt.conGrpNo) {
                    // Counts are reset to "1" on every build; putBasket increments and multiplies
                    // from this base.
                    opt.ordCnt = "1"
                    opt.orgCnt = "1"
                    items.add(opt)
                }
            }

            if (items.size > 0) {
                item.items = items
                addGoodsAdapter.add(item)
            }
        }
    }

    /**
     * Created along with the activity; onCreate starts the load once, after both group adapters
     * are in place.
     */
    private val goodsAddGroupLoader = GoodsAddGroupLoader()

    inner class GoodsAddGroupLoader {
        fun loadGoodsAddGrpData() {
            // The progress dialog is dismissed either in fail or in handleResponse's finally
            // block.
            showProgressDialog()

            val body = buildString {
                addParam(mStCode)
            }

            val request = JsonUtil.makeJson("AAD1", "ST05_56_V01", body)

            // Success hands the raw response to handleResponse on the UI thread, because it
            // rebuilds adapters and views.
            TcpClient.setTCPListener(request, object: TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread {
                        handleResponse(response)
                    }
                }

                // On failure no add-on groups are built, so validation and the basket carry no
                // add-ons.
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    toast(StringResources.error_message)
                }
            })
        }
    }

    private fun handleResponse(response: String) {
        try {
            JsonUtil.fromJson<ResGoodsAddGroup>(ResGoodsAddGroup.serializer(), response).let {
                // Only outCode "1" counts as success; any other code shows the server's outMsg.
                if ("1" == it.outCode) {
                    mAddGoodsGroup = it.goodsAddGroupList
                    buildAddGoodsGroups()
                } else {
                    toast(it.outMsg)
                }
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "loadGoodsAddGrpData()", e)
            toast(StringResources.error_message)
        } finally {
            // Runs for success, error codes and parse failures alike.
            dismissProgressDialog()
        }
    }
}
