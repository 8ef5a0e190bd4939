// Stand-in for the mobile ads SDK's AdManagerAdViewOptions (not served by the registry): carries
// nothing.
package com.google.android.gms.ads.formats;

public class AdManagerAdViewOptions {
    private AdManagerAdViewOptions() {
    }

    public static class Builder {
        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
