/*
 * Parses articles with Gson from JSON built in each test and checks Article's rules for children
 * and content. The helper parse wraps a type and child objects in an article whose content embeds
 * one video asset. No Android runtime is involved.
 */
package com.callavia.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** The article reader's rules for the children it shows as a cover or a slider. */
public class ArticleTest {

    /**
     * The content's embedded asset id differs from the child id embed only in case, and the test
     * expects that child dropped, so the match ignores case.
     */
    private static Article parse(String type, String children) {
        return new Gson().fromJson("{\"id\":\"a1\",\"type\":\"" + type + "\",\"title\":\"T\",\"flags\":[],"
                + "\"content\":[{\"type\":\"asset\",\"properties\":{\"asset_id\":\"EMBED\",\"asset_type\":\"video\"}}],"
                + "\"relationships\":{\"child\":[" + children + "]}}", Article.class);
    }

    @Test
    public void childrenSkipEmbeddedAssetsAndPutVideosFirst() {
        Article article = parse("article", "{\"id\":\"i1\",\"asset_type\":\"image\"},{\"id\":\"embed\",\"asset_type\":\"video\"},"
                + "{\"id\":\"v1\",\"asset_type\":\"video\"},{\"id\":\"i2\",\"asset_type\":\"image\"}");
        List<Article.Child> children = article.getChildren();
        // Four children go in and three come out: the embedded one is dropped, the video comes
        // first, and the images keep their order.
        assertEquals(3, children.size());
        assertEquals("v1", children.get(0).getId());
        assertEquals("i1", children.get(1).getId());
        assertEquals("i2", children.get(2).getId());
    }

    @Test
    public void collectionOfImagesOnlyIsAnImageCollection() {
        // Only a collection whose children are images counts; a video child, or the article type,
        // does not.
        assertTrue(parse("collection", "{\"id\":\"i1\",\"asset_type\":\"image\"}").isImageCollection());
        assertFalse(parse("collection", "{\"id\":\"v1\",\"asset_type\":\"video\"}").isImageCollection());
        assertFalse(parse("article", "{\"id\":\"i1\",\"asset_type\":\"image\"}").isImageCollection());
        // an article that the server sends without relationships has no children
        Article plain = new Gson().fromJson("{\"id\":\"a1\",\"type\":\"article\",\"content\":[]}", Article.class);
        assertTrue(plain.getChildren().isEmpty());
    }

    @Test
    public void contentThatIsNoListOfObjectsIsSkippedNotFatal() {
        Gson gson = new Gson();
        // Content given as a string, as null, or as a list with non-object elements is filtered
        // instead of failing the parse; only the one object survives.
        assertTrue(gson.fromJson("{\"id\":\"a1\",\"content\":\"<p>x</p>\"}", Article.class).content.isEmpty());
        assertTrue(gson.fromJson("{\"id\":\"a1\",\"content\":null}", Article.class).content.isEmpty());
        List<Content> content = gson.fromJson("{\"id\":\"a1\",\"content\":[\"text\",[1],{\"type\":\"para\"},7]}", Article.class).content;
        assertEquals(1, content.size());
        assertEquals("para", content.get(0).type);
    }
}
