/*
 * Shows banner dialogs one after another. getBanner loads the list from ConfigRepository into
 * banners, and postCurrentBanner sends the first banner's cfgValue to mLiveBannerUrl for display.
 * closeDialog and closeNotOpenDay remove that banner and show the next one, or call finish() once
 * none remain. The click handlers open the current banner's addValue1 or addValue2 link with an
 * ACTION_VIEW intent. getBanner must run first, because the other methods read banners[0].
 */
package banner

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.cache.ConfigRepository
import app.config.MannaPrefs as AppPrefs
import app.util.LogUtil
import com.callatra.entity.database.ConfigDB

class BannerDialogViewModel : BaseViewModel() {

    private val TAG = BannerDialogViewModel::class.java.simpleName

    //배너 모음
    private var banners =ArrayList<ConfigDB>()
    val mLiveBannerUrl = MutableLiveData<CharSequence>("")


    /**
     * 배너 가져오기
     */
    fun getBanner(){
        try {
            val list = ConfigRepository.getBannerList()
            if(list.isEmpty()){
                finish()
                return
            }
            // addAll appends to what is already there, so a second getBanner call queues the same
            // banners twice.
            banners.addAll(list)
            postCurrentBanner()
        }catch (e:Exception){
            LogUtil.e(TAG,"getBanner",e)
            finish()
        }
    }


    /**
     * 현재 배너 ui 에 셋팅
     */
    private fun postCurrentBanner(){
        try {
            if(banners.isEmpty()){
                finish()
                return
            }

            val dialog = banners[0]
            val url = dialog.cfgValue
            // An empty URL skips this banner. closeDialog calls back into this method, so for the
            // URLs ["", "u"] the value "u" is posted.
            if(url.isEmpty()){
                closeDialog()
            }else{
                mLiveBannerUrl.postValue(url)
            }
        }catch (e:Exception){finish()}
    }

    /**
     * 현재 배너 클릭
     */
    fun clickBanner(){
        try {
            val url = banners[0].addValue1
            if(url.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startIntent(intent)
            }
        }catch (e:Exception){
            LogUtil.e(TAG,"clickBanner",e)
        }
    }

    /**
     * 위치별 배너 클릭 (1 이면 addValue1, 그 외는 addValue2 링크)
     */
    fun clickWooriBanner(position:Int){
        try {
            // Position 1 opens addValue1, and any other value, such as 0 or 2, opens addValue2.
            val url = if(position == 1){
                banners[0].addValue1
            }else{
                banners[0].addValue2
            }
            if(url.isNotEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startIntent(intent)
            }
        }catch (e:Exception){
            LogUtil.e(TAG,"clickWooriBanner",e)
        }
    }


    /**
     * 다음 배너가 있으면 표출
     * 없으면 finish
     */
    fun closeDialog(){
        if(banners.isNotEmpty()){
            banners.removeAt(0)
        }
        postCurrentBanner()
    }

    /**
     * 닫기 오늘은 그만보기
     */
    fun closeNotOpenDay() {
        val dialog = banners[0]
        // The key is read before closeDialog removes this banner from the head of the list.
        AppPrefs.put(ConfigRepository.getBannerKey(dialog), System.currentTimeMillis())
        closeDialog()
    }




}
