// Stand-in for the measurement SDK's AppSdk (not served by the registry): accepts the playback calls
// and sends nothing.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

public class AppSdk {
    public AppSdk(Context context, JSONObject settings, IAppNotifier notifier) {
    }

    public boolean isValid() {
        return true;
    }

    public void play(JSONObject channelInfo) {
    }

    public void loadMetadata(JSONObject metadata) {
    }

    public void setPlayheadPosition(long position) {
    }

    public void stop() {
    }

    public void end() {
    }
}
