/*
 * Shares one foreground flag across the app through a single instance created lazily on first
 * request; LiveData observers hear each change to the flag.
 */
package com.callavia.android.models;

import androidx.lifecycle.MutableLiveData;

public class SharedLiveData {

    private MutableLiveData<Boolean> isForeGround = new MutableLiveData<>();
    private static SharedLiveData sharedLiveData;
    boolean istask;

    public static SharedLiveData getInstance() {
        if (sharedLiveData == null)
            sharedLiveData = new SharedLiveData();
        return sharedLiveData;
    }

    /**
     * MutableLiveData.setValue must be called on the main thread.
     */
    public void setForground(boolean value) {
        isForeGround.setValue(value);
    }

    /**
     * Returns the mutable object itself, so callers can also set values on it directly. Until a
     * value is first set, it holds null.
     */
    public MutableLiveData<Boolean> getIsForeGround() {
        return isForeGround;
    }

}
