package com.mivalix.trainsity.manila;

/**
 * Define how callbacks should look.
 */
public interface ResultCallback {
    /**
     * Receives a single result string, and each implementation decides what to do with it.
     */
    public void onResult(String result);
}
