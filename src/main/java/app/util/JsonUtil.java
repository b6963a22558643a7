/*
 * Converts objects to JSON and back through a single shared static Gson instance.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Json转换工具。
 */
public class JsonUtil {

    /**
     * A plain new Gson, so serialization uses Gson's default settings.
     */
    public static Gson gson = new Gson();

    /**
     * 对象转json字符串
     */
    public static <T> String toJson(T src) {
        return gson.toJson(src);
    }

    /**
     * JSON转换对象。
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSyntaxException {
        // Malformed input raises JsonSyntaxException to the caller instead of returning null.
        return gson.fromJson(json, clazz);
    }

}
