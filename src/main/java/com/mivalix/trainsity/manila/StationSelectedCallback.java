package com.mivalix.trainsity.manila;

public interface StationSelectedCallback {
    /**
     * departToOrReturnFrom is the index the picker was opened with.
     */
    public void onStationSelected(String stationName, String stationCode, int departToOrReturnFrom);
}
