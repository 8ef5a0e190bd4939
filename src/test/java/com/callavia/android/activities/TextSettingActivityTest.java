/*
 * Tests the article text size. setUp launches the app and keeps the tab screen, which opens both
 * Profile's text settings and the pinned article. The sizes are checked against 15 for paragraph
 * text and 24 for titles, scaled per setting. A slider level applies to the next article opened,
 * while the device-size switch disables the slider and uses sp. The article's "A" button cycles
 * 1.15, 1.3, then back to 0.7.
 */
package com.callavia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavia.android.AppHost;
import com.callavia.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The text size chosen in Profile (slider or device size) and with the article's "A" button. */
@RunWith(RobolectricTestRunner.class)
public class TextSettingActivityTest {

    private StubServer server;
    /**
     * The screen the app launches into, kept for opening screens and for its display metrics.
     */
    private Activity tab;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        tab = AppHost.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pixels of a size in the given unit on this screen. */
    private float px(int unit, float size) {
        // Converts through the display metrics: DIP sizes are scaled by density, and SP sizes by
        // the font scale as well.
        return TypedValue.applyDimension(unit, size, tab.getResources().getDisplayMetrics());
    }

    /** Opens the pinned article and waits for its first paragraph. */
    private Activity openPinned() throws Exception {
        ((RecyclerView) tab.findViewById(R.id.rvPinned)).getChildAt(0).performClick();
        // Opens whatever the pinned card's click started, waiting up to 3000 for it.
        Activity article = AppHost.open(AppHost.next(tab, 3000));
        assertTrue(AppHost.waitUntil(5000, () -> ((RecyclerView) article.findViewById(R.id.recyclerView)).getChildCount() > 0));
        return article;
    }

    private static TextView firstParagraph(Activity article) {
        // The first bound row's text_label, which holds the first paragraph's text.
        return ((RecyclerView) article.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.text_label);
    }

    private Activity openTextSettings() throws Exception {
        tab.findViewById(R.id.llTextSettings).performClick();
        return AppHost.open(AppHost.next(tab, 2000));
    }

    @Test
    public void sliderAndDeviceSizeApplyToTheNextArticle() throws Exception {
        // This icon opens Profile over the tabs, and the wait lasts until its text settings entry
        // exists.
        tab.findViewById(R.id.ivBackImgTop).performClick();
        AppHost.waitUntil(1000, () -> tab.findViewById(R.id.llTextSettings) != null);
        Activity settings = openTextSettings();
        SeekBar slider = settings.findViewById(R.id.seekBar);
        TextView sample = settings.findViewById(R.id.tvTemplate);
        float before = sample.getTextSize();
        // Two right-arrow presses step the slider up, ending at level 4, and the preview text
        // grows.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(4, slider.getProgress());
        assertTrue(sample.getTextSize() > before);
        settings.finish();
        // Level 4 is expected to apply to a newly opened article as 15 × 1.3 = 19.5 dp for the
        // first paragraph.
        assertEquals(px(TypedValue.COMPLEX_UNIT_DIP, 15 * 1.3f), firstParagraph(openPinned()).getTextSize(), 0.01f);

        settings = openTextSettings();
        // Turning on device size disables the slider. The next article then uses plain 15 sp,
        // which follows the device's font scale.
        settings.findViewById(R.id.swDynamic).performClick();
        assertFalse(((SeekBar) settings.findViewById(R.id.seekBar)).isEnabled());
        settings.finish();
        assertEquals(px(TypedValue.COMPLEX_UNIT_SP, 15), firstParagraph(openPinned()).getTextSize(), 0.01f);
    }

    @Test
    public void articleTextButtonStepsUpThenWrapsToTheSmallest() throws Exception {
        Activity article = openPinned();
        // Each click steps up to 15 × 1.15 = 17.25 dp, then 15 × 1.3 = 19.5 dp, then wraps to the
        // smallest, 15 × 0.7 = 10.5 dp.
        for (float size : new float[]{15 * 1.15f, 15 * 1.3f, 15 * 0.7f}) {
            article.findViewById(R.id.tvTextSize).performClick();
            AppHost.waitUntil(200, () -> false);
            assertEquals(px(TypedValue.COMPLEX_UNIT_DIP, size), firstParagraph(article).getTextSize(), 0.01f);
        }
        // The title follows the same scale, so after the wrap it is 24 × 0.7 = 16.8 dp.
        assertEquals(px(TypedValue.COMPLEX_UNIT_DIP, 24 * 0.7f), ((TextView) article.findViewById(R.id.title)).getTextSize(), 0.01f);
    }
}
