/*
 * Shows the stores cached in StCache.ordRequestStList, narrows them by name as the user types, and
 * returns the chosen store to the activity that opened this screen. onCreate attaches StoreAdapter
 * and loads the cached list into items. addAll then runs the filter with the current search text,
 * and the filter's published result is copied into filteredItems, which is what the list draws.
 * Tapping a row whose Realm object is still valid sets RESULT_OK with "POSITION" and "ST_CODE"
 * extras and finishes. The delete button clears the search field, and that text change re-runs the
 * filter.
 */
package com.callatra.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderDetailStoreBinding
import app.cache.StCache
import app.config.MannaPrefs
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import extension.exFinishActivityOverrideTransition
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.LogUtil
import app.util.PatternMatcher
import app.util.StringUtil
import com.callatra.entity.database.StDB
import io.realm.kotlin.ext.isValid
import java.util.ArrayList
import java.util.Collections
import kotlin.LazyThreadSafetyMode

/**
 * Store picker meant to be opened for a result: it only calls setResult on a successful tap, so
 * leaving any other way sends no extras.
 */
class OrderDetailStoreActivity : BaseActivity() {

    /**
     * binding
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { OrderDetailStoreBinding.inflate(layoutInflater) }

    /**
     * store adapter
     */
    private lateinit var mStoreAdapter: StoreAdapter

    /*****************************************************
     * override function
     ******************************************************/
    /**
     * finish activity
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    /**
     * on create
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 타이틀
        setToolbarTitleRes(StringResources.ord_takeout_detail_order_shop_title)

        // 만나머니 표시 설정
        binding.tvMannaMoneyTitle.isVisible = AccountManager.isUserAuthGrade(2)

        // store adapter 설정
        mStoreAdapter = StoreAdapter()
        // mStoreAdapter is assigned before addAll runs below, because addAll starts filtering
        // through mStoreAdapter and would fail on the uninitialized lateinit.
        binding.rvStoreGroup.adapter = mStoreAdapter
        binding.rvStoreGroup.layoutManager = LinearLayoutManager(applicationContext)

        // 초기 데이터 적용
        mStoreAdapter.addAll(StCache.ordRequestStList)

        // on input
        binding.etStoreNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filter.filter runs performFiltering off the main thread and publishResults back
                // on it, so each keystroke refreshes the list asynchronously.
                mStoreAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.btnStoreNameDelete.setOnClickListener(clickListener)
    }

    /*****************************************************
     * Custom function
     ******************************************************/
    /**
     * on click event
     * @param v View
     */
    private val clickListener = View.OnClickListener { v: View ->
        when (v.id) {
            // 매장명 검색 reset
            ViewIds.btnStoreNameDelete -> {
                // Setting empty text fires onTextChanged above, so the list returns to every item
                // without a separate filter call.
                binding.etStoreNameSearch.setText("")
            }
        }
    }

