/*
 * Turns client log messages into JSON strings with snake_case keys. Each public getter passes its
 * message to convert2JsonString. That method serializes the message with Gson, parses the text
 * back into a JsonObject tree and renames every key from lowerCamel to lower_underscore, recursing
 * through objects and arrays, before returning the text.
 */
package kuaishou.perf.sdk;

import com.google.common.base.CaseFormat;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

import java.util.Map;

public final class PerfLoggerContext {

    public static final String ACTION_FPS = "action_fps";
    public static final String ACTION_BLOCK = "action_block";
    public static final String ACTION_SP = "action_sp";
    public static final String ACTION_THREAD = "action_thread";
    public static final String ACTION_ACTIVITY = "action_activity";
    public static final String ACTION_FD = "action_fd";
    public static final String ACTION_MEM = "action_mem";
    public static final String ACTION_BATTERY = "action_battery";
    public static final String ACTION_MONITOR_STATUS = "action_monitor_status";

    public static  String getMainThreadBlockEventString(ClientStat.MainThreadBlockEvent event) {
        return convert2JsonString(event);
    }

    public static String getActivityLaunchEventString(ClientStat.ActivityLaunchEvent event) {
        return convert2JsonString(event);
    }

    public static String getPerformanceMonitoringStatusString(ClientBase.PerformanceMonitoringStatus status) {
        return convert2JsonString(status);
    }

    public static String getBatteryStatEventString(ClientStat.BatteryStatEvent event) {
        return convert2JsonString(event);
    }



    public static String getFrameRateStatEventString(ClientStat.FrameRateStatEvent event) {
        return convert2JsonString(event);
    }




    /**
     * Builds a new object and leaves the input unchanged. For example,
     * activityLaunchMonitoringEnabled becomes activity_launch_monitoring_enabled and process stays
     * process. Nested objects and arrays are converted recursively, while primitives and nulls are
     * copied unchanged. If two keys map to the same snake_case name, the later one replaces the
     * earlier in the result.
     */
    private static JsonObject jsonObjectToSnakeCaseJsonObject(JsonObject jsonObject) {
        JsonObject snakceCaseJsonObject = new JsonObject();

        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {

            JsonElement jsonElement = entry.getValue();
            String fieldName = CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, entry.getKey());
            if (jsonElement.isJsonObject()) {
                JsonObject nestedTransformedJsonObject = jsonObjectToSnakeCaseJsonObject(jsonElement.getAsJsonObject());
                snakceCaseJsonObject.add(fieldName, nestedTransformedJsonObject);
            } else if (jsonElement.isJsonArray()) {
                snakceCaseJsonObject.add(fieldName,jsonArrayToSnakeCaseJsonArray(jsonElement.getAsJsonArray()));
            } else {
                snakceCaseJsonObject.add(fieldName, jsonElement);
            }
        }

        return snakceCaseJsonObject;
    }



    /**
     * Only object elements are copied, so numbers, strings, nulls and nested arrays are left out:
     * [1, {"aB": 2}] becomes [{"a_b": 2}].
     */
    private static JsonArray jsonArrayToSnakeCaseJsonArray(JsonArray jsonArray) {
        JsonArray newJsonArray = new JsonArray();
        for (int index=0; index < jsonArray.size(); index++) {
            if (jsonArray.get(index).isJsonObject()) {
                JsonObject nestedObject = jsonArray.get(index).getAsJsonObject();
                newJsonArray.add(jsonObjectToSnakeCaseJsonObject(nestedObject));
            }
        }
        return newJsonArray;
    }



    /**
     * Shared by all calls; Gson writes fields under their Java field names and by default omits
     * null fields, so absent message fields do not appear in the output.
     */
    private static JsonParser sJsonParser = new JsonParser();
    private static Gson sGson = new Gson();
    /**
     * A null src serializes to "null", which parses to JsonNull, and getAsJsonObject then throws
     * IllegalStateException; every src must serialize to a JSON object.
     */
    private static String convert2JsonString(Object src) {
        return  (PerfLoggerContext.jsonObjectToSnakeCaseJsonObject(sJsonParser.parse(sGson.toJson(src)).getAsJsonObject())).toString();
    }

}
