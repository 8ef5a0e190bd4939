/*
 * Clickable text span whose only action on click is setting the public isClickingLink flag, which
 * other code can read and reset.
 */
package com.callavia.android.utilities;

import android.text.style.ClickableSpan;
import android.view.View;

public class MySpan extends ClickableSpan {
    private String mUrl;
    public boolean isClickingLink = false;

    public MySpan(String url) {
        this.mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        isClickingLink = true;
    }
}
