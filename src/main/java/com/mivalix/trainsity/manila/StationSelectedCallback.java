package com.mivalix.trainsity.manila;

public interface StationSelectedCallback {
    /**
     * buttonRef is the index the picker was opened with.
     */
    public void onStationSelected(String stationName, String stationCode, int buttonRef);
}
