/*
 * Lets the user pick an address for the branch given by the ST_CODE extra and hands it back to the
 * caller as an AddressInfo2 under RESULT_ADDR. Saved word addresses for the branch are read from
 * WordAddressManager; when none are stored locally they are fetched once over TcpClient and saved,
 * then the dong, group and consonant lists filter that local set through Notifier. A typed search
 * first looks in the local word addresses, then queries the address service with type "A" and then
 * with type "K", adding each result set to the same list. The selected position of each filter
 * adapter, the dong-type radio buttons and the distance preference are shared state that the
 * refresh methods read, so the filter lists must be filled before the address list is refreshed.
 * Tapping a row whose wordAddrNo is "keyword" runs one more "A" query to resolve it before the
 * activity returns.
 */
package com.callatra.activity.more

import api.ServiceProvider as ApiClient
import widget.ButtonUtils
import util.IntentUtil
import app.util.KeyboardHelper
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.OrderUtil
import app.ui.BaseActivity
import app.res.ColorRes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.config.MainApplication
import app.config.MannaPrefs as AppPrefs
import network.TcpClient
import app.binding.AddressSearchBinding
import app.util.StringUtil
import io.realm.kotlin.ext.isValid
import app.model.AddressInfo2
import app.cache.ConfigRepository
import app.cache.WordAddressManager.INSTANCE as WordAddressManager
import packet.ResKakaoLocation as KakaoLocationResponse
import packet.ResText
import extension.TransitionType
import extension.exStartActivity
import com.callatra.dialog.ChoiceDialog
import com.callatra.entity.database.WordAddressDB
import com.callatra.entity.database.WordAddressGrpDB
import com.callatra.adapter.ZoomRecyclerView
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import network.TcpClient.TcpListener

/**
 * The inner helper classes (Setup, Notifier, RemoteLoader and the four adapters) all reach the
 * activity's binding, adapters and stCode directly. Each one is created lazily on first use, so
 * none of them touches the views before setContentView runs in onCreate.
 */
class AddressSearchActivity : BaseActivity() {

    // UI 바인딩
    private val binding: AddressSearchBinding by lazy(LazyThreadSafetyMode.NONE) {
        AddressSearchBinding.inflate(layoutInflater)
    }

    // 상수 객체 생성
    private object SearchConstants {
        /**
         * The distance choices, in kilometres, offered by the toolbar dialog. The dialog returns
         * an index into this array, and that element is what is stored under WORD_ADDRESS_DIS.
         */
        val SEARCH_DIS = arrayOf("1", "2", "3", "4", "5", "7", "10", "15", "20")
        const val DEFAULT_DIS = "5"
        const val KAKAO_PAGESIZE = "15"// 한번에 보여줄 데이타 갯수
    }

    /*******************************************************************************************************************
     * string
     *******************************************************************************************************************/
    private var searchCode: String? = null      // 주소 검색 설정값
    /**
     * Reset to "" by the delete button and by a change of distance, so the same text can be
     * searched again after either of those.
     */
    private var lastSearchText: String? = null  // 직전 검색어 (중복 검색 방지)
    /**
     * Always 1, so every address-service call asks for the first page only, with KAKAO_PAGESIZE
     * rows per page.
     */
    private val page = 1                        // 한번에 보여줄 페이지

    /*******************************************************************************************************************
     * activity
     *******************************************************************************************************************/
    // 객체 초기화
    private val setupHolder by lazy { Setup() }

    /**
     * Wires the four RecyclerViews to their adapters and decides whether the word-address data
     * comes from local storage or from the server. initAdapter must run before initAddressData,
     * because the refreshes started by initAddressData read the adapters' current selections.
     */
    inner class Setup {
        // 어댑터 초기화
        fun initAdapter() {

            // 키보드 RecyclerView 초기화
            binding.rvKeyboard.adapter = keyboardAdapter
            // One horizontal row of consonant-range buttons. The keyboard adapter puts "전체" in
            // front of the eight entries below, so position 0 always means no consonant filter.
            binding.rvKeyboard.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.HORIZONTAL, false)

            // 키보드 데이타 생성
            val keyboardList = ArrayList<TextItem>().apply {
                add(TextItem("ㄱ-ㄴ"))
                add(TextItem("ㄷ-ㄹ"))
                add(TextItem("ㅁ-ㅂ"))
                add(TextItem("ㅅ-ㅇ"))
                add(TextItem("ㅈ-ㅊ"))
                add(TextItem("ㅋ-ㅌ"))
                add(TextItem("ㅍ-ㅎ"))
                add(TextItem("기타"))
            }

            // 키보드 데이타 연결
            keyboardAdapter.addAll(keyboardList)

            // DONG Grid Layout Manager 초기화
            binding.rvAddressDong.adapter = dongAdapter
            // The dong list starts empty here. Notifier.notifyWordAddressDongChanged fills it
            // later from whatever address rows are stored for the branch.
            binding.rvAddressDong.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)

