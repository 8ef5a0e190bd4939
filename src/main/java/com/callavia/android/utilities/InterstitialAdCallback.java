/*
 * Callback interface with a single no-argument method, onFinished.
 */
package com.callavia.android.utilities;

public interface InterstitialAdCallback {
    void onFinished();
}