    /*****************************************************
     * Adapter
     ******************************************************/
    private inner class StoreAdapter : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>(), Filterable {
        /**
         * Full set of stores last passed to addAll; the filter reads it on its worker thread,
         * which is why both lists are synchronized wrappers.
         */
        private val items: MutableList<StDB>
        /**
         * Subset currently drawn; only publishResults replaces its contents, and the binding and
         * count methods read it.
         */
        private val filteredItems: MutableList<StDB>
        /**
         * Created on the first getFilter call and reused afterwards, so every request goes through
         * one Filter instance.
         */
        private var mFilter: Filter? = null

        init {
            items = Collections.synchronizedList(ArrayList())
            filteredItems = Collections.synchronizedList(ArrayList())
        }

        fun addAll(dataList: List<StDB>) {
            items.clear()
            items.addAll(dataList)
            // Re-applies whatever query is already typed, so reloading the data keeps the current
            // search; an empty field shows all items.
            mStoreAdapter.filter.filter(binding.etStoreNameSearch.text)
        }

        override fun getFilter(): Filter {
            mFilter?.let { return it }
            return object : Filter() {
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    var filteredList: MutableList<StDB> = ArrayList()
                    try {
                        val charString = charSequence.toString()
                        if (StringUtil.isEmpty(charString) == true) {
                            // With no query the result is the items list itself, and
                            // publishResults copies its contents into filteredItems.
                            filteredList = items
                        } else {
                            // 매장명 검색
                            for (data in items) {
                                // A store matches if either check passes; for example, the query
                                // "cafe" matches the name "My Cafe" through the case-insensitive
                                // containment check.
                                if (StringUtil.isContainsIgnoreCase(data.stName, charString)
                                    || PatternMatcher.matchString(data.stName, charString)
                                ) {
                                    filteredList.add(data)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "performFiltering()", e)
                        // Any failure while matching is logged and leaves an empty result, so the
                        // list shows nothing rather than a partial set.
                        filteredList.clear()
                    }

                    // 최종 결과
                    return FilterResults().apply {
                        values = filteredList
                        count = filteredList.size
                    }
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    filteredItems.clear()
                    // values is always the list built in performFiltering, so this cast holds.
                    filteredItems.addAll(filterResults.values as MutableList<StDB>)
                    // A full refresh also makes RecyclerView call getItemCount again, which
                    // updates the no-items label.
                    notifyDataSetChanged()
                }
            }.also { mFilter = it }
        }

        override fun getItemCount(): Int {
            // 검색결과 없음 표시
            binding.tvNoItems.isVisible = StringUtil.isEmpty(filteredItems)
            // The label toggling above means the empty-state view follows every refresh of
            // filteredItems.
            return filteredItems.size
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            // 수신적용
            val curData = filteredItems[position]
            // A Realm object can stop being valid after it is loaded; such rows stay in the list
            // but are hidden and get no click handler.
            if (curData?.isValid() == true) {
                holder.itemView.isVisible = true
                holder.bind(curData)
                // position is the index in filteredItems, not in the cached list; if a query
                // leaves two stores, tapping the second sends POSITION 1.
                holder.itemView.setOnClickListener { view: View ->
                    onStoreSelected(curData, this, position, this@OrderDetailStoreActivity, view)
                }
            } else {
                holder.itemView.isVisible = false
                holder.itemView.setOnClickListener(null)
            }
        }

        private fun onStoreSelected(data: StDB, adapter: StoreAdapter, position: Int, activity: OrderDetailStoreActivity, view: View) {
            // 매장정보 적용
            if (data.isValid() == false) {
                // The store became invalid between binding and the tap, so the list is redrawn,
                // which hides that row, and no result is set.
                adapter.notifyDataSetChanged()
                return
            }

            // OK - 선택된 거래처를 전달
            val resultIntent = Intent().apply {
                // 선택된 위치값
                putExtra("POSITION", position)
                // 선택된 거래처코드
                putExtra("ST_CODE", data.stCode)
            }
            // The caller receives the filtered position and the store code; finish() then runs the
            // overridden finish with its transition call.
            activity.setResult(RESULT_OK, resultIntent)
            activity.finish()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreAdapter.StoreViewHolder {
            // attachToRoot is false because RecyclerView adds the row view itself.
            val item = LayoutInflater.from(parent.context).inflate(LayoutIds.item_order_detail_store, parent, false)
            return StoreViewHolder(item)
        }

        /**
         * Views are looked up once per holder and reused on every bind as rows are recycled.
         */
        private inner class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText: TextView = itemView.findViewById(ViewIds.tv_store_name)
            private val mainYnText: TextView = itemView.findViewById(ViewIds.tv_main_yn)
            private val telText: TextView = itemView.findViewById(ViewIds.tv_store_tel)
            private val mannaMoneyText: TextView = itemView.findViewById(ViewIds.tv_store_manna_money)

            fun bind(store: StDB) {
                // 정보 표시
                nameText.text = store.stName

                // 소속
                val brYn = when (store.multiType) {
                    "S" -> "종속"
                    "M" -> "메인"
                    "N" -> "개별"
                    else -> ""
                }

                // 공유여부 표시
                val brCodeList= MannaPrefs.get("BR_CODE_LIST", "")
                // BR_CODE_LIST is a single stored string checked by containment, so a store whose
                // brCode is absent gets the "공유-" prefix; multiType "M" with an absent brCode
                // shows "공유-메인".
                val shareYn = if (StringUtil.isContains(brCodeList, store.brCode) == false) "공유-" else ""
                mainYnText.text = "$shareYn$brYn"

                // 전화번호
                telText.text = StringUtil.transPhoneNumber(store.stTel, true)

                // 관리자
                if (AccountManager.isUserAuthGrade(2) == true) {
                    // Only auth grade 2 sees the amount, the same condition that shows the column
                    // title in onCreate.
                    mannaMoneyText.isVisible = true
                    mannaMoneyText.text = AmountFormatter.getChargeFormat(store.cashSt)
                }
                else {
                    // Visibility is set in both branches so each row matches the title hidden for
                    // other grades.
                    mannaMoneyText.isVisible = false
                }
            }
        }
    }
}
