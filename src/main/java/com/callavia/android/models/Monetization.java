/*
 * Exposes ad unit names and intervals for e-edition, media collection and article pages,
 * substituting fixed defaults when a section or a value is missing. Intervals are stored as boxed
 * Integers so an absent value stays null and can be told apart from 0. Each getter checks for null
 * before unboxing.
 */
package com.callavia.android.models;

public class Monetization {
    private EEditionPageAds eedition_page_ads;
    private MediaPageAds media_page_ads;
    private ArticlePageAds article_page_ads;

    public String getCollectionAdUnit(){
        if (media_page_ads != null && media_page_ads.collection_page_ad_unit != null)
            return media_page_ads.collection_page_ad_unit;

        return "";
    }

    public int getCollectionAdInterval(){
        // Unboxes only after the null check. A missing media section or interval gives 3.
        if (media_page_ads != null && media_page_ads.collection_page_interval != null)
            return media_page_ads.collection_page_interval;
        
        return 3;
    }

    public String getArticleAdUnit(){
        if (article_page_ads != null && article_page_ads.inline_article_ad_unit != null)
            return article_page_ads.inline_article_ad_unit;

        return "";
    }

    public int getArticleAdInterval(){
        if (article_page_ads != null && article_page_ads.inline_article_interval != null)
            return article_page_ads.inline_article_interval;

        // A missing article section or inline interval gives 5.
        return 5;
    }

    public boolean isParagraphAds(){
        // A case-sensitive match on paragraph. Any other type, or a missing one, gives false.
        if (article_page_ads != null && article_page_ads.inline_article_type != null)
            return article_page_ads.inline_article_type.equals("paragraph");
        else
            return false;
    }

    public String getEEditionPageAdUnit(){
        if (eedition_page_ads != null && eedition_page_ads.eedition_reader_sticky_ad_unit != null)
            return eedition_page_ads.eedition_reader_sticky_ad_unit;

        return "";
    }

    public int getEEditionPageInterval(){
        if (eedition_page_ads != null && eedition_page_ads.eedition_reader_sticky_interval != null)
            return eedition_page_ads.eedition_reader_sticky_interval;
        
        // Unlike the other two intervals, the e-edition default is 0.
        return 0;
    }

    public static class EEditionPageAds{
        public String eedition_reader_sticky_ad_unit;
        public Integer eedition_reader_sticky_interval;
    }

    public static class MediaPageAds{
        public String collection_page_ad_unit;
        public Integer collection_page_interval;
    }

    public static class ArticlePageAds{
        public String article_header_ad_unit;
        public Integer article_header_interval;
        public String inline_article_ad_unit;
        public Integer inline_article_interval;
        public String inline_article_type;
    }
}
