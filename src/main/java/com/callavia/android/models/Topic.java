/*
 * Describes a topic with Gson-mapped id, label and description, plus a local isChecked selection
 * flag that starts false.
 */
package com.callavia.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Topic {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("label")
    @Expose
    public String label="";
    @SerializedName("description")
    @Expose
    public String description="";
    public boolean isChecked = false;

}
