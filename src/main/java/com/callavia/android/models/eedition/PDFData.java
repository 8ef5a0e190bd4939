/*
 * Serializable model holding a file string, a status string and an Integer fraction, read through
 * getters without setters.
 */
package com.callavia.android.models.eedition;

import java.io.Serializable;

public class PDFData implements Serializable
{
    private String file;

    private String status;

    private Integer fraction;

    public String getStatus()
    {
        return status;
    }

    public String getFile()
    {
        return file;
    }

    public Integer getFraction()
    {
        return fraction;
    }

}
