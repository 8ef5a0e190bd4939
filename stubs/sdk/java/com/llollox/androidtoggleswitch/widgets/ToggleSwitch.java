// Stand-in for the ToggleSwitch widget library (not served by the registry): a row of equal-width
// entries, one of them checked. Tapping an entry checks it, recolours the row and reports its
// position to the change listener; so does setCheckedPosition.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToggleSwitch extends LinearLayout {

    public interface OnChangeListener {
        void onToggleSwitchChanged(int position);
    }

    private OnChangeListener onChangeListener;
    private int checkedPosition = -1;
    private int checkedBackgroundColor = Color.DKGRAY;
    private int checkedBorderColor = Color.DKGRAY;
    private int checkedTextColor = Color.WHITE;
    private int uncheckedBackgroundColor = Color.WHITE;
    private int uncheckedBorderColor = Color.DKGRAY;
    private int uncheckedTextColor = Color.DKGRAY;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    /**
     * Custom attributes in attrs are ignored here; the library reads its own XML attributes, such
     * as the entries and the checked and unchecked colours.
     */
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setCheckedBackgroundColor(int color) {
        checkedBackgroundColor = color;
    }

    public void setCheckedBorderColor(int color) {
        checkedBorderColor = color;
    }

    public void setCheckedTextColor(int color) {
        checkedTextColor = color;
    }

    public void setUncheckedBackgroundColor(int color) {
        uncheckedBackgroundColor = color;
    }

    public void setUncheckedBorderColor(int color) {
        uncheckedBorderColor = color;
    }

    public void setUncheckedTextColor(int color) {
        uncheckedTextColor = color;
    }

    /**
     * Replaces the entries with the items of a string-array resource; none is checked afterwards.
     */
    public void setEntries(int entriesArrayRes) {
        removeAllViews();
        checkedPosition = -1;
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        String[] entries = getResources().getStringArray(entriesArrayRes);
        for (int i = 0; i < entries.length; i++) {
            TextView entry = new TextView(getContext());
            entry.setText(entries[i]);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(padding, padding, padding, padding);
            final int position = i;
            entry.setOnClickListener(v -> setCheckedPosition(position));
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        reDraw();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        reDraw();
        if (onChangeListener != null) {
            onChangeListener.onToggleSwitchChanged(position);
        }
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Applies the current colours to every entry.
     */
    public void reDraw() {
        int border = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = i == checkedPosition;
            GradientDrawable background = new GradientDrawable();
            background.setColor(checked ? checkedBackgroundColor : uncheckedBackgroundColor);
            background.setStroke(border, checked ? checkedBorderColor : uncheckedBorderColor);
            TextView entry = (TextView) getChildAt(i);
            entry.setBackground(background);
            entry.setTextColor(checked ? checkedTextColor : uncheckedTextColor);
        }
    }
}
