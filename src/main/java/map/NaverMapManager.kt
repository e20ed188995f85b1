package map

import android.app.Activity
import android.os.Handler
import android.os.Looper
import map.overlay.LatLng
import map.overlay.MapViewport
import map.overlay.MarkerInfo
import map.overlay.MapResult
import map.overlay.PolylineInfo
import mapcallback.MapCallback

/**
 * The app's wrapper around the Naver map. The map SDK is not served here, so nothing is drawn:
 * markers, lines, the camera and the map settings are kept as data that the screens read back.
 *
 * @param mapGubun map mode from the MAP_GUBUN config row (0 = Naver map with its zoom buttons)
 */
class NaverMapManager(private val activity: Activity, val mapGubun: Int) {

    /** Markers by pinIndex; putting a marker with the same pinIndex replaces it. */
    val markers = LinkedHashMap<String, MarkerInfo>()
    val polyLines = ArrayList<PolylineInfo>()

    /** Where the camera looks. */
    var cameraPosition = LatLng(0.0, 0.0)
        private set

    /** Map brightness setting (NAVER_MAP_LIGHTNESS). */
    var lightness = 0
        private set

    /** Id of the view that holds the map, and of its zoom buttons. */
    var containerId = 0
        private set
    var zoomControlViewId = 0
        private set

    private var cameraIdleListener: (() -> Unit)? = null
    private var cameraChangeListener: ((Int, Boolean) -> Unit)? = null

    /** The points to show; the camera moves to their centre. */
    var mapBound: MapViewport? = null
        set(value) {
            field = value
            val points = value?.mapBoundLocations?.filter { it.latY != 0.0 || it.lngX != 0.0 }
            if (!points.isNullOrEmpty()) {
                moveTo(LatLng(points.map { it.latY }.average(), points.map { it.lngX }.average()))
            }
        }

    /** Takes the map container; the map is ready at once since there is nothing to load. */
    fun setMapSetting(containerId: Int, callback: MapCallback) {
        this.containerId = containerId
        Handler(Looper.getMainLooper()).post {
            if (!activity.isFinishing) callback.onSuccess(MapResult().apply { msg = "" })
        }
    }

    fun setLightness(lightness: Int) {
        this.lightness = lightness
    }

    fun setZoomControlView(viewId: Int) {
        zoomControlViewId = viewId
    }

    fun putMarker(marker: MarkerInfo) {
        markers[marker.pinIndex ?: return] = marker
    }

    fun allRemoveMarker() = markers.clear()

    fun putPolyLine(polyline: PolylineInfo) {
        polyLines.add(polyline)
    }

    fun allRemovePolyLine() = polyLines.clear()

    /** Moves the camera to longitude [x], latitude [y]; missing or bad values leave it where it is. */
    fun moveCamera(x: String?, y: String?) {
        val lng = x?.toDoubleOrNull() ?: return
        val lat = y?.toDoubleOrNull() ?: return
        moveTo(LatLng(lat, lng))
    }

    /** The user dragged the map until its centre lay on this point: the camera moves (a gesture) and comes to rest. */
    fun dragTo(lat: Double, lng: Double) = moveTo(LatLng(lat, lng), REASON_GESTURE)

    private fun moveTo(target: LatLng, reason: Int = REASON_DEVELOPER) {
        cameraChangeListener?.invoke(reason, reason == REASON_GESTURE)
        cameraPosition = target
        cameraIdleListener?.invoke()
    }

    fun setCameraIdleListener(listener: () -> Unit) {
        cameraIdleListener = listener
    }

    fun setCameraChangeListener(listener: (reason: Int, animated: Boolean) -> Unit) {
        cameraChangeListener = listener
    }

    companion object {
        /** Camera moved by the app, not by a gesture (the SDK's CameraUpdate.REASON_DEVELOPER). */
        const val REASON_DEVELOPER = 0

        /** Camera moved by the user's gesture (the SDK's CameraUpdate.REASON_GESTURE). */
        const val REASON_GESTURE = -1
    }
}
