/*
 * Turns JSON text read from local files into color-fill item models. readFileText loads a file.
 * parseItemGroups handles a document whose "item_groups" each hold "group_items", and parseItems
 * handles a flat "items" array. Every item gets four resource URLs built from a base URL plus its
 * "resource_identifier" and a fixed suffix. parseItem builds one item the same way from a base URL
 * the caller passes in.
 */
package app.resource.util;

import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.base.TagLogger;
import app.model.artwork.ColorFillItem;
import app.model.artwork.ColorFillSection;
import app.log.LogHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public class ColorFillParser {

    static {
        TagLogger.getClassLogger(ColorFillParser.class);
    }

    /**
     * Builds a single item from an already parsed JSON object, using the supplied base URL instead
     * of reading one from a document.
     */
    public static ColorFillInfo parseItem(String baseUrl, JSONObject singleItem) {
        final String itemId = singleItem.optString("");
        // The opt methods do not throw on absent keys: a missing number becomes 0, a missing
        // boolean false and a missing string empty.
        final int type = singleItem.optInt("type");
        final boolean isHot = singleItem.optBoolean("is_hot");
        final boolean isNew = singleItem.optBoolean("is_new");
        final boolean needUnlock = singleItem.optBoolean("need_unlock");
        final boolean hasColorfulThumb = singleItem.optBoolean("has_colorful_thumb");
        final String publishTime = singleItem.optString("publish_time");
        final String itemName = singleItem.optString("resource_identifier");

        // Each URL is joined from the base URL, a slash, the identifier and a suffix specific to
        // that resource.
        final String thumbUrl = LogHelper.joinParts(baseUrl, "/", itemName, "_draft.png");
        final String pdfUrl = LogHelper.joinParts(baseUrl, "/", itemName, ".svg");
        final String previewImageUrl = LogHelper.joinParts(baseUrl, "/", itemName, "_bottom.png");
        final String colorThumbImageUrl = LogHelper.joinParts(baseUrl, "/", itemName, "_color_thumb.png");

        return new ColorFillInfo(itemId, type, isHot, isNew, needUnlock, hasColorfulThumb, publishTime, itemName, thumbUrl, pdfUrl, previewImageUrl, colorThumbImageUrl);
    }

    /**
     * Returns null when the text is not a valid JSON object, which includes the empty text
     * readFileText returns for an unreadable file.
     */
    public static ColorFillSection parseItemGroups(File file) {
        List<ColorFillItem> groups = new ArrayList<>();
        String fileText = readFileText(file);
        try {
            JSONObject jsonObject = new JSONObject(fileText);
            final String URL = jsonObject.optString("resource_base_url");
            int topGroupId = jsonObject.optInt("top_group_id");
            // The document must contain an "item_groups" array, because optJSONArray yields null
            // otherwise and the length call below would throw a NullPointerException that the
            // JSONException handler does not catch.
            JSONArray itemGroups = jsonObject.optJSONArray("item_groups");

            for (int i = 0; i < itemGroups.length(); i++) {
                // Each entry is cast to JSONObject, so an array element of another type throws
                // ClassCastException.
                JSONObject group = (JSONObject) itemGroups.opt(i);
                int groupId = group.optInt("group_id");
                String groupTitle = group.optString("group_title");
                String groupSubTitle = group.optString("group_subtitle");
                String coverUrl = group.optString("group_cover_image_url");
                JSONArray groupItems = group.optJSONArray("group_items");
                // Each group gets its own list, so the groups never share item lists.
                ArrayList<ColorFillInfo> fillInfos = new ArrayList<>();
                for (int j = 0; j < groupItems.length(); j++) {
                    JSONObject singleItem = (JSONObject) groupItems.opt(j);

                    final String itemId = singleItem.optString("");
                    final int type = singleItem.optInt("type");
                    final boolean isHot = singleItem.optBoolean("is_hot");
                    final boolean isNew = singleItem.optBoolean("is_new");
                    final boolean needUnlock = singleItem.optBoolean("need_unlock");
                    final boolean hasColorfulThumb = singleItem.optBoolean("has_colorful_thumb");
                    final String publishTime = singleItem.optString("publish_time");
                    final String itemName = singleItem.optString("resource_identifier");

                    // With base URL B and identifier "cat", this gives B/cat_draft.png, B/cat.svg,
                    // B/cat_bottom.png and B/cat_color_thumb.png.
                    final String thumbUrl = URL + "/" + itemName + "_draft.png";
                    final String pdfUrl = URL + "/" + itemName + ".svg";
                    final String previewImageUrl = URL + "/" + itemName + "_bottom.png";
                    final String colorThumbImageUrl = URL + "/" + itemName + "_color_thumb.png";

                    fillInfos.add(new ColorFillInfo(itemId, type, isHot, isNew, needUnlock, hasColorfulThumb, publishTime, itemName, thumbUrl, pdfUrl, previewImageUrl, colorThumbImageUrl));
                }

                // Groups are added in the order they appear in the array.
                groups.add(new ColorFillItem(groupId, groupTitle, groupSubTitle, coverUrl, fillInfos));
            }
            // The section keeps the base URL and the top group id alongside the parsed groups.
            return new ColorFillSection(URL, topGroupId, groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the JSON text could not be parsed.
        return null;
    }

    /**
     * Reads the file as UTF-8 one line at a time. readLine drops the line terminators, so the
     * lines are joined with nothing between them. JSON meaning is unchanged by this, because raw
     * newlines may only appear there as whitespace.
     */
    public static String readFileText(File file) {
        StringBuilder fileText = new StringBuilder();
        // The try-with-resources block closes the file stream on every path.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String text;
            while ((text = bufferedReader.readLine()) != null) {
                fileText.append(text);
            }
        } catch (IOException e) {
            // On an IOException, the text read so far is returned, which may be empty.
            e.printStackTrace();
        }
        return fileText.toString();
    }

    /**
     * Unlike parseItemGroups, this returns an empty list instead of null when the text is not
     * valid JSON.
     */
    public static List<ColorFillInfo> parseItems(File file) {
        List<ColorFillInfo> items = new ArrayList<>();
        String fileText = readFileText(file);
        try {
            JSONObject object = new JSONObject(fileText);
            final String URL = object.optString("resource_base_url");
            // The document must contain an "items" array, for the same reason as in
            // parseItemGroups.
            JSONArray itemArr = object.optJSONArray("items");

            for (int i = 0; i < itemArr.length(); i++) {
                JSONObject singleItem = (JSONObject) itemArr.opt(i);

                final String itemId = singleItem.optString("");
                final int type = singleItem.optInt("type");
                final boolean isHot = singleItem.optBoolean("is_hot");
                final boolean isNew = singleItem.optBoolean("is_new");
                final boolean needUnlock = singleItem.optBoolean("need_unlock");
                final boolean hasColorfulThumb = singleItem.optBoolean("has_colorful_thumb");
                final String publishTime = singleItem.optString("publish_time");
                final String itemName = singleItem.optString("resource_identifier");

                final String thumbUrl = URL + "/" + itemName + "_draft.png";
                final String pdfUrl = URL + "/" + itemName + ".svg";
                final String previewImageUrl = URL + "/" + itemName + "_bottom.png";
                final String colorThumbImageUrl = URL + "/" + itemName + "_color_thumb.png";

                items.add(new ColorFillInfo(itemId, type, isHot, isNew, needUnlock, hasColorfulThumb, publishTime, itemName, thumbUrl, pdfUrl, previewImageUrl, colorThumbImageUrl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

}
