/*
 * Holds the state and server calls for a screen with four tabs and exposes the results to the UI
 * through LiveData. Each inner class owns one tab's list and its loader. The network loaders start
 * on the main scope, check the shared progress flag and their selected keys, then move to the IO
 * dispatcher, where they build an addParam string, send it through TcpClient and decode the reply.
 * Search settings (BrDB entry, text, field type and its display list) are kept per tab in four
 * maps, and the getters fill in defaults on first read. brList must be filled before any tab reads
 * its BrDB entry.
 */
package com.callatra.activity.more.dvry_limit_manage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.cache.StCache
import app.common.addParam
import app.config.UserInfoPrefs
import app.util.JsonUtil
import app.util.LogUtil

import network.TcpClient

import com.callatra.entity.database.BrDB
import com.callatra.entity.database.StDB

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import packet.ResDvryLimitLookupDetailSt
import packet.ResDvryLimitLookupWk
import packet.ResDvryLimitRegisterStDetail

class DvryLimitManageViewModel : ViewModel() {
    //class field
    enum class TabType{LOOKUP, LOOKUP_DETAIL, REGISTER, REGISTER_DETAIL}
    /**
     * Selects which column the free-text search is sent as. NAME is the default that
     * getSearchGrpTypeValue stores on first read.
     */
    enum class SearchGrpField{CODE, NAME}

    companion object {
        /**
         * These match the positions getSearchGrpTypeName reads from a tab's type list: NAME at
         * index 0 and CODE at index 1.
         */
        const val TYPE_INDEX_CODE = 1
        const val TYPE_INDEX_NAME = 0
    }

    //ViewModel's properties
    val liveToastMessage: MutableLiveData<String> = MutableLiveData<String>("")
    /**
     * Also acts as a busy lock. Every network loader returns early while it is true, so only one
     * request runs at a time across all tabs.
     */
    val liveIsVisibleProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val liveIsVisibleCloseBtnFragment: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val liveIsVisibleSearchBox: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val liveIsVisibleBrSearchBox: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val liveTitle: MutableLiveData<String> = MutableLiveData<String>()
    val liveSubTitle: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Supplies the default tabType argument of every search getter and setter. Those defaults use
     * !!, so this value must never be null.
     */
    val liveTabType: MutableLiveData<TabType> = MutableLiveData(TabType.LOOKUP)
    val liveSearchBrName: MutableLiveData<String> = MutableLiveData<String>()
    val liveSearchGrpTypeName: MutableLiveData<String> = MutableLiveData<String>()
    val liveSearchHint: MutableLiveData<String> = MutableLiveData<String>()
    val liveSearchText: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * getSearchBrData falls back to element 0, so this list must be non-empty before any tab reads
     * its BrDB entry.
     */
    val brList: ArrayList<BrDB> = arrayListOf<BrDB>()
    /**
     * Keying by TabType lets each tab keep its own search state. Switching liveTabType changes
     * which entry the default-argument accessors touch.
     */
    private val searchBrDataMap: HashMap<TabType, BrDB> = hashMapOf()
    private val searchGrpTextMap: HashMap<TabType, String> = hashMapOf()
    private val searchGrpTypeListMap: HashMap<TabType, ArrayList<String>> = hashMapOf()
    private val searchGrpTypeValueMap: HashMap<TabType, SearchGrpField> = hashMapOf()

