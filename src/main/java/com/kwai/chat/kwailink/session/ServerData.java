/*
 * Holds a list of server profiles read from one key of a JSON object, together with the object's
 * "ts" timestamp, and writes them back in the same shape. The constructor fixes which key is used.
 * parseJSONString fills mServers and mTimeStamp, and toJSONObject and toJSONString rebuild an
 * object that parseJSONString can read again.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.data.JSONable;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server列表数据保存类，数据结构为JSON字符串，解析后得到服务器列表连同timeStamp一同保存
 *
 */
public class ServerData implements JSONable {

    protected long mTimeStamp = 0;
    /**
     * Null when the last parse found no array or an empty one; otherwise it holds one entry per
     * non-empty string element.
     */
    protected List<ServerProfile> mServers;
    private final String mServerType;

    public ServerData(String serverType) {
        mServerType = serverType;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    @Override
    public boolean parseJSONString(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key and an empty array both end with mServers set to null, replacing any
            // earlier list.
            JSONArray jsonArray = jsonObject.optJSONArray(mServerType);
            if (jsonArray != null && jsonArray.length() > 0) {
                mServers = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as a string and handed whole to ServerProfile, which
                    // matches toJSONObject storing each profile as a JSON string rather than as a
                    // nested object.
                    String profileJsonData = jsonArray.getString(i);

                    if (!TextUtils.isEmpty(profileJsonData)) {
                        ServerProfile profile = new ServerProfile(profileJsonData);
                        mServers.add(profile);
                    }
                }
            } else {
                mServers = null;
            }
            //解析时间戳
            long sd = jsonObject.optLong("ts");
            setTimeStamp(sd);

            return true;
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
        }

        return false;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // With no servers the key is left out entirely while "ts" is still written, so an
            // empty instance serializes as {"ts":0}.
            if (mServers != null && !mServers.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (ServerProfile profile : mServers) {
                    if (profile == null) {
                        continue;
                    }
                    String profileJsonData = profile.toJSONString();
                    if (TextUtils.isEmpty(profileJsonData)) {
                        continue;
                    }
                    jsonArray.put(profileJsonData);
                }
                jsonObject.put(mServerType, jsonArray);
            }
            jsonObject.put("ts", getTimeStamp());
        } catch (Exception e) {
            KwaiLinkLog.e("", e);
        }
        return jsonObject;
    }

    @Override
    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public String toString() {
        return "[" + mServerType + " = " + StringUtils.join(mServers, ";")
                + ",timeStamp = " + getTimeStamp() + "" + "]";
    }

}
