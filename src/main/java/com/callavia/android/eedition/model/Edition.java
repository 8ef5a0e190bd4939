/*
 * Holds one edition record read from JSON by Gson, mapping each field from a snake_case key with
 * @SerializedName. Getters and setters only read and write fields; getFormattedDate is the one
 * method that computes anything.
 */
package com.callavia.android.eedition.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Edition implements Serializable {

    @SerializedName("edition_date")
    @Expose
    private String editionDate;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pdf_download_url")
    @Expose
    private String pdfDownloadUrl;
    @SerializedName("preview")
    @Expose
    private String preview;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Parses editionDate as year-month-day, then reformats it as abbreviated month name, two-digit
     * day, comma and four-digit year, both in the default locale. If parsing fails, the stack
     * trace is printed and an empty string is returned.
     */
    public String getFormattedDate() {

        // Stays empty unless parsing succeeds, which makes it the fallback result.
        String dateString = "";

        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        SimpleDateFormat newFormat =
                new SimpleDateFormat("MMM dd, yyyy",   Locale.getDefault());

        try {
            Date date = formatter.parse(editionDate);

            if (date != null) {

                dateString = newFormat.format(date);

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public String getId() {
        return id;
    }

    public String getPdfDownloadUrl() {
        return pdfDownloadUrl;
    }

    public String getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setEditionDate(String editionDate) {
        this.editionDate = editionDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPdfDownloadUrl(String pdfDownloadUrl) {
        this.pdfDownloadUrl = pdfDownloadUrl;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
