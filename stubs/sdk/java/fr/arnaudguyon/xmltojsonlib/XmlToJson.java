// Stand-in for the XmlToJson library (not served by the registry): converts XML to an org.json
// object with the platform's pull parser. The root element becomes the only key; attributes become
// properties, repeated sibling elements a JSONArray, text-only elements strings, and text beside
// attributes or child elements a "content" property.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(String xml) {
        JSONObject result = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            if (parser.nextTag() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                result = new JSONObject().put(name, readElement(parser));
            }
        } catch (XmlPullParserException | IOException | JSONException e) {
            e.printStackTrace();
        }
        json = result;
    }

    /**
     * The converted XML, or null when the XML could not be read.
     */
    public JSONObject toJson() {
        return json;
    }

    /**
     * Reads the element the parser stands on, up to its end tag.
     */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                Object child = readElement(parser);
                Object existing = object.opt(name);
                if (existing == null) {
                    object.put(name, child);
                } else if (existing instanceof JSONArray) {
                    ((JSONArray) existing).put(child);
                } else {
                    object.put(name, new JSONArray().put(existing).put(child));
                }
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document");
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            return new XmlToJson(xml);
        }
    }
}
