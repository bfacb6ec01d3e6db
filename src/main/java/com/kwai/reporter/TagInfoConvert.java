/*
 * Stores a TagInfo list as one text column: each entry is serialized to JSON with Gson, and
 * entries are joined by ",,". On read, the text is split on the same separator and each piece is
 * parsed back. A null or empty list is stored as "", which reads back as null.
 */
package com.kwai.reporter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.obiwanio.StringBuilderHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TagInfoConvert implements PropertyConverter<List<TagInfo>, String> {
    private static final Gson GSON = new Gson();

    private static final String REGEX = ",,";

    @Override
    public List<TagInfo> convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        }
        // Pieces that fail to parse are printed and skipped, so the list read back can be shorter
        // than the one written.
        String[] tagInfoStrings = databaseValue.split(REGEX);
        List<TagInfo> tagInfoList = new ArrayList<>();
        for (String tagInfoString : tagInfoStrings) {
            try {
                TagInfo tagInfo = GSON.fromJson(tagInfoString, TagInfo.class);
                tagInfoList.add(tagInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tagInfoList;
    }

    @Override
    public String convertToDatabaseValue(List<TagInfo> entityProperty) {
        if (entityProperty == null || entityProperty.isEmpty()) {
            return "";
        } else {
            StringBuilder stringBuilder = StringBuilderHolder.getLocal();
            for (TagInfo tagInfo : entityProperty) {
                String str = GSON.toJson(tagInfo);
                stringBuilder.append(str).append(REGEX);
            }
            String result = stringBuilder.toString();
            // Drops the trailing separator; e.g. two entries give "{...},,{...}".
            int index = result.lastIndexOf(REGEX);
            return result.substring(0, index);
        }

    }
}
