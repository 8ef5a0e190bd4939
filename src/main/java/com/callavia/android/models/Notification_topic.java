/*
 * Describes one notification topic with Gson-mapped id, label and topic fields, plus a local
 * isChecked flag that starts false.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification_topic {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("label")
    @Expose
    public Object label;
    @SerializedName("topic")
    @Expose
    public String topic;
    public boolean isChecked = false;

}
