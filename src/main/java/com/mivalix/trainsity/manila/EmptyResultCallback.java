package com.mivalix.trainsity.manila;

/**
 * Really a null object pattern implementation for ResultCallback.
 */
class EmptyResultCallback implements ResultCallback {
    /**
     * Ignores every result, for callers that must pass a callback but need no reaction.
     */
    @Override
    public void onResult(String result) {

    }
}