    //==============================================================
    //inner classes
    //==============================================================
    inner class LookUp{
        //inner class var
        val tabType = TabType.LOOKUP
        // Filled only on a successful reply. On an error or exception it keeps its previous list.
        val liveWkList: MutableLiveData<List<ResDvryLimitLookupWk.DvryLimitLookupWk>> =
            MutableLiveData<List<ResDvryLimitLookupWk.DvryLimitLookupWk>>()
        //inner class method
        fun getDvryLimitList() {
            MainScope().launch{
                // Read on the main thread before switching to IO. It takes the branch chosen for
                // the LOOKUP tab.
                val brCode = getSearchBrData(tabType).brCode
                // The guards run on the main thread before the flag is set. An empty brCode skips
                // the request without showing progress.
                if(liveIsVisibleProgress.value == true)
                    return@launch
                if(brCode.isEmpty())
                    return@launch
                // The flag is set with value, not postValue, so a second call made right after
                // this one already sees true and returns.
                liveIsVisibleProgress.value = true
                withContext(Dispatchers.IO){
                    try {
                        val sbTmp = StringBuilder()
                        sbTmp.addParam(brCode)
                        // Exactly one of the two search params is non-null. With CODE and text
                        // "ab1", "AB1" is sent followed by null. With NAME, null is sent followed
                        // by "ab1". The position in the string tells the server which field is
                        // meant.
                        val stCodeParam = if(getSearchGrpTypeValue(tabType) == SearchGrpField.CODE)
                            getSearchGrpText(tabType).uppercase()
                        else
                            null
                        sbTmp.addParam(stCodeParam)
                        val stNmParam = if(getSearchGrpTypeValue(tabType) == SearchGrpField.NAME)
                            getSearchGrpText(tabType)
                        else
                            null
                        sbTmp.addParam(stNmParam)
                        val serviceCode = "AAD1"
                        val fnCode = "ST05_57_V01"
                        val sndJson = JsonUtil.makeJson(serviceCode, fnCode, sbTmp.toString())
                        val resJson = TcpClient.setTCPListener(sndJson)
                        val resListWk = JsonUtil.fromJson(ResDvryLimitLookupWk.serializer(), resJson)
                        // Only outCode "1" is treated as success. Any other code surfaces outMsg
                        // as a toast and leaves the list untouched.
                        if(resListWk.outCode == "1") {
                            val dvryLimitList = resListWk.dvryLimitLookupWkList
                            liveWkList.postValue(dvryLimitList)
                        }
                        else
                            liveToastMessage.postValue(resListWk.outMsg)
                    }
                    catch(e: Exception){
                        // Network or parse failures are only logged. No toast is shown, and
                        // finally still clears the progress flag.
                        LogUtil.e("DvryLimitViewModel", "getDvryLimitList", e)
                    }finally {
                        // postValue is required here because this block runs on the IO dispatcher.
                        liveIsVisibleProgress.postValue(false)
                    }
                }
            }
        }

    }
    /**
     * Callers set selectedWkCode and selectedWkName before loading. An empty code makes the loader
     * do nothing.
     */
    inner class LookUpDetail{
        //inner class field
        var selectedWkCode = ""
        var selectedWkName = ""
        //inner class var
        val stList: MutableLiveData<List<ResDvryLimitLookupDetailSt.DvryLimitLookupDetailSt>> =
            MutableLiveData<List<ResDvryLimitLookupDetailSt.DvryLimitLookupDetailSt>>()
        //inner class method
        fun getDvryLimitDetailStList() {
            MainScope().launch{
                val svrHdCode = UserInfoPrefs.getHdCode()
                // Reads the LOOKUP tab's BrDB entry rather than a separate one, so the detail list
                // belongs to the entry chosen on the lookup tab.
                val selectedBrData = getSearchBrData(TabType.LOOKUP)
                val selectedBrCode = selectedBrData.brCode
                if(liveIsVisibleProgress.value == true)
                    return@launch
                if(selectedWkCode.isEmpty())
                    return@launch
                liveIsVisibleProgress.value = true

                withContext(Dispatchers.IO) {
                    try {
                        val sbTmp = StringBuilder()
                        // The server reads parameters by position: user type, then hd code, then
                        // BrDB code, then the selected wk code.
                        sbTmp.addParam(UserInfoPrefs.getUserType())
                        sbTmp.addParam(svrHdCode)
                        sbTmp.addParam(selectedBrCode)
                        sbTmp.addParam(selectedWkCode)
                        val serviceCode = "AAD1"
                        val fnCode = "ST05_58_V02"
                        val sndJson = JsonUtil.makeJson(serviceCode, fnCode, sbTmp.toString())
                        val rcvJson = TcpClient.setTCPListener(sndJson)
                        val resListSt = JsonUtil.fromJson(ResDvryLimitLookupDetailSt.serializer(), rcvJson)
                        if(resListSt.outCode == "1")
                            stList.postValue(resListSt.dvryLimitLookupDetailStList)
                        else
                            liveToastMessage.postValue(resListSt.outMsg)
                    }catch(e: Exception){
                        LogUtil.e("DvryLimitViewModel", "getDvryLimitDetailStList", e)
                    }finally {
                        liveIsVisibleProgress.postValue(false)
                    }
                }
            }
        }
    }
    /**
     * Loads from StCache on the calling thread without any network request.
     */
    inner class Register{
        //inner class var
        private val tabType = TabType.REGISTER
        val stList: MutableLiveData<ArrayList<StDB>> = MutableLiveData<ArrayList<StDB>>()//not filtered list
        val stFilterList: MutableLiveData<ArrayList<StDB>> = MutableLiveData<ArrayList<StDB>>()
        //inner class method
        fun loadStList(){
            liveIsVisibleProgress.postValue(true)
            val brData = getSearchBrData(tabType)
            val brCode = brData.brCode
            // Passes the REGISTER tab's brCode as a one-element array. Assigning stList.value
            // afterwards means this method must be called on the main thread.
            val stAll = StCache.getStList(arrayOf(brCode), 0, true)
            stList.value = stAll.toCollection(ArrayList())
            liveIsVisibleProgress.postValue(false)
        }
    }
    /**
     * Combines the REGISTER tab's BrDB entry, which supplies dvryTypeCd, with this tab's own
     * REGISTER_DETAIL search text and field.
     */
    inner class RegisterDetail{
        //inner class var
        val tabType = TabType.REGISTER_DETAIL
        val stList: MutableLiveData<ArrayList<ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail>> =
            MutableLiveData<ArrayList<ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail>>()
        var selectedStCode = ""
        var selectedStName = ""
        //inner class method
        fun getDvryLimitDetailStList() {
            MainScope().launch{
                val selectedBrData = getSearchBrData(TabType.REGISTER)
                val dvryTypeCd = selectedBrData.dvryTypeCd
                if(liveIsVisibleProgress.value == true)
                    return@launch
                // Both selectedStCode and the entry's dvryTypeCd must be non-empty. Otherwise the
                // loader returns before the progress flag is set.
                if(selectedStCode.isEmpty())
                    return@launch
                if(dvryTypeCd.isEmpty())
                    return@launch
                liveIsVisibleProgress.value = true
                withContext(Dispatchers.IO) {
                    try {
                        val sbTmp = StringBuilder()
                        // Parameter order is st code, then dvryTypeCd, then the code filter and
                        // name filter, exactly one of which is non-null.
                        sbTmp.addParam(selectedStCode)
                        sbTmp.addParam(dvryTypeCd)
                        val stCodeParam = if(getSearchGrpTypeValue(tabType) == SearchGrpField.CODE)
                            getSearchGrpText(tabType).uppercase()
                        else
                            null
                        sbTmp.addParam(stCodeParam)
                        val stNmParam = if(getSearchGrpTypeValue(tabType) == SearchGrpField.NAME)
                            getSearchGrpText(tabType)
                        else
                            null
                        sbTmp.addParam(stNmParam)
                        val serviceCode = "AAD1"
                        val fnCode = "ST05_59_V01"
                        val sndJson = JsonUtil.makeJson(serviceCode, fnCode, sbTmp.toString())
                        val rcvJson = TcpClient.setTCPListener(sndJson)
                        val resListSt = JsonUtil.fromJson(ResDvryLimitRegisterStDetail.serializer(), rcvJson)
                        if(resListSt.outCode == "1")
                            stList.postValue(resListSt.dvryLimitRegisterStList)
                        else
                            liveToastMessage.postValue(resListSt.outMsg)
                    }catch(e: Exception){
                        LogUtil.e("DvryLimitViewModel", "getDvryLimitDetailStList", e)
                    }finally {
                        liveIsVisibleProgress.postValue(false)
                    }
                }
            }
        }
    }
    //==============================================================
    val dvryLimitLookUp: LookUp = LookUp()
    /**
     * The four tab objects are created with the ViewModel and share its progress flag, toast
     * LiveData and per-tab maps.
     */
    val dvryLimitLookUpDetail: LookUpDetail = LookUpDetail()
    val dvryLimitRegister = Register()
    val dvryLimitRegisterDetail = RegisterDetail()

