/*
 * A latitude and longitude pair fixed by the constructor; there are no setters, but code in this
 * package can still assign the fields.
 */
package map.overlay;

public class LatLng{
    double latitude, longitude;

    public LatLng(double latitude, double longitude){
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude(){
        return this.latitude;
    }

    public double getLongitude(){
        return this.longitude;
    }
}
