/*
 * Click listener that reports every click as a single click and also reports a double click when
 * it follows the previous click within 200 ms of elapsed realtime.
 */
package com.callavia.android.utilities;

import android.os.SystemClock;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DEFAULT_QUALIFICATION_SPAN = 200L;
    private long doubleClickQualificationSpanInMillis;

    @Override
    public void onClick(View v) {
        // Fires first on every click, including the second click of a double click, so a quick
        // double tap yields two single clicks and one double click.
        onSingleClick();
        if ((SystemClock.elapsedRealtime() - timestampLastClick) < doubleClickQualificationSpanInMillis) {
            onDoubleClick();
        }
        // Recorded after the callbacks, so a third quick click also counts as a double click
        // against the second.
        timestampLastClick = SystemClock.elapsedRealtime();
    }

    public abstract void onSingleClick();

    public abstract void onDoubleClick();

    private long timestampLastClick;

    public DoubleClickListener() {
        doubleClickQualificationSpanInMillis = DEFAULT_QUALIFICATION_SPAN;
        timestampLastClick = 0;
    }
}
