/*
 * Holds the string values and colour resource id for one polyline, with plain getters and setters.
 * The colour defaults to MapResourceIds.map_library_default_polyline, and only the line index
 * setter rejects null.
 */
package map.overlay;

import lombok.NonNull;
import resources.MapResourceIds;

public class PolylineInfo {
    private String ea_x, ea_y, lineIndex, sa_x, sa_y, wk_x, wk_y;
    /**
     * Set at construction, so a polyline whose colour is never set uses this default.
     */
    private int colorResId = MapResourceIds.map_library_default_polyline;

    public PolylineInfo() {

    }

    public int getColorResId() {
        return this.colorResId;
    }

    public String getEa_x() {
        return this.ea_x;
    }

    public String getEa_y() {
        return this.ea_y;
    }

    /**
     * Accessor names use line_index while the field is lineIndex; both refer to the same value.
     */
    public String getLine_index() {
        return this.lineIndex;
    }

    public String getSa_x() {
        return this.sa_x;
    }

    public String getSa_y() {
        return this.sa_y;
    }

    public String getWk_x() {
        return this.wk_x;
    }

    public String getWk_y() {
        return this.wk_y;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public void setEa_x(String ea_x) {
        this.ea_x = ea_x;
    }

    public void setEa_y(String ea_y) {
        this.ea_y = ea_y;
    }

    public void setLine_index(@NonNull String line_index) {
        this.lineIndex = line_index;
    }

    public void setSa_x(String sa_x) {
        this.sa_x = sa_x;
    }

    public void setSa_y(String sa_y) {
        this.sa_y = sa_y;
    }

    public void setWk_x(String wk_x) {
        this.wk_x = wk_x;
    }

    public void setWk_y(String wk_y) {
        this.wk_y = wk_y;
    }

}
