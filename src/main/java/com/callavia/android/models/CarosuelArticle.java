/*
 * Serializable holder of one carousel article's title, URLs, asset id and type.
 */
package com.callavia.android.models;

import java.io.Serializable;

public class CarosuelArticle implements Serializable {

    public String title;
    public String url;
    public String resourceUrl;
    public String assetId;
    public String type;

}