    /**
     * On first read for a tab, this stores brList[0] in the map, so later reads return that same
     * entry until setSearchBrData replaces it.
     */
    fun getSearchBrData(tabType: TabType = liveTabType.value!!): BrDB {
        var brDataTmp = searchBrDataMap[tabType]
        if(brDataTmp == null) {
            brDataTmp = brList[0]
            searchBrDataMap[tabType] = brDataTmp
        }
        return brDataTmp
    }
    /**
     * Stores and returns "" on first read. A loader using CODE then sends an empty uppercase
     * filter rather than null.
     */
    fun getSearchGrpText(tabType: TabType = liveTabType.value!!): String{
        var brDataTmp = searchGrpTextMap[tabType]
        if(brDataTmp == null) {
            brDataTmp = ""
            searchGrpTextMap[tabType] = brDataTmp
        }
        return brDataTmp
    }
    /**
     * Has no default. It returns null until setSearchGrpTypeList has been called for the tab.
     */
    fun getSearchGrpTypeList(tabType: TabType = liveTabType.value!!): ArrayList<String>?{
        return searchGrpTypeListMap[tabType]
    }
    /**
     * Example: with NAME stored and the list ["Name", "Code"], this returns "Name". It returns ""
     * when no list is set. The list needs at least two entries for CODE.
     */
    fun getSearchGrpTypeName(tabType: TabType = liveTabType.value!!): String{
        val grpType = getSearchGrpTypeValue(tabType)
        val grpTypeList = getSearchGrpTypeList(tabType)?: return ""
        return when(grpType){
            SearchGrpField.NAME -> grpTypeList[0]
            SearchGrpField.CODE -> grpTypeList[1]
        }
    }
    /**
     * Reading the value also writes NAME into the map, so the default sticks for that tab.
     */
    fun getSearchGrpTypeValue(tabType: TabType = liveTabType.value!!): SearchGrpField{
        var value = searchGrpTypeValueMap[tabType]
        if(value == null) {
            value = SearchGrpField.NAME
            searchGrpTypeValueMap[tabType] = value
        }
        return value
    }
    /**
     * Also updates liveSearchBrName with setValue, so this must be called on the main thread. The
     * other setters notify no observers.
     */
    fun setSearchBrData(br: BrDB, tabType: TabType = liveTabType.value!!){
        searchBrDataMap[tabType] = br
        liveSearchBrName.value = br.brName
    }
    /**
     * Only stores the text. The next loader call for that tab picks it up, and nothing triggers a
     * reload here.
     */
    fun setSearchGrpText(text: String, tabType: TabType = liveTabType.value!!){
        searchGrpTextMap[tabType] = text
    }
    fun setSearchGrpTypeList(list: ArrayList<String>, tabType: TabType = liveTabType.value!!){
        searchGrpTypeListMap[tabType] = list
    }
    /**
     * Changes which search param the loaders fill, and which list entry getSearchGrpTypeName
     * returns, for the given tab.
     */
    fun setSearchGrpTypeValue(searchGrpType: SearchGrpField, tabType: TabType = liveTabType.value!!){
        searchGrpTypeValueMap[tabType] = searchGrpType
    }
}
