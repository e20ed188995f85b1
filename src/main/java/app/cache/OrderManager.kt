/*
 * Builds and runs Realm queries over OrderDeliveryDB order rows, and writes, regroups and clears
 * those rows. OrderQuery holds reusable filter steps that each take a RealmQuery and return a
 * narrowed one, so callers chain them and finish with a sort and find. The filters read their
 * settings from MannaPrefs, UserInfoPrefs and AccountManager each time they run, so they follow
 * the current login and preferences. The write methods go through RealmProvider's writeBlocking
 * transactions. The sync-date and complete-load preference flags are reset together with the rows
 * they describe.
 */
package app.cache

import app.util.StringUtil
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.query.ClauseBuilder
import app.res.DeliveryTypes
import app.res.OrderCodes
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.LogUtil
import app.util.QueryUtil
import com.callatra.entity.database.OrderDeliveryDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort

/**
 * A singleton, so every caller shares one queryModel and reaches Realm through
 * RealmProvider.getInstance().
 */
object OrderManager {
    /**
     * 오더 조회에 쓰이는 공통 Realm 쿼리 조건 모음.
     */
    class OrderQuery {
        /**
         * 배송 그룹 정렬 설정과 정렬 타입에 따라 정렬한 뒤 결과를 반환한다.
         *
         * @param query 기본 쿼리
         * @param sortTypeList 정렬 타입
         * @return 정렬이 적용된 Realm 결과
         */
        fun getFindAllSort(query: RealmQuery<OrderDeliveryDB>, sortTypeList: Int): RealmResults<OrderDeliveryDB> {
            // The delivery group is looked up by the logged-in user's dvryTypeCd. A missing group
            // counts as setting "0", which adds no group ordering.
            val dvryGroupDB = DvryGroupRepository.getDvryGroupInfo(UserInfoPrefs.dvryTypeCd)
            val dvrySortType = dvryGroupDB?.dvrySortType ?: "0"

            var queryBuilder = query
            // With group setting "1", dvryServiceType ascending is applied before the sort chosen
            // by sortTypeList.
            if (dvrySortType == "1") {
                queryBuilder = queryBuilder.sort("dvryServiceType", Sort.ASCENDING)
            }

            // Each value picks a fixed list of fields. For example, 1 gives sortType ascending,
            // then readyChangeDate and ordNo descending. A value outside 0 to 8 adds nothing, so
            // only the group sort, if any, remains.
            when (sortTypeList) {
                0 -> {     queryBuilder = queryBuilder.sort(
                    Pair("sortType", Sort.ASCENDING),
                    Pair("readyChangeDate", Sort.ASCENDING),
                    Pair("ordNo", Sort.ASCENDING)
                    )

                }
                1 -> { queryBuilder = queryBuilder.sort(
                    Pair("sortType", Sort.ASCENDING),
                    Pair("readyChangeDate", Sort.DESCENDING),
                    Pair("ordNo", Sort.DESCENDING)
                    )
                }
                2 -> {
                    queryBuilder =
                        queryBuilder.sort("saAppAddr", Sort.ASCENDING)
                }
                3 -> {
                    queryBuilder =
                        queryBuilder.sort("ordNo", Sort.DESCENDING)
                }
                4 -> {
                    queryBuilder =
                        queryBuilder.sort("ordNo", Sort.ASCENDING)
                }
                5 -> {
                    queryBuilder =
                        queryBuilder.sort("readyChangeTimeDate", Sort.DESCENDING)
                }
                6 -> {
                    queryBuilder =
                        queryBuilder.sort("readyChangeTimeDate", Sort.ASCENDING)
                }
                7 -> {
                    queryBuilder = queryBuilder.sort(
                        Pair("saAppAddr", Sort.ASCENDING),
                        Pair("ordStName", Sort.ASCENDING),
                        Pair("readyChangeDate", Sort.ASCENDING)
                    )
                }
                8 -> {
                    queryBuilder = queryBuilder.sort(
                            Pair("dvryServiceType", Sort.DESCENDING),
                            Pair("sortType", Sort.ASCENDING),
                            Pair("readyChangeDate", Sort.DESCENDING),
                            Pair("ordNo", Sort.DESCENDING)
                        )
                }

            }
            // find runs the built query at this point and returns its RealmResults.
            return queryBuilder.find()
        }

