// Stand-in for the mobile ads SDK's AdManagerAdView (not served by the registry): an empty view;
// the stand-in AdLoader never delivers one.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }
}
