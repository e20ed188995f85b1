package mapcallback

import map.overlay.Message2

/** Outcome of setting up a map (NaverMapManager.setMapSetting). */
interface MapCallback {
    fun onFail(msg: String)
    fun onSuccess(mapResult: Message2)
}
