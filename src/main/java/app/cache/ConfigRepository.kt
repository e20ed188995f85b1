/*
 * Caches server configuration rows (ConfigDB) in Realm and answers lookups against them. Rows are
 * written in bulk with setConfigList or wiped with clearConfig, and the single-row reads filter on
 * cfgType, cfgName and dataStatus '1'. getBannerList joins the BANNER rows with per-banner display
 * times kept in MannaPrefs under getBannerKey, hiding a banner shown fewer than three days ago.
 * getFileDownloadUrl builds a download address from the FILE_ENC or FILE_DOWN AAURL rows fetched
 * through getAAURL.
 */
package app.cache

import app.config.MannaPrefs
import app.util.DateUtil
import com.callatra.entity.database.ConfigDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort

/**
 Realm Cache by 'app/cache/ConfigRepository.kt'
 */

object ConfigRepository {

    /**
     * CONFIG 전체 삭제
     */
    fun clearConfig() {
        RealmManager.instance.writeBlocking {
            delete(query<ConfigDB>().find())
        }
    }

    /**
     * CONFIG 다건 Insert
     *
     * @param configList
     */
    fun setConfigList(configList: List<ConfigDB>) {
        RealmManager.instance.writeBlocking {
            configList.forEach {
                // UpdatePolicy.ALL overwrites a stored row with the same primary key instead of
                // failing, so sending the same list again replaces rows rather than duplicating
                // them.
                copyToRealm(it, updatePolicy=UpdatePolicy.ALL)
            }
        }
    }

    /**
     * The key includes modDate, so when a banner row comes back with a new modDate it gets a fresh
     * key and its three-day suppression starts over.
     */
    fun getBannerKey(configDB: ConfigDB): String {
        return "BANNER${configDB.cfgValue}${configDB.modDate}"
    }

    /**
     * Banner 조회
     *
     * @return List<ConfigDB>
     */
    fun getBannerList(): List<ConfigDB> {
        val queryString = """
             cfgName == 'BANNER'
             AND dataStatus == '1'
        """.trim()
        // Results come back in ascending viewOrder, and the returned list keeps that order.
        val bannerList = RealmManager.instance.query<ConfigDB>(queryString).sort("viewOrder", Sort.ASCENDING)
        val rturnList = ArrayList<ConfigDB>()

        bannerList.find().forEach {
            // 조회되는 cfgValue가 없으면 pass
            if(it.cfgValue.isEmpty()) return@forEach
            // 3일 이내 조회 밴너는 pass

            val displayDate = MannaPrefs.get(getBannerKey(it), 0L)

            // A banner that was never recorded reads 0L as its display time, which normally counts
            // as long ago and lets it through.
            if(DateUtil.diffDayOfMillis(displayDate, System.currentTimeMillis()) < 3) {
                return@forEach
            }

            // 특정 cfgValue 배너는 고정 URL 배너로 대체 (addValue1 == "Y" 일 때만)
            if(it.cfgValue == "WOORI") {
                // For this cfgValue the stored row itself is never returned: a fixed AAURL banner
                // built in memory takes its place when addValue1 is "Y", and otherwise nothing is
                // shown for it.
                if(it.addValue1 == "Y") {
                    val wooriBanner = ConfigDB().apply {
                        cfgType = "AAURL"
                        cfgName = "BANNER"
                        dataStatus = "1"
                        cfgValue = "WOORI"
                        addValue1 = "https://cards.example/product/102990"
                        addValue2 = "https://community.example/post/24"
                    }
                    // 3일 이내 조회 밴너는 pass
                    val displayDate = MannaPrefs.get(getBannerKey(wooriBanner), 0L)
                    // Checked again with the substitute's own key, because that key is built from
                    // the substitute's fields rather than the stored row's.
                    if(DateUtil.diffDayOfMillis(displayDate, System.currentTimeMillis()) < 3) {
                        return@forEach
                    }

                    rturnList.add(wooriBanner)
                }
                return@forEach
            }

            rturnList.add(it)
        }

        return rturnList
    }


    /**
     * CONFIG 단건 조회 (ConfigRepository)
     *
     * @param cfgName
     * @return ConfigDB?
     */
    fun getAACFG(cfgName: String, isUnManaged: Boolean = true): ConfigDB? {
        val realm = RealmManager.instance
        realm.query<ConfigDB>(
            """
             cfgType == 'AACFG'
             AND dataStatus == '1'
             AND cfgName == $0
        """.trim(), cfgName
        )
            .find().firstOrNull()?.let {
                // isValid is false for an object that has already been deleted or whose Realm is
                // closed, and in that case null is returned.
                if (it.isValid()) {
                    // copyFromRealm gives a detached copy that can be kept and read after the
                    // Realm changes, while passing false returns the live managed object.
                    return if(isUnManaged) realm.copyFromRealm(it) else it
                }
            }

        return null
    }

    /**
     * AAURL 단건 조회 (ConfigRepository)
     *
     * @param cfgName
     * @return ConfigDB?
     */
    fun getAAURL(cfgName: String, isUnManaged: Boolean = true): ConfigDB? {
        val realm = RealmManager.instance
        realm.query<ConfigDB>(
            """
             cfgType == 'AAURL'
             AND dataStatus == '1'
             AND cfgName == $0
        """.trim(), cfgName
        )
            .find().firstOrNull()?.let {
                if (it.isValid()) {
                    return if(isUnManaged) realm.copyFromRealm(it) else it
                }
            }

        return null
    }

    /**
     * 암호화 첨부파일 다운로드 options
     * return download url
     *
     * @param fileUrl
     * @param encrypt
     * @param type
     * @return
     */
    fun getFileDownloadUrl(fileUrl: String, encrypt: String?, type: String?): String {
        var returnUrl = ""

        // Only the exact string "Y" selects the encrypted path, and null or any other value falls
        // through to the plain download URL.
        if(encrypt == "Y"){
            val wostmartkApi = getAAURL("FILE_ENC")
            // For encrypted files, the FILE_ENC base is followed by type, the original fileUrl and
            // addValue2 as the api_key query parameter.
            returnUrl = (wostmartkApi?.cfgValue + "?type=" + type + "&url=" + fileUrl + "&api_key=" + wostmartkApi?.addValue2)
        } else {
            val fileApi = getAAURL("FILE_DOWN")
            // Plain downloads just append fileUrl to the FILE_DOWN base.
            returnUrl = fileApi?.cfgValue + fileUrl
        }

        return returnUrl
    }
}