        /**
         * 오더 상태 코드 필터를 쿼리에 추가한다.
         * "ALL", "ALL_TAB" 등 묶음 코드는 해당 상태 목록으로, 그 외에는 해당 코드만 필터링한다.
         *
         * @param query 기본 쿼리
         * @param ordStatusCdList 상태 코드 또는 묶음 코드
         * @return 상태 필터가 적용된 쿼리
         */
        fun addOrdStatusCd(query: RealmQuery<OrderDeliveryDB>, ordStatusCdList: String?): RealmQuery<OrderDeliveryDB> {
            var queryBuilder = query
            // A null or empty code adds no condition and returns the query as given.
            if (ordStatusCdList.isNullOrEmpty()) {
                return queryBuilder
            }
            val queryFilter = StringBuilder()

            // The bundle codes expand to fixed lists. For example, "2001" matches both 2001 and
            // 2002, and "4001" matches five codes, including itself.
            when (ordStatusCdList) {
                "ALL_TAB", "ALL" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf(
                            "2001", "2002", "3001", "3003", "1002", "1007", "4003", "6101",
                            "6201", "6203", "7101", "7201", "7203", "8101", "8201", "8203"
                        ))}
                    """.trim())
                }

                "1002" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("1002", "1007"))}
                    """.trim())
                }

                "2001" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("2001", "2002"))}
                    """.trim())
                }

                "4001" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("4001", "4002", "6301", "7301", "8301"))}
                    """.trim())
                }

                "ALLOCATION_POSSIBLE" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("2001", "2002", "1002"))}
                    """.trim())
                }

                "CTH_WK" -> {
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("3001", "3003"))}
                    """.trim())
                }

                else -> {
                    // Any other value is an exact match. It is written into the quoted query text
                    // rather than passed as a query argument.
                    QueryUtil.andAppend(queryFilter, """
                        ordStatusCd == '${ordStatusCdList}'
                    """.trim())
                }
            }

            // The filter is applied only when a clause was built.
            if (StringUtil.isNotEmpty(queryFilter)) {
                queryBuilder = queryBuilder.query(queryFilter.toString())
            }

            return queryBuilder
        }

        /**
         * 설정에 저장된 오더 텍스트 필터를 쿼리에 추가한다.
         * 필터 사용 설정이 꺼져 있으면 쿼리를 그대로 반환한다.
         *
         * @param query 기본 쿼리
         * @return 텍스트 필터가 적용된 쿼리
         */
        fun addOrderTextFilter(query: RealmQuery<OrderDeliveryDB>): RealmQuery<OrderDeliveryDB> {
            // The master switch defaults to false, so nothing is filtered until it is saved as on.
            // The stored texts default to empty strings, and empty strings add no clause.
            val useFilter = MannaPrefs.get("ORDER_FILTER_USE", false)
            if (!useFilter) return query
            return addOrderTextFilter(
                query,
                MannaPrefs.get("ORDER_FILTER_ORD_NO", ""),
                MannaPrefs.get("ORDER_FILTER_WK_INFO", ""),
                MannaPrefs.get("ORDER_FILTER_ST_INFO", ""),
                MannaPrefs.get("ORDER_FILTER_ADDR", "")
            )
        }

        /**
         * 오더 텍스트 필터를 쿼리에 추가한다(파라미터로 직접 입력).
         * 오더번호, 연락처, 이름, 주소, 매장 등으로 필터링한다.
         *
         * @param query 기본 쿼리
         * @param ordNoStr 오더번호
         * @param ordWkInfoStr 연락처/이름 등
         * @param ordStInfoStr 매장/거점명 등
         * @param ordAddrStr 주소 등
         * @return 텍스트 필터가 적용된 쿼리
         */
        fun addOrderTextFilter(
            query: RealmQuery<OrderDeliveryDB>,
            ordNoStr: String?,
            ordWkInfoStr: String?,
            ordStInfoStr: String?,
            ordAddrStr: String?
        ): RealmQuery<OrderDeliveryDB> {

            // Both A3 switches default to true, which means no A3 exclusion until the user turns
            // one off.
            val sameDvryA3 = MannaPrefs.get("ORDER_FILTER_SAME_DVRY_A3", true)
            val dvryA3 = MannaPrefs.get("ORDER_FILTER_DVRY_A3", true)
            return addFilterFromSettings(query,
                ordNoStr, ordWkInfoStr, ordStInfoStr, ordAddrStr,
                sameDvryA3, dvryA3)
        }

        private fun addFilterFromSettings(
            queryBuilder: RealmQuery<OrderDeliveryDB>,
            ordNoStr: String?,
            ordWkInfoStr: String?,
            ordStInfoStr: String?,
            ordAddrStr: String?,
            sameDvryA3: Boolean,
            dvryA3: Boolean
        ): RealmQuery<OrderDeliveryDB> {
            // Both service switches default to true. The next step excludes a service only when
            // its switch is false.
            val service1 = MannaPrefs.get("ORDER_FILTER_DVRY_SERVICE_1", true)
            val service2 = MannaPrefs.get("ORDER_FILTER_DVRY_SERVICE_2", true)
            return addFilterFlags(queryBuilder,
                ordNoStr, ordWkInfoStr, ordStInfoStr, ordAddrStr,
                sameDvryA3, dvryA3, service1, service2)
        }

        private fun addFilterFlags(
            queryBuilder: RealmQuery<OrderDeliveryDB>,
            ordNoStr: String?,
            ordWkInfoStr: String?,
            ordStInfoStr: String?,
            ordAddrStr: String?,
            sameDvryA3: Boolean,
            dvryA3: Boolean,
            service1: Boolean,
            service2: Boolean
        ): RealmQuery<OrderDeliveryDB> {

            var queryBuilder = queryBuilder
            // ClauseBuilder collects the clause text and its argument values together. Each clause
            // numbers its own placeholders from $0 and passes matching values, so user text never
            // goes into the query string.
            val queryFilter = ClauseBuilder()
            // 1. 오더번호 등 주요 필드 필터
            if (!ordNoStr.isNullOrEmpty()) {
                // This match has no [c], so the order number is matched as a case-sensitive
                // substring.
                queryFilter.andAppend("""
                    ordNo CONTAINS $0
                """.trim(), ordNoStr)
            }

            if (!ordWkInfoStr.isNullOrEmpty()) {
                // The worker text is matched without regard to case against tel and name. A copy
                // with spaces removed is matched against cthWkNameFilter: "Kim Min" becomes
                // "KimMin".
                queryFilter.andAppend("""
                    (
                        cthWkTel CONTAINS[c] $0
                        OR cthWkName CONTAINS[c] $1
                        OR cthWkNameFilter CONTAINS[c] $2
                    )
                """.trim(), ordWkInfoStr, ordWkInfoStr, ordWkInfoStr.replace(" ".toRegex(), ""))
            }

            if (!ordStInfoStr.isNullOrEmpty()) {
                // Store names use the same pattern: raw text against ordStName, text with spaces
                // removed against ordStNameFilter.
                queryFilter.andAppend("""
                    (
                        ordStName CONTAINS[c] $0
                        OR ordStNameFilter CONTAINS[c] $1
                    )
                """.trim(), ordStInfoStr, ordStInfoStr.replace(" ".toRegex(), ""))
            }

            if (!ordAddrStr.isNullOrEmpty()) {
                // Addresses use the same pattern again, against eaAddrStr and eaAddrStrFilter.
                queryFilter.andAppend("""
                    (
                        eaAddrStr CONTAINS[c] $0
                        OR eaAddrStrFilter CONTAINS[c] $1
                    )
                """.trim(), ordAddrStr, ordAddrStr.replace(" ".toRegex(), ""))
            }

            // When both A3 switches are off, one clause on orderServiceType excludes the whole
            // A3_ALL set. The two ordTypeCd exclusions below are used only when a single switch is
            // off.
            if (!sameDvryA3 && !dvryA3) {
                queryFilter.andAppend("""
                    (
                        orderServiceType IN NONE $0
                    )
                """.trim(), DeliveryTypes.INSTANCE.getA3_ALL())
            } else {
                if (!sameDvryA3) {
                    queryFilter.andAppend("""
                    (
                        ordTypeCd IN NONE $0
                    )
                """.trim(), OrderCodes.INSTANCE.getORD_1009_ALL())
                }

                if (!dvryA3) {
                    queryFilter.andAppend("""
                    (
                        ordTypeCd IN NONE $0
                    )
                """.trim(), OrderCodes.INSTANCE.getORD_1014_ALL())
                }
            }

            // The service switches are checked independently. With both off, only orders whose
            // dvryServiceType is neither "1" nor "2" remain.
            if (!service1) {
                queryFilter.andAppend("""
                    (
                        dvryServiceType != $0
                    )
                """.trim(), "1")
            }

            if (!service2) {
                queryFilter.andAppend("""
                    (
                        dvryServiceType != $0
                    )
                """.trim(), "2")
            }

            if (queryFilter.isNotEmpty()) {
                // The collected values are spread as vararg arguments so they line up with the
                // placeholders in the joined clause text.
                queryBuilder = queryBuilder.query(queryFilter.toString(), *queryFilter.arrayList.toTypedArray())
            }
            return queryBuilder
        }

        /**
         * 쿼리에 배송 거리(미터) 범위 필터를 추가한다.
         * - 설정값(km)이 0 이하면 필터를 적용하지 않음
         * - 상태가 2001/2002가 아닌 오더는 거리와 상관없이 포함
         *
         * @param query 기본 쿼리
         * @return 배송 거리 범위 필터가 적용된 쿼리
         */
        fun addDvryDistanceRange(query: RealmQuery<OrderDeliveryDB>): RealmQuery<OrderDeliveryDB> {
            var queryBuilder = query
            val queryFilter = StringBuilder()
            // The setting is in kilometres and defaults to 5, which becomes 5000.0 metres below. A
            // value of 0 or less skips the filter entirely.
            val distRange = MannaPrefs.get("DVRY_DISTANCE_RANGE", 5)

            if (distRange > 0) {
                // Orders outside codes 2001/2002 always pass. Orders with those codes pass only
                // when distance is between 0 and distRange × 1000.
                QueryUtil.andAppend(queryFilter, """
                    (
                        ordStatusCd IN NONE ${QueryUtil.toRealmListString(arrayOf("2001", "2002"))}
                        OR (
                            ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("2001", "2002"))}
                            AND distance BETWEEN { 0f, ${(distRange * 1000.0f)}}
                        )
                    )
                """.trim())
            }

            if (StringUtil.isNotEmpty(queryFilter)) {
                queryBuilder = queryBuilder.query(queryFilter.toString())
            }

            return queryBuilder
        }

        /**
         * 쿼리에 메인 화면 거점 선택값에 따른 필터를 추가한다.
         *
         * @param query 기본 쿼리(예: addOrdStatusCd가 적용된 객체)
         * @param stChoice 거점 선택값(0이면 필터 없음)
         * @return 거점 선택값 필터가 적용된 쿼리
         */
        @Throws(Exception::class)
        fun addMainStChoice(query: RealmQuery<OrderDeliveryDB>, stChoice: Int): RealmQuery<OrderDeliveryDB> {
            val queryFilter = StringBuilder()
            // The choice is logged before branching, so an exception thrown below still leaves a
            // trace.
            LogUtil.i("OrderManager", "addMainStChoice:" + stChoice)
            when (stChoice) {
                // Choice 0 returns the query untouched.
                0 -> { return query }
                1 -> {
                    // Choice 1 keeps the user's own dvryTypeCd, rows of group type '2' that have
                    // any dvryTypeCd, and shared orders.
                    QueryUtil.andAppend(queryFilter, """
                        dvryTypeCd == '${UserInfoPrefs.dvryTypeCd}'
                        OR (
                            dvryTypeCd != ''
                            AND dvryGrpType == '2' 
                        )
                        OR isDvryShareType == true
                    """.trim())
                }
                2 -> {
                    // Choice 2 keeps rows whose dvryTypeCd differs from the user's and whose group
                    // type is not '2'.
                    QueryUtil.andAppend(queryFilter, """
                        dvryTypeCd != '${UserInfoPrefs.dvryTypeCd}'
                        AND dvryGrpType != '2'
                    """.trim())
                }
                3 -> {
                    // Choice 3 is limited to codes 2001/2002. Within those, it keeps the user's
                    // own dvryTypeCd, or other types whose delivery order is marked shown.
                    val ordStatusCdList = QueryUtil.toRealmListString(arrayOf("2001", "2002"))
                    QueryUtil.andAppend(queryFilter, """
                        (
                            ordStatusCd IN $ordStatusCdList
                        )
                        AND (
                            dvryTypeCd == '${UserInfoPrefs.dvryTypeCd}'
                            OR (
                                dvryTypeCd != '${UserInfoPrefs.dvryTypeCd}'
                                AND isDvryOrder == true
                                AND isDvryOrderShow == true
                            )
                        )
                    """.trim())
                }
                else -> {
                    // Every other choice filters by the user's store code. An empty stCode throws
                    // instead of returning an unfiltered query, which is why the method declares
                    // @Throws.
                    val stCode = UserInfoPrefs.stCode
                    if (StringUtil.isEmpty(stCode)) throw Exception("설정이 잘못되었습니다.")
                    QueryUtil.andAppend(queryFilter, """
                        (
                            ordStCode == '${stCode}'
                            OR ordStCode == '${stCode}'
                        )
                    """.trim())
                }
            }

            val queryFilterStr = queryFilter.toString()
            // The query is narrowed only when a clause was built.
            return if (StringUtil.isNotEmpty(queryFilterStr)) {
                query.query(queryFilterStr)
            } else {
                query
            }
        }

        /**
         * 쿼리에 소속/로그인 정보 기준 필터(접근 권한/소속 거점/업무구분 등)를 추가한다.
         * - 계정 유형별 접근 제한 적용
         *
         * @param query 기본 쿼리(예: addOrdStatusCd가 적용된 객체)
         * @return 소속/로그인 정보 기준 필터가 적용된 쿼리
         */
        fun addOrdCheck(query: RealmQuery<OrderDeliveryDB>): RealmQuery<OrderDeliveryDB> {
            // The filter depends on the account type. If no branch adds a clause, the query comes
            // back unfiltered.
            val queryFilter = StringBuilder()

            if (AccountManager.isBrAccount()) {
                // loginBrTypeCd is tested with contains, so one login can match several of these
                // type checks.
                if (UserInfoPrefs.loginBrTypeCd.contains("1002")) {
                    QueryUtil.andAppend(queryFilter, """
                        (
                            hubEaCode == '${UserInfoPrefs.dvryStCode}'
                            OR hubSaCode == '${UserInfoPrefs.dvryStCode}'
                        )
                    """.trim())
                }

                if (UserInfoPrefs.loginBrTypeCd.contains("1003")) {
                    // This condition is added with orAppend, not andAppend.
                    QueryUtil.orAppend(queryFilter, "locBrCode == '${UserInfoPrefs.brCode}'")
                }
            }

            // This block runs for HD accounts or any login whose type contains "1001", and it can
            // also run for BR accounts.
            if (AccountManager.isHdAccount() || UserInfoPrefs.loginBrTypeCd.contains("1001")) {
                // split always returns at least one element, so an empty brCode gives [""] and
                // this block still runs.
                val locBrCodeList = UserInfoPrefs.brCode.split(",").toTypedArray()
                if (locBrCodeList.isNotEmpty()) {
                    QueryUtil.orAppend(queryFilter,"""
                        (
                            ordBrCode IN ${QueryUtil.toRealmListString(locBrCodeList)}
                            OR cthBrCode IN ${QueryUtil.toRealmListString(locBrCodeList)}
                        )
                    """.trim())

                    // blank entries (a branch without a delivery store) would match every order without one
                    val dvryStCode = UserInfoPrefs.dvryStCode.split(",").filter { it.isNotEmpty() }.toTypedArray()
                    // After blanks are filtered out, an empty store list adds no cthStCode clause.
                    if (dvryStCode.isNotEmpty()) {
                        QueryUtil.orAppend(queryFilter, """
                            (
                                cthStCode IN ${QueryUtil.toRealmListString(dvryStCode)}
                            )
                        """.trim())
                    }

                    // For B2B head offices, the list only gates the clause. The clause itself
                    // matches any row with a bToBDvryTypeCd and an empty cthStCode.
                    if (AccountManager.isBToBHd()) {
                        val bToBDvryTypeCdList = UserInfoPrefs.dvryTypeCd.split(",").toTypedArray()
                        if (bToBDvryTypeCdList.isNotEmpty()) {
                            QueryUtil.orAppend(queryFilter, """
                            (
                                bToBDvryTypeCd != ''
                                AND cthStCode == ''
                            )
                        """.trim())
                        }
                    } else if (AccountManager.isBrAccount()) {
                        // BR accounts match their dvryTypeCd list against either the store's
                        // delivery type or the order's own delivery type.
                        val dvryTypeList = UserInfoPrefs.dvryTypeCd.split(",").toTypedArray()
                        if (dvryTypeList.isNotEmpty()) {
                            QueryUtil.orAppend(queryFilter, """
                                (
                                    stDvryTypeCd IN ${QueryUtil.toRealmListString(dvryTypeList)}
                                )
                                OR (
                                    dvryTypeCd IN ${QueryUtil.toRealmListString(dvryTypeList)}
                                )
                            """.trim())
                        }
                    }
                }

                // BR accounts may also see delivery orders marked as shown.
                if (AccountManager.isBrAccount()) {
                    QueryUtil.orAppend(queryFilter, """
                        (
                            isDvryOrder == true
                            AND isDvryOrderShow == true
                        )
                    """.trim())
                }
            }

            val queryFilterStr = queryFilter.toString()
            return if (StringUtil.isNotEmpty(queryFilterStr)) {
                query.query(queryFilterStr)
            } else {
                query
            }
        }
    }

    /**
     * The JVM getter name is changed so it does not clash with getQueryModel() below, which has
     * the same signature.
     */
    @get:JvmName("queryModel")
    val queryModel = OrderQuery()

    /** Same as [queryModel], for the callers that use the getter form. */
    fun getQueryModel() = queryModel

    /**
     * 오더 리스트를 Realm에 저장한다.
     * allType이 "A"이면 해당 orderServiceType의 기존 데이터를 삭제한 뒤 저장한다.
     *
     * @param orderList 오더 정보 리스트
     * @param allType 전체 갱신 구분("A"면 기존 데이터 삭제)
     * @param cShopCode 삭제 대상 orderServiceType
     */
    fun setOrderList(orderList: List<OrderDeliveryDB>?, allType: String, cShopCode: Int) {
        // Null or empty input returns before any write transaction is opened.
        if (orderList == null || orderList.isEmpty()) {
            return
        }
        // The delete and all the copies run in one write transaction, so they commit together.
        RealmProvider.getInstance().writeBlocking {
            var isCompleteLoad = false
            // With "A", the complete-load flag for A1 or A3 is written false, and existing rows of
            // that orderServiceType are removed first. Any other cShopCode still deletes its rows
            // but touches no flag.
            if (allType == "A") {
                when (cShopCode) {
                    DeliveryTypes.A1 -> {
                        MannaPrefs.put("ORDER_A1_COMPLETE_LOAD_YN", isCompleteLoad)
                    }
                    DeliveryTypes.A3 -> {
                        MannaPrefs.put("ORDER_A3_COMPLETE_LOAD_YN", isCompleteLoad)
                    }
                }

                delete(query(OrderDeliveryDB::class, """
                orderServiceType == $0
            """.trim(), cShopCode))
            }
            for (orderDelivery in orderList) {
                // UpdatePolicy.ALL updates an object with the same primary key instead of failing
                // on it.
                copyToRealm(orderDelivery, UpdatePolicy.ALL)
            }
        }
    }

    /**
     * 오더 리스트를 Realm에 저장한다.
     * @param orderList 오더 정보 리스트
     */
    fun setOrderList(orderList: List<OrderDeliveryDB>?) {
        if (orderList == null || orderList.isEmpty()) {
            return
        }
        // No rows are deleted here, so existing orders are updated or kept.
        RealmProvider.getInstance().writeBlocking {
            for (orderDelivery in orderList) {
                copyToRealm(orderDelivery, UpdatePolicy.ALL)
            }
        }
    }

    /**
     * 특정 오더번호의 배송 그룹/묶음 정보를 초기화한다.
     */
    fun clearOrdGrp(ordNo: String) {
        // An empty order number is a no-op.
        if (StringUtil.isEmpty(ordNo)) {
            return
        }

        RealmProvider.getInstance().writeBlocking {
            // Objects queried inside the write block are live, so they can be changed directly.
            val orderDeliveryDB = query(OrderDeliveryDB::class, """
                ordNo == $0
            """.trim(), ordNo).find().firstOrNull()

            // A missing order leaves the database unchanged.
            if (orderDeliveryDB != null)
                orderDeliveryDB.ordGrpNo = ""

            if (orderDeliveryDB != null) {
                // modDate is set to "-" whenever group data changes; modOrdGrp uses the same
                // marker.
                orderDeliveryDB.modDate = "-"
            }
        }
    }

    /**
     * 전체 오더 리스트 및 동기화 정보를 초기화한다.
     */
    fun clearOrderList() {
        // All sync dates and both complete-load flags are cleared, so the next sync starts from
        // scratch.
        MannaPrefs.put("ORDER_SYNC_DATE", "")
        MannaPrefs.put("ORDER_A3_SYNC_DATE", "")
        MannaPrefs.put("ORDER_A3_HUB_SYNC_DATE", "")
        MannaPrefs.put("ORDER_A1_COMPLETE_LOAD_YN", false)
        MannaPrefs.put("ORDER_A3_COMPLETE_LOAD_YN", false)

        RealmProvider.getInstance().writeBlocking {
            // TRUEPREDICATE matches every row, so the whole table is emptied.
            var queryBuilder = query(OrderDeliveryDB::class, "TRUEPREDICATE")
            delete(queryBuilder.find())
        }
        // The refresh event fires only after the blocking write has returned.
        AppEventPublisher.callOrdDataRefresh()
    }

    /**
     * A1 오더 리스트 및 동기화 정보를 초기화한다.
     */
    fun clearOrderListA1(tag: String) {
        // Only A1 rows and A1 preferences are reset; other service types keep their rows.
        MannaPrefs.put("ORDER_SYNC_DATE", "")
        MannaPrefs.put("ORDER_A1_COMPLETE_LOAD_YN", false)
        RealmProvider.getInstance().writeBlocking {
            delete(query(OrderDeliveryDB::class, """
                orderServiceType == $0
            """.trim(), DeliveryTypes.A1))
        }
        LogUtil.i("OrderManager", "오더 A1 초기화 " + tag)
        LogUtil.logger("OrderManager", "[ORDER_A1 초기화] " + tag)
    }

    /**
     * A3 오더 리스트 및 동기화 정보를 초기화한다.
     */
    fun clearOrderListA3(tag: String) {
        // Only A3 rows and A3 preferences are reset.
        MannaPrefs.put("ORDER_A3_SYNC_DATE", "")
        MannaPrefs.put("ORDER_A3_COMPLETE_LOAD_YN", false)
        RealmProvider.getInstance().writeBlocking {
            delete(query(OrderDeliveryDB::class, """
                orderServiceType == $0
            """.trim(), DeliveryTypes.A3))
        }
        LogUtil.i("OrderManager", "오더 A3 초기화 " + tag)
        LogUtil.logger("OrderManager", "[ORDER_A3 초기화] " + tag)
    }

    /**
     * A3 허브 오더 리스트 및 동기화 정보를 초기화한다.
     */
    fun clearOrderListA3Hub(tag: String) {
        // Only the hub sync date is reset here; no complete-load flag is touched.
        MannaPrefs.put("ORDER_A3_HUB_SYNC_DATE", "")
        RealmProvider.getInstance().writeBlocking {
            delete(query(OrderDeliveryDB::class, """
                orderServiceType == $0
            """.trim(), DeliveryTypes.A3_HUB))
        }
        LogUtil.i("OrderManager", "오더 A3_HUB 초기화 " + tag)
        LogUtil.logger("OrderManager", "[ORDER_A3_HUB 초기화] " + tag)
    }

    /**
     * 지정한 오더번호의 오더들을 Realm에서 삭제한다.
     * @param orderList 삭제할 오더번호 리스트
     */
    fun deleteOrderList(orderList: ArrayList<String>) {
        // An empty list returns without opening a write.
        if (orderList.isEmpty()) {
            return
        }
        RealmProvider.getInstance().writeBlocking {
            // The order numbers are written into the query text as a list literal rather than
            // passed as arguments.
            delete(query(OrderDeliveryDB::class, """
                ordNo IN ${QueryUtil.toRealmListString(orderList)}
            """.trim()).find())
        }
    }

    /**
     * 전체 오더 리스트를 Realm에서 조회한다(노출 대상 오더).
     * @param ordStatusCd 오더 상태 코드
     * @param sortType 정렬 타입
     */
    fun getAllOrderList(ordStatusCd: String?, sortType: Int): RealmResults<OrderDeliveryDB> {
        // Delegates with cacheYn = true, the visible-orders mode.
        return getAllOrderList(ordStatusCd, sortType, true)
    }

    /**
     * Realm에서 전체 오더 리스트를 조회한다.
     *
     * @param ordStatusCd 오더 상태 코드
     * @param sortType 정렬 타입
     * @param cacheYn true면 노출 대상 오더, false면 미노출 배송 오더(본사 계정은 구분 없음)
     * @return Realm 쿼리 결과
     */
    fun getAllOrderList(ordStatusCd: String?, sortType: Int, cacheYn: Boolean): RealmResults<OrderDeliveryDB> {
        // The query starts from every order.
        val queryBuilder = RealmProvider.getInstance().query(OrderDeliveryDB::class, "TRUEPREDICATE")
        // 본사 계정이 아니면 배송 오더 노출 조건을 적용한다
        val visibleQuery = if (!AccountManager.isHdAccount()) {
            // For non-HD accounts, true keeps non-delivery orders plus delivery orders marked
            // shown, and false keeps only hidden delivery orders. HD accounts ignore cacheYn.
            if (cacheYn) {
                queryBuilder.query("""
                    (
                        isDvryOrder == false
                        OR (
                            isDvryOrder == true
                            AND isDvryOrderShow == true
                        )
                    )
                """.trim())
            } else {
                queryBuilder.query("""
                    (
                        isDvryOrder == true
                        AND isDvryOrderShow == false
                    )
                """.trim())
            }
        } else {
            queryBuilder
        }
        // A null or empty status leaves the query unfiltered.
        var sortedQuery = queryModel.addOrdStatusCd(visibleQuery, ordStatusCd)
        // Only 0, 2, 3 and 4 sort here. Values such as 1 or 5 to 8 leave results unsorted, and the
        // group sort used by getFindAllSort is not applied.
        when (sortType) {
            0 -> sortedQuery = sortedQuery.sort(Pair("sortType", Sort.ASCENDING), Pair("readyChangeDate", Sort.ASCENDING), Pair("ordNo", Sort.ASCENDING))
            2 -> sortedQuery = sortedQuery.sort("saAppAddr", Sort.ASCENDING)
            3 -> sortedQuery = sortedQuery.sort("ordNo", Sort.DESCENDING)
            4 -> sortedQuery = sortedQuery.sort("ordNo", Sort.ASCENDING)
        }
        return sortedQuery.find()
    }

    /**
     * 그룹핑 가능한 오더 리스트를 반환한다.
     * @param orderNo 기준 오더번호
     * @param brCodeArray 그룹핑 가능한 거점 코드 배열
     * @return 그룹핑 가능한 오더 리스트
     */
    fun getOrdGrpAddList(orderNo: String, brCodeArray: Array<String>): RealmResults<OrderDeliveryDB> {
        // The base conditions pick manual-group candidates: other orders with codes 2001/2002 that
        // are not yet grouped.
        val queryFilter = StringBuilder()

        // 수동배송그룹 오더 정보
        QueryUtil.andAppend(queryFilter, """
            ordNo != '${orderNo}'
            AND manualGrpYn == 'Y'
            AND ordGrpNo == ''
            AND ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("2001", "2002"))}
        """.trim())

        // The branch limit is built separately so it can be wrapped in parentheses below.
        val brFilter = StringBuilder()
        if (brCodeArray.isNotEmpty()) {
            QueryUtil.andAppend(brFilter, """
                ordBrCode IN ${QueryUtil.toRealmListString(brCodeArray)}
            """.trim())
        }

        // For B2B head offices, B2B orders with no collecting store are ORed onto the branch
        // limit.
        if (brFilter.isNotEmpty() && AccountManager.isBToBHd() && UserInfoPrefs.dvryTypeCd.split(",").isNotEmpty()) {
            // split on dvryTypeCd returns at least one element, so only the B2B head-office flag
            // and a non-empty branch limit decide this clause.
            QueryUtil.orAppend(brFilter, """
                (
                    bToBDvryTypeCd != ''
                    AND cthStCode == ''
                )
            """.trim())
        }

        // The parentheses keep the B2B alternative inside the branch limit when it is ANDed with
        // the base conditions. An empty brCodeArray drops both the limit and the B2B clause.
        if (brFilter.isNotEmpty()) {
            QueryUtil.andAppend(queryFilter, "(${brFilter})")
        }

        // Results are sorted by order number, newest number first.
        return RealmProvider.getInstance()
                .query(OrderDeliveryDB::class, queryFilter.toString())
                .sort("ordNo", Sort.DESCENDING)
                .find()
    }

    /**
     * 묶음배송 시 해당 오더의 묶음배송 리스트를 반환한다.
     * @param orderNo 기준 오더번호
     * @param orderGrpNo 묶음 그룹번호
     * @return 묶음배송 오더 리스트
     */
    fun getOrdGrpList(orderNo: String, orderGrpNo: String): RealmResults<OrderDeliveryDB> {
        val queryBuilder = RealmProvider.getInstance().query(OrderDeliveryDB::class, "TRUEPREDICATE")
        // With a group number, the query takes every row of that group. Without one, it takes only
        // the given order.
        val grpQuery = if (StringUtil.isNotEmpty(orderGrpNo)) {
            queryBuilder.query("""
                ordGrpNo == $0
            """.trim(), orderGrpNo)
        } else {
            queryBuilder.query("""
                ordNo == $0
            """.trim(), orderNo)
        }
        // Either way, the results are narrowed to codes 2001/2002 and manual-group rows.
        return grpQuery.query("""
            ordStatusCd IN ${QueryUtil.toRealmListString(arrayOf("2001", "2002"))}
            AND manualGrpYn == $0
        """.trim(), "Y")
            .sort("ordNo", Sort.DESCENDING)
            .find()
    }

    /**
     * 작업자배정 조회시 해당 기사 할당된 오더 리스트 반환한다.
     * @param cthWkCode 기사코드
     * @param ordStatusCd 오더상태
     * @return 배정 오더 리스트
     */
    fun getWkOrderList(cthWkCode: String, ordStatusCd: String): RealmResults<OrderDeliveryDB>? {
        // An empty worker code returns null rather than an empty result, so callers must check for
        // null.
        if (StringUtil.isEmpty(cthWkCode)) {
            return null
        }

        val queryBuilder = RealmProvider.getInstance().query(OrderDeliveryDB::class, """
            cthWkCode == $0
        """.trim(), cthWkCode)

        // Bundle codes such as "CTH_WK" expand exactly as they do in addOrdStatusCd.
        return queryModel.addOrdStatusCd(queryBuilder, ordStatusCd)
            .sort("ordNo", Sort.DESCENDING)
            .find()
    }

    /**
     * 지정한 오더번호가 현재 로그인 계정에서 열람 가능한 오더인지 확인한다.
     * @param ordNo 오더번호
     * @return 열람 가능 여부
     */
    fun isViewPossibleOrder(ordNo: String): Boolean {
        // The search starts from the visible orders. The empty status adds no filter, and sort -1
        // adds no sort. The access rules of addOrdCheck then apply before matching ordNo.
        val rlsQuery = queryModel.addOrdCheck(getAllOrderList("", -1, true).query()).query("""
            ordNo == $0
        """.trim(), ordNo).find()
        // True when at least one row survives all three filters.
        return !rlsQuery.isEmpty()
    }

    /**
     * 오더의 묶음배송 그룹 정보를 수정한다.
     * @param orderNoList 오더번호 리스트
     * @param orderGroupNo 그룹번호
     * @param orderGroupCnt 그룹오더수
     */
    fun modOrdGrp(orderNoList: List<String>, orderGroupNo: String, orderGroupCnt: String) {
        // An empty list returns before any query or write.
        if (orderNoList.isEmpty()) {
            return
        }

        val realm = RealmProvider.getInstance()
        // The rows are read outside the transaction. findLatest below fetches their writable
        // versions and returns null for rows deleted in the meantime.
        val rlsQuery = realm.query(OrderDeliveryDB::class, """
            ordNo IN ${QueryUtil.toRealmListString(orderNoList)}
        """.trim()).find()
        realm.writeBlocking {
            // With a count, each order gets the group number, the count and the "-" marker.
            // Without one, only the number is set, and the count is recomputed below.
            if (StringUtil.isNotEmpty(orderGroupCnt)) {
                for (rlsDB in rlsQuery) {
                    val orderDeliveryDB = findLatest(rlsDB)
                    orderDeliveryDB?.ordGrpNo = orderGroupNo
                    orderDeliveryDB?.ordGrpCnt = orderGroupCnt
                    orderDeliveryDB?.modDate = "-"
                }
            } else {
                for (rlsDB in rlsQuery) {
                    val orderDeliveryDB = findLatest(rlsDB)
                    orderDeliveryDB?.ordGrpNo = orderGroupNo
                }
            }
        }

        // For example, three orders added to group "G1" that already had one member get ordGrpCnt
        // "4" on all four rows.
        if (StringUtil.isEmpty(orderGroupCnt) && StringUtil.isNotEmpty(orderGroupNo)) {
            realm.writeBlocking {
                // 그룹 조회는 쓰기 트랜잭션 안에서 수행한다
                val grpList = query(OrderDeliveryDB::class, """
                ordGrpNo == $0
            """.trim(), orderGroupNo).find()
                for (rlsDB in grpList) {
                    val orderDeliveryDB = findLatest(rlsDB)
                    orderDeliveryDB?.ordGrpCnt = grpList.size.toString()
                    orderDeliveryDB?.modDate = "-"
                }
            }
        }
    }

    /**
     * 배송 오더(isDvryOrder)의 노출 상태를 모두 초기화한다.
     */
    fun initOrderDvryShare() {
        // Clears both delivery flags on every delivery order, which hides all of them from the
        // shown-delivery filters above.
        RealmProvider.getInstance().writeBlocking {
            var queryBuilder = query(OrderDeliveryDB::class, """
                isDvryOrder == true
            """.trim())
            if (AccountManager.isBToBHd()) {
                // For B2B head offices, B2B delivery rows, those with a bToBDvryTypeCd, keep their
                // flags.
                queryBuilder = queryBuilder.query("""
                    bToBDvryTypeCd == ''
                """.trim())
            }

            val rlsQuery = queryBuilder.find()
            for (rlsData in rlsQuery) {
                // Rows from a query inside the write are live, so the flags are assigned directly
                // without findLatest.
                rlsData.isDvryOrder = false
                rlsData.isDvryOrderShow = false
            }
        }
    }

    /**
     * 오더 정보를 조회한다.
     * @param ordNo 오더번호
     * @param cache true면 Realm에서 분리된 복사본을 반환
     * @return 주문배송 엔터티(OrderDeliveryDB) 또는 null
     */
    fun getOrderInfo(ordNo: String?, cache: Boolean = true): OrderDeliveryDB? {
        // A null or empty order number returns null without a query.
        if (ordNo.isNullOrEmpty()) {
            return null
        }

        val rlsQuery = RealmProvider.getInstance()
        val queryBuilder = rlsQuery.query(OrderDeliveryDB::class, """
            ordNo == $0
        """.trim(), ordNo)
        // Rows that are no longer valid give null. With cache true, the caller gets a copy
        // detached from Realm; with false, the caller gets the Realm-managed object.
        return queryBuilder.find().firstOrNull()?.takeIf { it.isValid() }?.run {
            if (cache) rlsQuery.copyFromRealm(this) else this
        }
    }
}
