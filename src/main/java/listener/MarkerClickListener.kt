package listener

/** Click on a map marker (map.overlay.MarkerInfo); no map is drawn here, so nothing calls it yet. */
interface MarkerClickListener
