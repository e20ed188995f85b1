/*
 * A mutable latitude and longitude pair, settable one value at a time; both read 0.0 until set.
 */
package map.overlay;

public class GeoCoordinate{
    private double latY, lngX;

    public double getLatY() {
        return this.latY;
    }

    public double getLngX() {
        return this.lngX;
    }

    public void setLatY(double latY) {
        this.latY = latY;
    }

    public void setLngX(double lngX) {
        this.lngX = lngX;
    }
}
