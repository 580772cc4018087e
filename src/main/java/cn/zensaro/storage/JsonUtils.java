/*
 * Wraps two Gson instances behind static helpers for JSON text and trees. plainGson maps every
 * field and serves most readers. exposedGson handles only fields marked with Gson's Expose
 * annotation and serves the exposed variants and toJsonElement. fromJsonList parses an array and
 * hands each element, as text, to a caller-supplied JsonItemParser.
 */
package cn.zensaro.storage;

import cn.zensaro.support.google.gson.Gson;
import cn.zensaro.support.google.gson.GsonBuilder;
import cn.zensaro.support.google.gson.JsonArray;
import cn.zensaro.support.google.gson.JsonElement;
import cn.zensaro.support.google.gson.JsonSyntaxException;
import cn.zensaro.support.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import cn.zensaro.core.log.Logger;

public final class JsonUtils {
    /**
     * Created once at class load and shared by all callers; Gson instances are thread-safe.
     */
    private static Gson plainGson;
    private static Gson exposedGson;
	private static final String[] decodedStrings;
    static {
        decodedStrings = new String[]{
                decode(""),
                decode("")
        };
        plainGson = new GsonBuilder().create();
        exposedGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    // Strings are stored XOR-ed with a five-step key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[n] = (char) (key ^ chars[n]);
        }
        return new String(chars).intern();
    }

	/**
	 * Serializes with the Expose filter, while both fromJsonElement overloads read with plainGson,
	 * so a tree built here may lack fields the reader would accept.
	 */
	public static JsonElement toJsonElement(Object o) {
		return exposedGson.toJsonTree(o);
	}

	public static <T> T fromJsonElement(JsonElement je, TypeToken<T> type) {
		return plainGson.fromJson(je, type.getType());
	}

	public static <T> T fromJsonElement(JsonElement je, Class<T> clz) {
		return plainGson.fromJson(je, clz);
	}

	/**
	 * Gson returns null for null or empty input, which callers of these readers have to handle.
	 */
	public static <T> T fromJson2(String json, TypeToken<T> type) {
    	return plainGson.fromJson(json, type.getType());
    }

    public static <T> T fromJson3(String json, Class<T> clz) {
        return plainGson.fromJson(json, clz);
    }

    // On a failure while reading the items, the items read so far are returned
    public static <T> Collection<T> fromJsonList(String json,
    		JsonItemParser<T> parser) {
        Collection<T> list = null;
    	try {
            JsonArray jsonArray = fromJson3(json, JsonArray.class);
            if (jsonArray == null) {
                return null;
            }
            list = new ArrayList<T>();
            for (JsonElement je: jsonArray) {
                // Each element goes back through toString, so the parser receives JSON text rather
                // than a tree.
                T t = parser.fromJson(je.toString());
                if (t == null) {
                    return null;
                }
                list.add(t);
            }
            return list;
        } catch (Exception ex) {
            Logger.error(decodedStrings[0], new StringBuilder().append(decodedStrings[1]).append(ex.getMessage()).toString());
            ex.printStackTrace();
        }
    	return list;
    }

    /**
     * Unlike the other readers, this one declares the JsonSyntaxException that Gson throws on
     * malformed text.
     */
    public static Map<String, String> fromJsonMap(String json) throws JsonSyntaxException {
    	return plainGson.fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
    }

    public static <T> T fromExposedJson(String json, TypeToken<T> type) {
    	return exposedGson.fromJson(json, type.getType());
    }

    public static <T> T fromExposedJson(String json, Class<T> clz) {
    	return exposedGson.fromJson(json, clz);
    }

    public static String toExposedJson(Object o) {
    	return exposedGson.toJson(o);
    }

    public static String toJson(Object o) {
    	return plainGson.toJson(o);
    }

    /**
     * Called once per array element by fromJsonList; returning null makes the whole list result
     * null.
     */
    public static interface JsonItemParser<T extends Object> {
        T fromJson(String json);
    }

}
