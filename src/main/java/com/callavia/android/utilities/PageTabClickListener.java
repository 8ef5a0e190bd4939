/*
 * Callbacks a page tab sends its host for selection, clicks, item visibility and crop requests.
 */
package com.callavia.android.utilities;

import com.callavia.android.models.eedition.Region;

public interface PageTabClickListener {
    void onSelectedTab();
    void onUnSelectedTab();
    void onDoubleClicked();
    void onSingleClicked();
    void onHideShowTabItem(boolean Show);
    void onShowCropDialog(Region region);
}
