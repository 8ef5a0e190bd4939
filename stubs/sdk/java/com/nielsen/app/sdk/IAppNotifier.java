// Stand-in for the measurement SDK's notifier interface (not served by the registry): the callback
// AppController passes to AppSdk; the stand-in never calls it.
package com.nielsen.app.sdk;

public interface IAppNotifier {
    void onAppSdkEvent(long callbackId, int sdkEvent, String data);
}
