package resources;

/** Resource ids of the map overlays' defaults. */
public abstract class MapResourceIds {
    public static int map_library_default_polyline = com.callatra.R.color.map_library_default_polyline;
}
