/*
 * Describes a map viewport as a list of coordinates plus four padding values, all plain getters
 * and setters with no checks. The paddings default to 0 and the list to an empty ArrayList.
 */
package map.overlay;

import java.util.ArrayList;
import java.util.List;

public class MapViewport {
    private List<GeoCoordinate> mapBoundLocations  = new ArrayList<>();
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;


    /**
     * Returns the live list, so callers that add to it change this viewport directly.
     */
    public List<GeoCoordinate> getMapBoundLocations() {
        return this.mapBoundLocations;
    }

    public int getPaddingBottom() {
        return this.paddingBottom;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public int getPaddingRight() {
        return this.paddingRight;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    /**
     * Stores the given reference as is; passing null makes the getter return null afterwards.
     */
    public void setMapBoundLocations(List<GeoCoordinate> mapBoundLocations) {
        this.mapBoundLocations = mapBoundLocations;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }


}
