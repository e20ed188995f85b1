package mapcallback

import map.overlay.MapResult

/** Outcome of setting up a map (NaverMapManager.setMapSetting). */
interface MapCallback {
    fun onFail(msg: String)
    fun onSuccess(mapResult: MapResult)
}
