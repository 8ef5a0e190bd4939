/*
 * Models a configurable alert banner: link and audio URLs, a player mode, a schedule, and color
 * strings. isActive decides from the schedule whether the banner is live now. The show/isAudio
 * methods combine that with the URL fields and the video_player value. Each color getter parses
 * its hex string when valid and otherwise returns a fixed default. The inactive colors fall back
 * to the active ones.
 */
package com.callavia.android.models;

import android.graphics.Color;

import com.callavia.android.utilities.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlertBanner {

    public String feed;
    public String video_player;
    public String url;
    public String text;
    public String color;
    public String background;
    public String label_text;
    public String label_color;
    public String label_background;
    public String inactive_text;
    public String inactive_color;
    public String inactive_background;
    public String audio_url;
    public List<Schedule> scheduleList;

    public static class Schedule {
        public String begin;
        public String end;
        public String url;
        public String key;
        public String title;
    }

    /**
     * A banner without a feed counts as always active. Otherwise it is active only while some
     * schedule window contains the current time.
     */
    public boolean isActive() {
        if (feed == null)
            return true;

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date dateFrom;
        Date dateTo;
        Date now;

        // With a feed but no schedule, the banner is never active.
        if (scheduleList == null)
            return false;

        for (Schedule schedule : scheduleList) {
            try {
                // Begin and end are read as UTC in the "yyyy-MM-dd HH:mm" pattern, whatever the
                // device time zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateFrom = format.parse(schedule.begin);
                dateTo = format.parse(schedule.end);
                now = new Date();
                // The bounds are strict, so a window is inactive at exactly its begin or end
                // instant. An entry that fails to parse is skipped, and later entries are still
                // checked.
                if (now.after(dateFrom) && now.before(dateTo))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * The live player needs a non-empty url, video_player set to "enabled", and an active
     * schedule.
     */
    public boolean showLivePlayer() {
        if (url == null || url.isEmpty())
            return false;

        if (url.endsWith(".m3u8") && url.endsWith(".mp4"))
            return false;

        return video_player != null && video_player.equals("enabled") && isActive();
    }

    /**
     * Returns false only when both url and audio_url are empty. Otherwise the result depends
     * solely on video_player being "disabled", and the schedule is not consulted.
     */
    public boolean showLiveBanner() {
        if (url == null || url.isEmpty())
            if (audio_url == null || audio_url.isEmpty())
                return false;

        return video_player != null && video_player.equals("disabled");
    }

    /**
     * True only for an audio-only banner: url empty and audio_url non-empty.
     */
    public boolean isAudio() {
        if (url == null || url.isEmpty())
            if (audio_url != null && !audio_url.isEmpty()) {
                return true;

            }
        return false;
    }

    /**
     * Each color getter returns the parsed value only when the hex check passes, so a malformed
     * string gets the default instead.
     */
    public int getTextColor() {
        if (Utility.isValidHexColorCode(this.color))
            return Utility.parseColor(this.color);

        return Color.parseColor("#ffffff");
    }

    public int getBackgroundColor() {
        if (Utility.isValidHexColorCode(this.background))
            return Utility.parseColor(this.background);

        return Color.parseColor("#000000");
    }


    public int getLabelTextColor() {
        if (Utility.isValidHexColorCode(this.label_color))
            return Utility.parseColor(this.label_color);

        return Color.parseColor("#ffffff");
    }

    public int getLabelBackgroundColor() {
        if (Utility.isValidHexColorCode(this.label_background))
            return Utility.parseColor(this.label_background);

        return Color.parseColor("#d61b1b");
    }

    /**
     * An invalid or missing inactive color reuses the active color, which may itself be a default.
     */
    public int getInactiveTextColor() {
        if (Utility.isValidHexColorCode(this.inactive_color))
            return Utility.parseColor(this.inactive_color);

        return getTextColor();
    }

    public int getInactiveBackgroundColor() {
        if (Utility.isValidHexColorCode(this.inactive_background))
            return Utility.parseColor(this.inactive_background);

        return getBackgroundColor();
    }

    /**
     * Audio-only banners return audio_url. Otherwise url is returned, or "" when url is null, so
     * callers never get null.
     */
    public String getLiveStreamUrl() {
        if (isAudio())
            return audio_url;
        else if (url != null)
            return url;

        return "";
    }
}
