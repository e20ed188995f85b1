/*
 * Carries the settings for one map marker: position as strings, pin index, caption colours, image
 * resource id, info window details, an elapsed time, a circle-overlay flag and a click listener.
 * Every member is a plain getter or setter. Position and pin index setters reject null through
 * Lombok's @NonNull, while all other fields accept any value.
 */
package map.overlay;

import listener.MarkerClickListener;
import lombok.NonNull;

public class MarkerInfo {

    /**
     * Only moveYn gets an initial value, "N"; lngX and latY stay null until their setters run.
     */
    private String lngX, latY, moveYn = "N";
    private String pinIndex, infoWindowMemo, gpsAccuracy;
    /**
     * Starts at -1 rather than 0 so callers can tell an elapsed time that was never set from one
     * set to 0.
     */
    private int elapsedTime = -1;
    private int imgResId, captionHaloColor, captionColor;
    private String infoWindowType;
    /**
     * Both flags start false, so a new marker has no open info window and no circle overlay.
     */
    private boolean infoWindowOpen = false;
    private boolean circleOverlay = false;

    /**
     * Stored only; nothing here invokes it, and it may stay null.
     */
    private MarkerClickListener mapMarkerOnClickListener;

    public MarkerInfo() {
    }

    public int getCaptionColor() {
        return this.captionColor;
    }

    public int getCaptionHaloColor() {
        return this.captionHaloColor;
    }

    public int getElapsedTime() {
        return this.elapsedTime;
    }

    public String getGpsAccuracy() {
        return this.gpsAccuracy;
    }

    public int getImgResId() {
        return this.imgResId;
    }

    public String getInfoWindowMemo() {
        return this.infoWindowMemo;
    }

    public String getInfoWindowType() {
        return this.infoWindowType;
    }

    public String getLatY() {
        return this.latY;
    }

    public String getLngX() {
        return lngX;
    }

    public MarkerClickListener getMapMarkerOnClickListener() {
        return this.mapMarkerOnClickListener;
    }

    public String getMoveYn() {
        return this.moveYn;
    }

    public String getPinIndex() {
        return this.pinIndex;
    }

    public boolean isCircleOverlay() {
        return this.circleOverlay;
    }

    public boolean isInfoWindowOpen() {
        return this.infoWindowOpen;
    }

    public void setCaptionColor(int captionColor) {
        this.captionColor = captionColor;
    }

    public void setCaptionHaloColor(int captionHaloColor) {
        this.captionHaloColor = captionHaloColor;
    }

    public void setCircleOverlay(boolean circleOverlay) {
        this.circleOverlay = circleOverlay;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setGpsAccuracy(String gpsAccuracy) {
        this.gpsAccuracy = gpsAccuracy;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setInfoWindowMemo(String infoWindowMemo) {
        this.infoWindowMemo = infoWindowMemo;
    }

    public void setInfoWindowOpen(boolean infoWindowOpen) {
        this.infoWindowOpen = infoWindowOpen;
    }

    public void setInfoWindowType(String infoWindowType) {
        this.infoWindowType = infoWindowType;
    }

    public void setLatY(@NonNull String latY) {
        this.latY = latY;
    }

    public void setLngX(@NonNull String lngX) {
        this.lngX = lngX;
    }

    public void setMapMarkerOnClickListener(MarkerClickListener mapMarkerOnClickListener) {
        this.mapMarkerOnClickListener = mapMarkerOnClickListener;
    }

    public void setMoveYn(String moveYn) {
        this.moveYn = moveYn;
    }

    /**
     * Same Lombok null check as the coordinate setters.
     */
    public void setPinIndex(@NonNull String pinIndex) {
        this.pinIndex = pinIndex;
    }
}