            // 그룹 Grid Layout Manager 초기화
            binding.rvAddressGrp.adapter = grpAdapter
            binding.rvAddressGrp.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)

            // 주소 Grid Layout Manager 초기화
            binding.rvAddress.adapter = addressAdapter
            binding.rvAddress.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)
            // Pinch gestures on the address list change the stored MACRO_FONT_SIZE step.
            // AddressAdapter reads that step as its view type, so the visible rows pick up the new
            // size.
            binding.rvAddress.setZoomListener(FontZoomListener(this@AddressSearchActivity))
        }

        // 저장된 주소 데이타가 없으면 서버에서 가져오기
        fun initAddressData() {
            // All filters are empty strings here, so this asks for every stored word address of
            // the branch with the current dong type. The result only decides between loading from
            // the server and refreshing from local data.
            val addrList = WordAddressManager.getWordAddressList(stCode, "", getDongType(), "", "")
            LogUtil.d(logTag, "initAddressData $addrList")
            // An empty local list starts the TCP download. Its response handler stores the rows
            // and then runs the same three refreshes itself.
            if (addrList.isEmpty()) {
                remoteLoader.getWordAddressList()
            } else {
                // The dong and group lists are refreshed first because notifyWordAddressChanged
                // reads their selected items. Each addAll resets its selection to position 0,
                // which is the "전체" entry, or the only dong when just one exists.
                notifier.notifyWordAddressDongChanged()
                notifier.notifyWordAddressGrpChanged()
                notifier.notifyWordAddressChanged()
            }
        }

        /**
         * Maps the radio choice to the dong-type code passed to WordAddressManager: rbAddrDong1
         * checked gives "0", otherwise "1". The same codes are stored under WORD_ADDRESS_DONG_TYPE
         * by onButtonClick.
         */
        private fun getDongType(): String {
            return if (binding.rbAddrDong1.isChecked) {
                "0"
            } else {
                "1"
            }
        }

        // 줌 리스너 (폰트 크기 조절)
        private inner class FontZoomListener(private val activity: AddressSearchActivity) : ZoomRecyclerView.ZoomListener {

            /**
             * Raises the stored font step by one, up to 10. Setting fontSize and calling
             * notifyDataSetChanged changes every row's view type, so RecyclerView creates new
             * holders sized for the new step.
             */
            override fun enlargement() {
                var size = AppPrefs["MACRO_FONT_SIZE", 0]
                if (size < 10) {
                    size += 1
                    AppPrefs.put("MACRO_FONT_SIZE", size)
                    activity.addressAdapter.fontSize = size
                    activity.addressAdapter.notifyDataSetChanged()
                }
            }

            /**
             * Lowers the stored font step by one, down to 0. At 0 the rows use the base sizes of
             * 13 and 12 dip.
             */
            override fun reduction() {
                var size = AppPrefs["MACRO_FONT_SIZE", 0]
                if (size > 0) {
                    size -= 1
                    AppPrefs.put("MACRO_FONT_SIZE", size)
                    activity.addressAdapter.fontSize = size
                    activity.addressAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    // 노티파이 객체
    internal val notifier by lazy { Notifier() }

    /**
     * Rebuilds the adapters' contents from WordAddressManager using the current selections. The
     * list adapters replace their items on addAll and reset their selections, so calling a refresh
     * also moves that list back to its first entry.
     */
    inner class Notifier {
        // 주소 거리 변경
        fun notifyAddressSearchDis() {
            // The stored value is one of the SEARCH_DIS strings, or "5" when nothing is saved, so
            // the button reads for example "5 Km".
            val distance = AppPrefs["WORD_ADDRESS_DIS", SearchConstants.DEFAULT_DIS] + " Km"
            binding.btnToolbarAddrSearchDis.text = distance
        }

        // 주소 검색전 자료 변경시
        fun notifyWordAddressChanged() {
            // With no argument, getItem returns the entry at each adapter's selected position, or
            // null when that position is past the end. A null becomes an empty filter string in
            // the call below.
            val keyText = keyboardAdapter.getItem()
            val dongText = dongAdapter.getItem()
            val grpItem = grpAdapter.getItem()
            // Filters the branch's stored word addresses by dong text, dong type, group keywordNo
            // and consonant-range text all at once. For example, with the first dong, group "all"
            // and the keyboard's "전체" selected, the filters are that dong's text, the radio's type
            // code, "all" and "전체".
            val addrList = WordAddressManager.getWordAddressList(
                stCode,
                dongText?.text ?: "",
                getDongType(),
                grpItem?.keywordNo ?: "",
                keyText?.text ?: ""
            )
            LogUtil.d(logTag, "notifyAddrDataChanged $addrList")
            addressAdapter.addAll(addrList)
        }

        // 동(DONG) 자료 변경시
        fun notifyWordAddressDongChanged() {
            // The full unfiltered list for the current dong type is used, so the dong buttons
            // cover every stored address, not only those matching the other filters.
            val addrList = WordAddressManager.getWordAddressList(
                stCode,
                "",
                getDongType(),
                "",
                ""
            )
            LogUtil.d(logTag, "notifyDongDataChanged $addrList")
            // Using a HashMap to ensure unique dong values
            val dongText = HashMap<String, String>()

            // With rbAddrDong1 checked the dong names come from addr3, otherwise from addr8. Rows
            // with an empty value in the chosen field add no button.
            addrList.forEach { value ->
                if (binding.rbAddrDong1.isChecked) {
                    if (!StringUtil.isEmpty(value.addr3)) {
                        dongText[value.addr3!!] = ""
                    }
                } else {
                    if (!StringUtil.isEmpty(value.addr8)) {
                        dongText[value.addr8!!] = ""
                    }
                }
            }

            // Converting HashMap keys to ArrayList
            val r = ArrayList(dongText.keys).map {
                TextItem(it)
            }
            // The map keys are copied into a list and sorted with String.compareTo, which orders
            // by character code. For example, keys "B" and "A" become A, B; DongAdapter then puts
            // "전체" in front only when there are at least two dongs.
            val sortedArrayList = ArrayList(r)
            // Sorting using custom comparator
            Collections.sort(sortedArrayList, DongComparator())
            dongAdapter.addAll(sortedArrayList)
        }

        // 그룹 자료 변경시
        fun notifyWordAddressGrpChanged() {
            // GrpAdapter adds its own "전체" entry first and "기타" entry last around these stored
            // groups, so n stored groups give n + 2 buttons.
            val grpList = WordAddressManager.getWordAddressGrpList(stCode)
            LogUtil.d(logTag, "notifyGrpDataChanged $grpList")
            grpAdapter.addAll(grpList)
        }

        private fun getDongType(): String {
            return if (binding.rbAddrDong1.isChecked) {
                "0"
            } else {
                "1"
            }
        }
    }

    // 리모트 로더 객체
    private val remoteLoader by lazy { RemoteLoader() }

    inner class RemoteLoader {
        // 즐겨찾기 주소 데이타 가져오기
        internal fun getWordAddressList() {
            // Without a branch code there is nothing to ask for, and no progress dialog is shown.
            if (stCode.isEmpty()) {
                return
            }
            // The progress dialog is dismissed either in fail or in the finally block of
            // parseStWordResponse, so every started request closes it.
            showProgressDialog()
            // The request body is three parameters appended by StringUtil.addParam: the branch
            // code followed by "0" and "0".
            val requestBuilder = StringBuilder().apply {
                StringUtil.addParam(this, stCode)
                StringUtil.addParam(this, "0")
                StringUtil.addParam(this, "0")
            }
            val requestBody = requestBuilder.toString()
            // The request is wrapped by JsonUtil.makeJson with request code AAD1 and service code
            // ST09_01_V01, asking for one output set. The send and the answer both go through
            // TcpClient and the callback below.
            val d = JsonUtil.makeJson(requestCode = "AAD1", serviceCode = "ST09_01_V01", postData = requestBody, outputCnt = "1")
            TcpClient.setTCPListener(request = d, listener = StWordCallback(this@AddressSearchActivity))
        }

        /**
         * Receives the TCP answer to getWordAddressList. success hands the text to
         * parseStWordResponse on the UI thread, and fail shows the message given by TcpClient.
         */
        inner class StWordCallback(private val activity: AddressSearchActivity) : TcpListener {
            private fun parseStWordResponse(response: String, activity: AddressSearchActivity) {
                try {
                    val d = JsonUtil.fromJson(ResText.serializer(), response)
                    // outCode "1" marks success; any other code shows the server's outMsg and
                    // stores nothing.
                    if ("1" == d.outCode) { // 성공
                        // 주소 그룹 테이블
                        if (d.row1.isNotEmpty()) {
                            // row1 holds the group table and row2 the address table. Each row is
                            // converted by OrderFormatter, and null results are dropped by
                            // mapNotNullTo before the list is stored.
                            val wordGrpList = d.row1.mapNotNullTo(ArrayList()) {
                                OrderFormatter.changeFormatWordGrp(it!!)
                            }
                            WordAddressManager.setWordAddressGrpList(wordGrpList)
                        }

                        // 주소 리스트 테이블
                        if (d.row2.isNotEmpty()) {
                            val wordAddressList = d.row2.mapNotNullTo(ArrayList()) {
                                OrderFormatter.changeFormatWordAddress(it!!)
                            }
                            WordAddressManager.setWordAddressList(wordAddressList)
                        }
                        // The three refreshes run even when both tables were empty, which leaves
                        // only the fixed "전체" and "기타" group entries and an empty dong list.
                        activity.notifier.notifyWordAddressDongChanged()
                        activity.notifier.notifyWordAddressGrpChanged()
                        activity.notifier.notifyWordAddressChanged()
                    } else {
                        // Parse and conversion errors are logged and reported with the generic
                        // error message, and the finally block still closes the progress dialog.
                        toast(activity, activity, d.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(activity.logTag, "getStWordList", e)
                    toast(activity, activity, StringResources.error_message)
                } finally {
                    activity.dismissProgressDialog()
                }
            }

            /**
             * Shows the text received from TcpClient through asyncToast.
             */
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                asyncToast(activity, activity, msg)
            }

            /**
             * The UI work is posted with runOnUiThread, so parsing, storing and adapter refreshes
             * all happen on the main thread.
             */
            override fun success(response: String) {
                activity.runOnUiThread {
                    parseStWordResponse(response, activity)
                }
            }
        }
    }

    /**
     * An empty branch code makes onCreate finish the activity at once and makes getWordAddressList
     * return without a request.
     */
    private val stCode: String by lazy { intent.getStringExtra("ST_CODE") ?: "" }                   // 지점 코드
    internal val longitude: String by lazy { intent.getStringExtra("ST_LONGITUDE") ?: "" }          // 지점 중심의 위도경도값 가져오기
    internal val latitude: String by lazy { intent.getStringExtra("ST_LATITUDE") ?: "" }            // 지점 중심의 위도경도값 가져오기

    /*******************************************************************************************************************
     * listeners
     *******************************************************************************************************************/
    // 에디터 리스너
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        onEditorAction(v, actionId, event)
    }

    // 클릭 리스너
    private val clickListener = View.OnClickListener { view ->
        onButtonClick(view)
    }

    // 액티비티 결과
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /*******************************************************************************************************************
     * Comparator
     *******************************************************************************************************************/
    private class DongComparator : Comparator<TextItem> {
        // Custom comparison method
        override fun compare(f1: TextItem?, f2: TextItem?): Int {
            // Sorting in alphabetical order
            return f1?.text!!.compareTo(f2?.text!!)
        }
    }

    /**
     * The single-string row model shared by the consonant and dong adapters; DongComparator sorts
     * on its text.
     */
    private class TextItem(var text: String? = null)

    /*******************************************************************************************************************
     * adapter
     *******************************************************************************************************************/
    // 주소 리스트 어댑터
    private val addressAdapterHolder by lazy { AddressAdapter() }

    /**
     * Holds the addresses on show, which are either a filtered local list or search results that
     * grow as each search step answers. addAll replaces the list and scrolls to the top, while
     * addData appends, which lets the Kakao address and keyword results follow the local ones.
     */
    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
        /**
         * Wrapped with synchronizedList, but the adapter methods are called from the UI thread,
         * including from the Retrofit callbacks.
         */
        private val items = Collections.synchronizedList(ArrayList<WordAddressDB>())

        /**
         * The font step from 0 to 10, read from MACRO_FONT_SIZE when the adapter is created and
         * updated by FontZoomListener. It is added to the base text sizes in AddressViewHolder.
         */
        var fontSize = AppPrefs["MACRO_FONT_SIZE", 0]

        /**
         * A null list leaves the adapter empty, yet the list still scrolls back to the top.
         */
        fun addAll(list: List<WordAddressDB>?) {
            clearData()
            if (list != null) {
                items.addAll(list)
                notifyDataSetChanged()
            }
            binding.rvAddress.scrollToPosition(0) // Recycler View Scroll To Position 0
        }

        /**
         * An empty list changes nothing. Other items are added after the current ones, so a second
         * search step extends the results instead of replacing them.
         */
        fun addData(dataList: List<WordAddressDB>) {
            if (!dataList.isEmpty()) {
                items.addAll(dataList)
                notifyDataSetChanged()
            }
        }

        /**
         * Notifies only when there was something to remove, so clearing an empty list triggers no
         * redraw.
         */
        fun clearData() {
            if (!items.isEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = items.size

        // 폰트 사이즈 적용
        override fun getItemViewType(position: Int): Int {
            // Every row reports the font step as its type. When the step changes, RecyclerView
            // stops reusing holders built for the old step and calls onCreateViewHolder, which
            // applies the new size once per holder.
            return fontSize
        }

        /**
         * Rows that fail the StringUtil.isEmpty or isValid check are not bound and get no click
         * handler, so a recycled view can keep its previous content.
         */
        override fun onBindViewHolder(customHolder: AddressViewHolder, position: Int) {
            val viewModel: WordAddressDB = items[position]
            // isValid is the Realm check that the object still belongs to an open Realm, so a row
            // whose stored object has gone is skipped.
            if (!StringUtil.isEmpty(viewModel) && viewModel.isValid()) {
                customHolder.bind(viewModel)
                customHolder.itemView.setOnClickListener {
                    onItemClick(viewModel, this@AddressSearchActivity, it)
                }
            }
        }

        /**
         * viewType carries the font step from getItemViewType into the holder, where it is added
         * to the base text sizes.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_st_word_addr, parent, false)
            with(view) {
                return AddressViewHolder(view, viewType) // 폰트 사이즈 적용
            }
        }

        // 주소 포맷팅
        private fun formatAddress(addr4: String?, addr6: String?): String {
            // Returns the jibun address followed by the road address in brackets with its first
            // two words dropped. For example, addr4 "P" with addr6 "A B C D" gives "P[C D]". An
            // addr6 of two words or fewer is kept whole, and an empty addr4 returns addr6 alone.
            var d: String
            if (addr4 != null && !StringUtil.isEmpty(addr4)) {
                d = addr4
                if (addr6 != null) {
                    var s = addr6
                    val address = addr6.split(" ").toTypedArray()
                    // Indices 0 and 1 are skipped, and the words from index 2 on are joined again
                    // with single spaces.
                    if (address.size > 2) {
                        s = address[2]
                        for (i in 3 until address.size) {
                            s += " " + address[i]
                        }
                    }
                    d += "[$s]"
                }
            } else {
                d = addr6.toString()
            }
            return d
        }

        /**
         * Built once per view type, so the text sizes set in init stay fixed for the life of the
         * holder. For example, font step 3 gives 16 dip for the word and 15 dip for the address.
         */
        inner class AddressViewHolder(itemView: View, addFontSize: Int) : RecyclerView.ViewHolder(itemView) {
            private val wordText: TextView         // 단어
            private val addressText: TextView      // 주소
            private val bodyLayout: LinearLayoutCompat

            init {
                bodyLayout = itemView.findViewById(ViewIds.vgAddr)
                wordText = itemView.findViewById(ViewIds.tv_word)
                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (13 + addFontSize).toFloat()) // 폰트 사이즈 적용
                addressText = itemView.findViewById(ViewIds.tvEaAddr)
                addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (12 + addFontSize).toFloat()) // 폰트 사이즈 적용
            }

            // 아이템 바인드
            @SuppressLint("SetTextI18n")
            fun bind(item: WordAddressDB) {
                // The keyboard row is visible while the user browses stored addresses and hidden
                // after a typed search. Only in search mode are stored rows tinted differently
                // from the rows that came from the address service.
                if (binding.rvKeyboard.visibility == View.VISIBLE) {
                    bodyLayout.setBackgroundColor(ContextCompat.getColor(MainApplication.appContext, ColorRes.white))
                } else {
                    // Rows from the address service carry the service's schType in wordAddrNo;
                    // rows whose wordAddrNo is "address" or "keyword" keep a white background.
                    if (item.wordAddrNo == "address" || item.wordAddrNo == "keyword") {
                        bodyLayout.setBackgroundColor(ContextCompat.getColor(MainApplication.appContext, ColorRes.white))
                    } else {
                        bodyLayout.setBackgroundColor(ContextCompat.getColor(MainApplication.appContext, ColorRes.macro_search_st_word))
                    }
                }
                // The word and the building name are shown once when they are equal. Otherwise
                // they are joined with a space, for example wordAddr "X" and addr10 "Y" give "X
                // Y". With no word, addr10 is used alone.
                if (StringUtil.isEmpty(item.wordAddr)) {
                    if (StringUtil.isEmpty(item.addr10)) {
                        wordText.text = ""
                    } else {
                        wordText.text = item.addr10
                    }
                } else {
                    if (item.wordAddr == item.addr10) {
                        wordText.text = item.wordAddr
                    } else {
                        wordText.text = item.wordAddr + " " + item.addr10
                    }
                }
                // Rows with wordAddrNo "address" or "keyword" always show their address line.
                // Other rows show it only while the detail checkbox is checked, which
                // onButtonClick stores under WORD_ADDRESS_DETAIL_VIEW_YN.
                if (binding.ckToolbarAddrDetailViewYn.isChecked || item.wordAddrNo == "address" || item.wordAddrNo == "keyword") {
                    addressText.visibility = View.VISIBLE
                    addressText.text = formatAddress(item.addr4, item.addr6)
                } else {
                    addressText.visibility = View.GONE
                }
            }
        }

        /**
         * Any row other than a "keyword" row is returned to the caller as it is.
         */
        private fun onItemClick(item: WordAddressDB, activity: AddressSearchActivity, it: View?) {
            if (item.wordAddrNo == "keyword") {// 카카오 키워드 검색 처리
                val addrText: String
                // The query is the road address and building name, or the jibun address and
                // building name when there is no road address. It goes to searchAddressApi with
                // isKeyWordSearch true, whose callback returns a result instead of filling the
                // list.
                addrText = if (!StringUtil.isEmpty(item.addr6)) {
                    item.addr6 + " " + item.addr10
                } else {
                    item.addr4 + " " + item.addr10
                }
                activity.searchAddressApi(addrText, item, true)
            } else {// 선택 주소 반환
                activity.returnResult(item)
            }
        }
    }

    internal val addressAdapter: AddressAdapter
        get() = addressAdapterHolder

    // 키보드 어댑터 초기화
    private val keyboardAdapterHolder by lazy { KeyboardAdapter() }

    /**
     * The consonant-range filter row: position 0 is the "전체" entry that addAll inserts, and the
     * eight ranges from Setup follow it.
     */
    private inner class KeyboardAdapter : RecyclerView.Adapter<KeyboardAdapter.KeyboardViewHolder>() {
        private val items = Collections.synchronizedList(ArrayList<TextItem>())
        /**
         * Reset to 0 by clearData, so every addAll starts at "전체".
         */
        private var selectedPosition = 0 // 0이 전체라 기본값 0으로 선언

        private fun clearData() {
            selectedPosition = 0
            if (!items.isEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
        }

        fun addAll(dataList: List<TextItem>) {
            clearData()
            // "전체" is added even when dataList is empty, so the keyboard always has at least one
            // entry.
            items.add(TextItem("전체"))
            if (!dataList.isEmpty()) {
                items.addAll(dataList)
                notifyDataSetChanged()
            }
        }

        /**
         * -1 means "the selected entry". A position at or past the end gives null, which the
         * Notifier turns into an empty filter.
         */
        fun getItem(position: Int = -1): TextItem? {
            val pos = if (position == -1) {
                selectedPosition
            } else {
                position
            }
            return if (items.isNotEmpty() && items.size > pos) {
                items[pos]
            } else {
                null
            }
        }

        override fun getItemCount() = items.size

        /**
         * The click handler captures the position bound here, and a later notifyDataSetChanged
         * rebinds every row, so the captured positions stay current.
         */
        override fun onBindViewHolder(customHolder: KeyboardViewHolder, position: Int) {
            customHolder.bind(items[position], position)
            customHolder.itemView.setOnClickListener {
                setPosition(position)
            }
        }

        /**
         * Redraws every row to move the highlight and refreshes the address list with the new
         * filter. DongAdapter calls this with 0 to clear the consonant filter after a dong is
         * picked.
         */
        fun setPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
            if (selectedPosition == 0) {
                binding.rvKeyboard.scrollToPosition(0) // Recycler View Scroll To Position 0
            }
            notifier.notifyWordAddressChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyboardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_st_word_keyboard, parent, false)
            with(view) {
                return KeyboardViewHolder(view)
            }
        }

        inner class KeyboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView
            private val bodyLayout: LinearLayoutCompat

            init {
                bodyLayout = itemView.findViewById(ViewIds.li_body)
                textView = itemView.findViewById(ViewIds.tv_word)
            }

            // 아이템 바인딩
            fun bind(item: TextItem, position: Int) {
                // The selected entry gets background bg_3 and the others get bg_4; the text colour
                // is colorPrimary either way.
                textView.text = item.text
                if (selectedPosition == position) {
                    bodyLayout.setBackgroundResource(ColorRes.bg_3)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                } else {
                    bodyLayout.setBackgroundResource(ColorRes.bg_4)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                }
            }
        }
    }

    private val keyboardAdapter: KeyboardAdapter
        get() = keyboardAdapterHolder

    // 동 어댑터 초기화
    private val dongAdapterHolder by lazy { DongAdapter() }

    /**
     * The dong filter list built by notifyWordAddressDongChanged from addr3 or addr8. Position 0
     * is "전체" only when there are at least two dongs.
     */
    private inner class DongAdapter : RecyclerView.Adapter<DongAdapter.DongViewHolder>() {
        private val items = Collections.synchronizedList(ArrayList<TextItem>())
        private var selectedPosition = 0 // 0이 전체라 기본값 0으로 선언

        private fun clearData() {
            selectedPosition = 0
            if (!items.isEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
        }

        /**
         * With a single dong, no "전체" entry is added, so position 0 selects that dong directly. An
         * empty list leaves the adapter empty, and getItem then returns null.
         */
        fun addAll(dataList: List<TextItem>) {
            clearData()
            if (!dataList.isEmpty()) {
                if (dataList.size > 1) {
                    items.add(TextItem("전체"))
                }
                items.addAll(dataList)
                notifyDataSetChanged()
            }
            binding.rvAddressDong.scrollToPosition(0) // Recycler View Scroll To Position 0
        }

        /**
         * Same lookup rule as the keyboard adapter: -1 reads the selected position, and any
         * position past the end gives null.
         */
        fun getItem(position: Int = -1): TextItem? {
            val pos = if (position == -1) {
                selectedPosition
            } else {
                position
            }
            return if (items.isNotEmpty() && items.size > pos) {
                items[pos]
            } else {
                null
            }
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(customHolder: DongViewHolder, position: Int) {
            val item = items[position]
            customHolder.bind(item, position)
            customHolder.itemView.setOnClickListener {
                onItemClick(this@AddressSearchActivity, item, position, it)
            }
        }

        /**
         * Selecting a dong resets the consonant and group filters to position 0. Each of those two
         * calls refreshes the address list, so it is rebuilt twice with the new dong.
         */
        fun setPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
            keyboardAdapter.setPosition(0)
            grpAdapter.setPosition(0)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DongViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_st_word_other, parent, false)
            with(view) {
                return DongViewHolder(view)
            }
        }

        inner class DongViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView
            private val bodyLayout: LinearLayoutCompat

            init {
                bodyLayout = itemView.findViewById(ViewIds.li_body)
                textView = itemView.findViewById(ViewIds.tv_word)
            }

            // 아이템 바인딩
            fun bind(item: TextItem, position: Int) {
                textView.text = item.text
                if (selectedPosition == position) {
                    bodyLayout.setBackgroundResource(ColorRes.bg_3)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                } else {
                    bodyLayout.setBackgroundResource(ColorRes.bg_4)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                }
            }
        }

        // 아이템 클릭
        private fun onItemClick(activity: AddressSearchActivity, item: TextItem, position: Int, it: View?) {
            // Picking a dong returns the screen to browse mode, showing the keyboard and group
            // lists again after a typed search hid them.
            binding.rvKeyboard.visibility = View.VISIBLE
            binding.liAddressGrp.visibility = View.VISIBLE

            val etAddressSearch = activity.binding.etAddressSearch
            // The dong name is put into the search field with a trailing space so the user can
            // type the rest of the address after it. "전체" clears the field.
            if (item.text == "전체") {
                etAddressSearch.setText("")
            } else {
                etAddressSearch.setText("${item.text} ")
            }
            setPosition(position)
        }
    }

    private val dongAdapter: DongAdapter
        get() = dongAdapterHolder

    // 그룹 어댑터 초기화
    private val grpAdapterHolder by lazy { GrpAdapter() }

    /**
     * The group filter list: a fixed "all"/"전체" entry first, the stored groups next, and a fixed
     * "other"/"기타" entry last. The keywordNo of the selected entry is passed to WordAddressManager
     * as the group filter.
     */
    private inner class GrpAdapter : RecyclerView.Adapter<GrpAdapter.GrpViewHolder>() {
        private val items = Collections.synchronizedList(ArrayList<WordAddressGrpDB>())

        private var selectedPosition = 0
        private fun clearData() {
            selectedPosition = 0
            if (!items.isEmpty()) {
                items.clear()
                notifyDataSetChanged()
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(dataList: List<WordAddressGrpDB>) {
            clearData()

            // These two entries are built here and are not part of the stored group data; their
            // keywordNo values "all" and "other" are what the filter receives when they are
            // picked.
            val fix1 = WordAddressGrpDB()
            fix1.keywordNo = "all"
            fix1.keywordText = "전체"
            items.add(fix1)

            if (!dataList.isEmpty()) {
                notifyDataSetChanged()
                items.addAll(dataList)
            }

            val fix2 = WordAddressGrpDB()
            fix2.keywordNo = "other"
            fix2.keywordText = "기타"
            items.add(fix2)
        }

        /**
         * -1 returns the selected group. Because the two fixed entries are always present, the
         * default position 0 always gives the "all" entry.
         */
        fun getItem(position: Int = -1): WordAddressGrpDB? {
            val pos = if (position == -1) {
                selectedPosition
            } else {
                position
            }
            return if (items.isNotEmpty() && items.size > pos) {
                items[pos]
            } else {
                null
            }
        }

        override fun getItemCount() = items.size

        /**
         * Entries that fail the isEmpty or isValid check are left unbound and get no click
         * handler.
         */
        override fun onBindViewHolder(customHolder: GrpViewHolder, position: Int) {
            val viewModel: WordAddressGrpDB = items[position]
            if (!StringUtil.isEmpty(viewModel) && viewModel.isValid()) {
                customHolder.bind(viewModel, position)
                customHolder.itemView.setOnClickListener {
                    setPosition(
                        position
                    )
                }
            }
        }

        /**
         * Same pattern as the keyboard: move the highlight, scroll back to the start when "전체" is
         * picked, then refresh the address list.
         */
        fun setPosition(position: Int) {
            selectedPosition = position
            notifyDataSetChanged()
            if (selectedPosition == 0) {
                binding.rvAddressGrp.scrollToPosition(0) // Recycler View Scroll To Position 0
            }
            notifier.notifyWordAddressChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrpViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_st_word_other, parent, false)
            with(view) {
                return GrpViewHolder(view)
            }
        }

        inner class GrpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView
            private val bodyLayout: LinearLayoutCompat

            init {
                bodyLayout = itemView.findViewById(ViewIds.li_body)
                textView = itemView.findViewById(ViewIds.tv_word)
            }

            // 아이템 바인딩
            fun bind(item: WordAddressGrpDB, position: Int) {
                textView.text = item.keywordText
                if (selectedPosition == position) {
                    bodyLayout.setBackgroundResource(ColorRes.bg_3)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                } else {
                    bodyLayout.setBackgroundResource(ColorRes.bg_4)
                    textView.setTextColor(ContextCompat.getColor(context!!, ColorRes.colorPrimary))
                }
            }
        }
    }

    private val grpAdapter: GrpAdapter
        get() = grpAdapterHolder

    /*******************************************************************************************************************
     * main
     *******************************************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated lazily here on first access, so every helper that uses binding
        // must run after this line.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(resId = StringResources.ord_takeout_detail_address_search)

        // The screen cannot work without a branch code, so it closes right away with a message.
        if (stCode.isEmpty()) {
            toast(this, this, StringResources.error_message_empty_st)
            this.finish()
            return
        }

        // 주소 검색 설정 조회
        val appUrl = ConfigRepository.getAAURL("ADDR_SEARCH")
        // The ADDR_SEARCH entry from ConfigRepository provides the code sent as the first argument
        // of every address-service call. Without it the activity closes.
        if (appUrl == null) {
            toast(this, this, StringResources.error_message_web_url_view)
            this.finish()
            return
        }

        // Stored for searchAddressApi and searchKeywordApi, which pass it unchanged to
        // kakaoGISXY_V03.
        searchCode = appUrl.addValue1

        // 버튼 거리
        binding.btnToolbarAddrSearchDis.setOnClickListener(clickListener)
        // Shows the saved distance, or "5 Km" by default, before any search is made.
        notifier.notifyAddressSearchDis()

        // 주소 상세 보기 여부
        binding.ckToolbarAddrDetailViewYn.setOnClickListener(clickListener)
        // A missing preference counts as "Y", so detail addresses are shown until the user unticks
        // the box.
        val addressDetailViewYn = AppPrefs["WORD_ADDRESS_DETAIL_VIEW_YN", "Y"]
        binding.ckToolbarAddrDetailViewYn.isChecked = addressDetailViewYn == "Y"

        // 동 표시 유형
        binding.rbAddrDong1.setOnClickListener(clickListener)
        binding.rbAddrDong2.setOnClickListener(clickListener)
        // The radio state must be restored before initAddressData, because getDongType reads
        // rbAddrDong1 to choose the dong type of the first query.
        val addrDong = AppPrefs["WORD_ADDRESS_DONG_TYPE", "0"]
        if (StringUtil.isEmpty(addrDong) || addrDong == "0") {
            binding.rbAddrDong1.isChecked = true
        } else {
            binding.rbAddrDong2.isChecked = true
        }

        // 검색
        binding.etAddressSearch.setOnEditorActionListener(editorActionListener)
        binding.btnAddressSearch.setOnClickListener(clickListener)
        binding.btnAddressDelete.setOnClickListener(clickListener)

        // 초기화 객체 호출
        setupHolder.initAdapter()
        // Either loads stored rows into the lists now, or starts the TCP download, which fills
        // them when the answer arrives.
        setupHolder.initAddressData()

    }

    /**
     * Shared by the search button and the IME search action. It checks the field, hides the browse
     * controls and starts the local-then-remote search.
     */
    private fun searchFromInput() {
        val etText = binding.etAddressSearch.text.toString()

        // An empty field shows a prompt and starts no search.
        if (etText.isEmpty()) {
            toast(this, this, "검색 할 주소를 입력하세요.")
            return
        }

        // Typing the same text twice in a row is rejected. The delete button and a distance change
        // reset lastSearchText so the same text can be searched again.
        if (etText == lastSearchText) {
            toast(this, this, StringResources.delivery_request_error_addr_overlap_search)
            return
        }

        // Hiding the keyboard row also switches AddressViewHolder.bind to search-mode colouring.
        KeyboardHelper.hideKeyboard(MainApplication.appContext, binding.etAddressSearch)
        binding.rvKeyboard.visibility = View.GONE
        binding.liAddressGrp.visibility = View.GONE
        lastSearchText = etText
        searchWordAddress(etText)
    }

    /**
     * Copies one address-service row into a WordAddressDB so service results can share the adapter
     * and returnResult with stored rows. addr5 and addr7 are not set.
     */
    internal fun toWordAddressDb(k: KakaoLocationResponse.Addr): WordAddressDB {
        val item = WordAddressDB()

        // AddressType: 주소 타입 [행정/도로명]
        item.wordAddrNo = k.schType

        // Sido: 행정구역 시/도
        item.addr1 = k.sido

        // Sigungu: 행정구역 시/군/구
        item.addr2 = k.sigungu

        // dong: 행정구역 동 이름
        item.addr3 = k.dong

        // jibunAddr: 지번 주소
        item.addr4 = k.jibunAddr

        // roadAddr: 도로명 주소
        item.addr6 = k.roadAddr

        // hDong: 행정구역 리이름
        item.addr8 = k.hDong

        // roadName: 도로명
        item.addr9 = k.roadName

        // buildingName: 건물명
        item.addr10 = k.buildingName

        // MainAdderssNo: 번지_본번
        item.addr11 = k.mainAdderssNo
        // Joins the main and sub numbers with a hyphen, for example "12" and "3" give "12-3". An
        // empty sub number keeps "12".
        if (k.subAdderssNo.isNotEmpty()) {
            item.addr11 = "${item.addr11}-${k.subAdderssNo}"
        }

        // MainBuildingNo: 도로명 건물번호_본번
        item.addr12 = k.mainBuildingNo
        // The building number follows the same rule: main number alone, or main-sub when a sub
        // number is present.
        if (k.subBuildingNo.isNotEmpty()) {
            item.addr12 = "${item.addr12}-${k.subBuildingNo}"
        }

        // LocationX: 주소에 대한 x좌표
        item.addrLngX = k.locationX

        // LocationY: 주소에 대한 y좌표
        item.addrLatY = k.locationY

        return item
    }

    /**
     * Runs the search chain in order: stored word addresses first, then the address service with
     * "A", and from its callback the service with "K". Each step adds to the same list, so local
     * matches appear above service results.
     */
    private fun searchWordAddress(searchText: String) {// 단어 주소 검색
        try {
            showProgressDialog()
            // Clears the results of any earlier search before the steps of this one start adding
            // rows.
            addressAdapter.clearData()

            // A non-null result is shown with addAll, which replaces the list and scrolls to the
            // top.
            val wordAddressSearch = WordAddressManager.getWordAddressSearchByText(stCode, searchText)
            if (wordAddressSearch != null) {
                LogUtil.d(logTag, "wordAddressSearch $wordAddressSearch")
                addressAdapter.addAll(wordAddressSearch)
                return
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "stWordSearch", e)
            return
        } finally {
            // The finally block runs even after the return statements above, so the service search
            // always follows the local lookup and its rows are appended with addData.
            searchAddressApi(searchText, null, false)// 카카오 주소 검색으로 연결
        }
    }

    /**
     * wordAddr and isKeyWordSearch are set only when a "keyword" row was tapped; in that case the
     * callback returns one result instead of adding rows to the list.
     */
    private fun searchAddressApi(
        searchText: String,
        wordAddr: WordAddressDB?,
        isKeyWordSearch: Boolean
    ) {// 카카오 주소 검색
        showProgressDialog()
        // The stored kilometre value times 1000, for example "5" gives 5000. That number is sent
        // as the radius and also used as the limit in the callback's distance filter.
        val distance = StringUtil.toInteger(AppPrefs["WORD_ADDRESS_DIS", SearchConstants.DEFAULT_DIS]) * 1000
        // Search type "A" asks the service for address matches around the branch coordinates, page
        // 1 with page size "15". If getAddressService returns null, no call is made.
        val call = ApiClient.getAddressService()?.kakaoGISXY_V03(
            searchCode,
            "A",
            searchText,
            longitude,
            latitude,
            "$distance",
            "$page",
            SearchConstants.KAKAO_PAGESIZE
        )
        // The callback keeps the search text, the tapped row and the distance so it can filter the
        // answer and start the keyword search afterwards.
        call?.enqueue(KakaoAddressCallback(isKeyWordSearch, this, wordAddr, distance, searchText))
    }

    /**
     * Handles the answer to searchAddressApi. In list mode it appends rows within distance and
     * then starts searchKeywordApi; in keyword mode it returns one resolved address.
     */
    private inner class KakaoAddressCallback(
        private val isKeywordSearch: Boolean,
        private val activity: AddressSearchActivity,
        private val searchDb: WordAddressDB?,
        private val distance: Int,
        private val searchText: String
    ) : Callback<KakaoLocationResponse> {

        /**
         * On a transport failure the keyword search is started with the same text, so a failed "A"
         * query still leads to a "K" query.
         */
        override fun onFailure(call: Call<KakaoLocationResponse>, t: Throwable) {
            activity.dismissProgressDialog()
            activity.searchKeywordApi(searchText)
        }

        override fun onResponse(
            call: Call<KakaoLocationResponse>,
            response: Response<KakaoLocationResponse>
        ) {

            try {
                // Any HTTP status other than 200 shows the generic error. The finally block below
                // still runs and starts the keyword search in list mode.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    val body = response.body()
                    // A keyword-row tap must reach a result even when StringUtil.isEmpty reports
                    // the body empty, so that check is skipped for it.
                    if (body != null && (!StringUtil.isEmpty(body) || isKeywordSearch)) {
                        // returnCode "1" means the service returned rows in outRow1.
                        if (body.returnCode == "1") {
                            if (isKeywordSearch) {
                                val s = searchText
                                // 검색어가 포함된 결과만 추리기
                                val list = ArrayList<KakaoLocationResponse.Addr>()

                                // Keeps rows whose "jibunAddr buildingName" or "roadAddr
                                // buildingName" text contains the whole query, which was built the
                                // same way from the tapped row in onItemClick.
                                body.outRow1.forEach {
                                    if (it.jibunAddr.plus(" ").plus(it.buildingName)
                                            .contains(s) || it.roadAddr.plus(" ").plus(it.buildingName).contains(s)
                                    ) {
                                        list.add(it)
                                    }
                                }

                                // Prefers the first matching row and otherwise uses the first row
                                // of the answer. In both cases the tapped row's building name
                                // replaces the service's before the result is returned.
                                if (list.isNotEmpty()) {
                                    val item = activity.toWordAddressDb(list[0])
                                    item.addr10 = searchDb!!.addr10
                                    activity.returnResult(item)
                                } else {
                                    val item = activity.toWordAddressDb(body.outRow1[0])
                                    item.addr10 = searchDb!!.addr10
                                    activity.returnResult(item)
                                }

                            } else {
                                val kakaoWordAddressList = ArrayList<WordAddressDB>()
                                body.outRow1.forEach {
                                    // Compares the branch coordinates from the intent with each
                                    // row's locationY/locationX as latitude/longitude. Rows whose
                                    // OrderUtil.distance value is greater than distance are
                                    // skipped, and distance is 5000 with the default setting.
                                    val km = OrderUtil.distance(
                                        lat_a = StringUtil.toDouble(activity.latitude),
                                        lng_a = StringUtil.toDouble(activity.longitude),
                                        lat_b = StringUtil.toDouble(it.locationY),
                                        lng_b = StringUtil.toDouble(it.locationX)
                                    )
                                    if (km > distance) {
                                        return@forEach
                                    }

                                    kakaoWordAddressList.add(activity.toWordAddressDb(it))
                                }
                                // Appends after the local matches; addData ignores an empty list.
                                addressAdapter.addData(kakaoWordAddressList)
                            }
                        } else {
                            // When the service finds nothing for a tapped keyword row, the row
                            // itself is returned unchanged. In list mode nothing is added.
                            if (isKeywordSearch) {
                                activity.returnResult(searchDb)
                            }
                        }
                    }
                } else {
                    toast(activity, activity, StringResources.error_message)
                }
            } catch (e: Exception) {
                LogUtil.e(activity.logTag, "kakaoLocationAddressSearch", e)
                toast(activity, activity, StringResources.error_message)
            } finally {
                activity.dismissProgressDialog()
                // Only list-mode searches go on to the keyword step; a keyword-row search ends
                // here, after returnResult has already finished the activity.
                if (!isKeywordSearch) {
                    searchKeywordApi(searchText)// 카카오 키워드 검색 연결
                }
            }
        }
    }

    /**
     * The last step of the search chain. It asks the service with type "K" using the same radius,
     * page and page size, and appends every row it gets back, with no distance filter.
     */
    internal fun searchKeywordApi(searchText: String) {// 카카오 키워드 검색
        showProgressDialog()
        // Same radius rule as searchAddressApi: the stored kilometre value times 1000.
        val distance = StringUtil.toInteger(AppPrefs["WORD_ADDRESS_DIS", SearchConstants.DEFAULT_DIS]) * 1000
        val call = ApiClient.getAddressService()?.kakaoGISXY_V03(searchCode, "K", searchText, longitude, latitude, "$distance", "$page", SearchConstants.KAKAO_PAGESIZE)
        call?.enqueue(object : Callback<KakaoLocationResponse> {

            override fun onFailure(call: Call<KakaoLocationResponse>, t: Throwable) {
                dismissProgressDialog()
                asyncToast(this@AddressSearchActivity, this@AddressSearchActivity, StringResources.error_message)
            }

            override fun onResponse(call: Call<KakaoLocationResponse>, response: Response<KakaoLocationResponse>) {
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        val body = response.body()
                        // A null body, an empty body or a returnCode other than "1" simply adds
                        // nothing, with no message.
                        if (body != null && !StringUtil.isEmpty(body) && body.returnCode == "1") {
                            val kakaoWordAddressList = ArrayList<WordAddressDB>()
                            // Builds each row the same way as toWordAddressDb, except that the sub
                            // numbers are checked with StringUtil.isEmpty.
                            body.outRow1.forEach {
                                val item = WordAddressDB()

                                // AddressType: 주소 타입 [행정/도로명]
                                item.wordAddrNo = it.schType

                                // Sido: 행정구역 시/도
                                item.addr1 = it.sido

                                // Sigungu: 행정구역 시/군/구
                                item.addr2 = it.sigungu

                                // Dong: 행정구역 동 이름
                                item.addr3 = it.dong

                                // jibunAddr: 지번 주소
                                item.addr4 = it.jibunAddr

                                // roadAddr: 도로명 주소
                                item.addr6 = it.roadAddr

                                // hDong: 행정구역 리 이름
                                item.addr8 = it.hDong

                                // roadName: 도로명
                                item.addr9 = it.roadName

                                // buildingName: 건물명
                                item.addr10 = it.buildingName

                                //MainAdderssNo: 번지_본번
                                item.addr11 = it.mainAdderssNo
                                if (!StringUtil.isEmpty(it.subAdderssNo)) {
                                    item.addr11 = "${item.addr11}-${it.subAdderssNo}"
                                }

                                //MainBuildingNo: 도로명 건물번호_본번
                                item.addr12 = it.mainBuildingNo
                                if (!StringUtil.isEmpty(it.subBuildingNo)) {
                                    item.addr12 = "${item.addr12}-${it.subBuildingNo}"
                                }

                                //LocationX: 주소에 대한 x좌표
                                item.addrLngX = it.locationX

                                // LocationY: 주소에 대한 y좌표
                                item.addrLatY = it.locationY

                                kakaoWordAddressList.add(item)
                            }
                            // These rows come after the local and "A" results. Their wordAddrNo
                            // comes from schType, which bind and onItemClick compare with
                            // "address" and "keyword".
                            addressAdapter.addData(kakaoWordAddressList)
                        }
                    } else {
                        toast(this@AddressSearchActivity, this@AddressSearchActivity, StringResources.error_message)
                    }
                } catch (e: Exception) {
                    LogUtil.e(logTag, "kakaoLocationKeywordSearch", e)
                    toast(this@AddressSearchActivity, this@AddressSearchActivity, StringResources.error_message)
                } finally {
                    dismissProgressDialog()
                }
            }
        })
    }

    /**
     * Handles all five clickable controls set up in onCreate: search, delete, distance, detail
     * checkbox and the two dong-type radio buttons.
     */
    private fun onButtonClick(view: View) {
        when (view.id) {
            ViewIds.btnAddressSearch -> {
                ButtonUtils.disableBtn(view)
                searchFromInput()
            }

            ViewIds.btnAddressDelete -> {
                binding.rvKeyboard.visibility = View.VISIBLE
                binding.liAddressGrp.visibility = View.VISIBLE
                // Clearing the field and lastSearchText returns to browse mode. setPosition(0) on
                // the dong list resets the consonant and group filters as well and refreshes the
                // address list.
                binding.etAddressSearch.setText("")
                lastSearchText = ""
                dongAdapter.setPosition(0)
            }

            ViewIds.btnToolbarAddrSearchDis -> {
                // The dialog lists entries such as "1 Km" to "20 Km" in the order of SEARCH_DIS,
                // so the position it returns indexes that array directly.
                val searchDisList = ArrayList<String>()
                SearchConstants.SEARCH_DIS.forEach { searchDis ->
                    searchDisList.add("$searchDis Km")
                }

                val i = Intent(MainApplication.appContext, ChoiceDialog::class.java)
                i.putExtra("DATA", searchDisList as Serializable)
                i.putExtra("ACTION", "AddressSearchDis")
                // The ACTION extra is read back by handleActivityResult to know which choice came
                // back.
                i.putExtra("WITH_COUNT", 3)
                exStartActivity(i, activityResultLauncher, TransitionType.FADE)
            }

            ViewIds.ckToolbarAddrDetailViewYn -> {

                // The new checkbox state is saved and every row is rebound, so address lines
                // appear or disappear at once.
                AppPrefs.put("WORD_ADDRESS_DETAIL_VIEW_YN", if (binding.ckToolbarAddrDetailViewYn.isChecked) "Y" else "N")
                addressAdapter.notifyDataSetChanged()
            }

            ViewIds.rbAddrDong1 -> {
                // Saves the dong type and rebuilds only the dong list, whose clearData puts the
                // dong selection back at position 0; the address list is not refreshed here.
                AppPrefs.put("WORD_ADDRESS_DONG_TYPE", "0")
                notifier.notifyWordAddressDongChanged()
            }

            ViewIds.rbAddrDong2 -> {
                AppPrefs.put("WORD_ADDRESS_DONG_TYPE", "1")
                notifier.notifyWordAddressDongChanged()
            }
        }
    }

    /**
     * Always returns false. Only IME_ACTION_SEARCH from etAddressSearch starts a search, and only
     * after KeyboardHelper.checkOnEditorActionListener accepts the event.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (!KeyboardHelper.checkOnEditorActionListener(v, actionId, event)) {
            return false
        }

        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                return false
            }

            EditorInfo.IME_ACTION_SEARCH -> {
                return if (v.id == ViewIds.etAddressSearch) {
                    searchFromInput()
                    false
                } else {
                    false
                }
            }

            else -> return false
        }
    }

    /**
     * Only RESULT_OK answers that carry a non-empty ACTION are handled, and the only action
     * handled is the distance choice.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val action = IntentUtil.getStringIntent(data, "ACTION")
            if (StringUtil.isEmpty(action)) {
                return
            }

            if (action == "AddressSearchDis") {
                // Bundle.getInt returns 0 when POSITION is absent, which selects "1". For example,
                // position 6 stores "10", the toolbar then shows "10 Km" and the next search uses
                // 10000.
                val pos = data!!.extras!!.getInt("POSITION")
                AppPrefs.put("WORD_ADDRESS_DIS", SearchConstants.SEARCH_DIS[pos])
                notifier.notifyAddressSearchDis()
                // Cleared so the same text can be searched again with the new radius.
                lastSearchText = ""
            }
        }
    }

    /**
     * Copies the chosen row field by field into an AddressInfo2 for the caller, then finishes. k
     * must be non-null; the keyword path passes the tapped row, which onItemClick always supplies.
     */
    internal fun returnResult(k: WordAddressDB?) {
        val item = AddressInfo2()
        item.wordAddr = k!!.wordAddr
        item.wordAddrNo = k.wordAddrNo
        item.addr1 = k.addr1
        item.addr2 = k.addr2
        item.addr3 = k.addr3
        item.addr4 = k.addr4
        item.addr6 = k.addr6
        item.addr8 = k.addr8
        item.addr9 = k.addr9
        item.addr10 = k.addr10
        item.addr11 = k.addr11
        item.addr12 = k.addr12
        item.addrLatY = k.addrLatY
        item.addrLngX = k.addrLngX
        // The result goes back as the RESULT_ADDR extra with RESULT_OK. The activity finishes
        // right after, so any search step still waiting cannot change the returned address.
        val intent = Intent()
        intent.putExtra("RESULT_ADDR", item)
        this.setResult(RESULT_OK, intent)
        finish()
    }
}
