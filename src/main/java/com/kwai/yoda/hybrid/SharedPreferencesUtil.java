/*
 * Wraps one private SharedPreferences file, named by SP_DATA_NAME, with typed getters and setters
 * plus JSON helpers for objects, lists and maps. Every method goes through getSp, which opens the
 * file once and caches it, so the Context passed on the first call is the one used afterwards.
 * Object, list and map values become JSON text via GsonUtil and are stored as strings. The
 * matching getters parse that text back and return null, or an empty map, instead of throwing.
 */
package com.kwai.yoda.hybrid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.util.GsonUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPreferencesUtil {

    /**
     * File name and log tag; it is read only when getSp first opens the file, so changing it later
     * has no effect on the cached instance.
     */
    static String SP_DATA_NAME = "yoda_hybrid_sp";

    private static SharedPreferences sSharedPreferences;


    /**
     * Synchronized so concurrent first callers open the file only once; on later calls the context
     * argument is ignored.
     */
    private static synchronized SharedPreferences getSp(Context context) {
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(SP_DATA_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    /**
     * apply() updates memory at once and writes to disk in the background; putLong, putInt and
     * deleteItem use commit(), which writes synchronously on the calling thread.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = getSp(context);
        return sp.getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getLong(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void deleteItem(Context context, String key) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getSp(context);
        return sp.getInt(key, defaultValue);
    }

    /**
     * Exceptions from serialization or storage are logged, not thrown.
     */
    public static <T extends Serializable> void putObject(Context context, String key, T object) {
        try {
            putJson(context, key, object);
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
    }

    /**
     * Returns null when the key is missing or the stored text can't be parsed as objectClass.
     */
    public static <T extends Serializable> T getObject(Context context, String key, Class<T> objectClass) {
        try {
            return get(context, key, objectClass);
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
        return null;
    }

    /**
     * Serializes using the list's runtime object; the overload below passes an explicit element
     * class to GsonUtil.listToJson instead.
     */
    @Deprecated
    public static void putList(Context context, String key, List<?> list) {
        try {
            putJson(context, key, list);
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
    }

    public static <E extends Serializable> void putList(Context context, String key, List<E> list, Class<E> elementClass) {
        try {
            putString(context, key, GsonUtil.listToJson(list, elementClass));
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
    }

    /**
     * TypeToken.getParameterized builds List<objectClass> so Gson knows the element type; without
     * it, elements would come back as generic maps.
     */
    public static <E> List<E> getList(Context context, String key, Class<E> objectClass) {
        try {
            return get(context, key, TypeToken.getParameterized(List.class, objectClass).getType());
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
        return null;
    }

    /**
     * Logs the size and every entry at warning level before storing, so a large map produces many
     * log lines.
     */
    @Deprecated
    public static <K extends Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            YodaLogUtil.w(GsonUtil.class.getSimpleName(), "[YodaDebug]GsonUtil.putMapJson size=" + map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                YodaLogUtil.w(GsonUtil.class.getSimpleName(), "[YodaDebug]GsonUtil.putMapJson entry: " + entry.getKey() + " : " + entry.getValue());
            }
            putJson(context, key, map);
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
    }

    /**
     * Unlike the other writers this one has no try/catch, so exceptions from GsonUtil.mapToJson
     * reach the caller.
     */
    public static <K extends Serializable, V extends Serializable> void putMap(Context context,
                                                                               String key,
                                                                               Map<K, V> map,
                                                                               Class<K> keyObjectClass,
                                                                               Class<V> valueObjectClass) {
        putString(context, key, GsonUtil.mapToJson(map, keyObjectClass, valueObjectClass));
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getMap(Context context, String key, Class<K> keyObjectClass, Class<V> valueObjectClass) {
        try {
            Map<K, V> map = get(context, key, TypeToken.getParameterized(Map.class, keyObjectClass, valueObjectClass).getType());
            // Never returns null: a missing, unparsable or null map becomes a new empty HashMap.
            return map == null ? new HashMap<K, V>() : map;
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
        return new HashMap<>();
    }

    /**
     * Null objects are ignored here and in the overload below, so writing null never clears an
     * existing value; deleteItem does that.
     */
    private static <T> void putJson(Context context, String key, T object, Type type) {
        if (object == null) {
            return;
        }

        String str;
        str = GsonUtil.toJson(object, type);
        YodaLogUtil.w(GsonUtil.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + str);
        putString(context, key, str);
    }

    /**
     * Strings are stored as-is rather than JSON-quoted, so a String written here reads back as its
     * raw text.
     */
    private static <T> void putJson(Context context, String key, T object) {
        if (object == null) {
            return;
        }
        String str;
        if (object instanceof String) {
            str = (String) object;
        } else {
            str = GsonUtil.toJson(object);
        }
        YodaLogUtil.w(GsonUtil.class.getSimpleName(), "[YodaDebug]GsonUtil.putJson str=" + str);
        putString(context, key, str);
    }

    @Deprecated
    private static void put(Context context, String key, Object object) throws IOException {
        if (object == null) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

        baos.close();
        oos.close();

        putString(context, key, productBase64);
    }

    /**
     * Reads the stored string and parses it as type; parse failures are logged and yield null.
     */
    private static <T> T get(Context context, String key, Type type) {
        String productBase64 = getString(context, key);
        try {
            return GsonUtil.fromJson(productBase64, type);
        } catch (Exception e) {
            YodaLogUtil.e(SP_DATA_NAME, e);
        }
        return null;
    }

    @Deprecated
    private static Object get(Context context, String key) throws IOException, ClassNotFoundException {
        String productBase64 = getString(context, key);

        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }

        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object object = ois.readObject();
        bais.close();
        ois.close();
        return object;
    }

}
