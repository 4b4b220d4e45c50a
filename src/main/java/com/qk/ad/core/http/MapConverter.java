/*
 * Turns a map of objects into the string map that form posts take; String.valueOf gives "7" for
 * the Integer 7, and null values are dropped.
 */
package com.qk.ad.core.http;

import java.util.HashMap;
import java.util.Map;

public final class MapConverter {

    // Each value as its text; null values are left out.
    public static Map<String, String> toStringMap(HashMap<String, Object> data) {
        Map<String, String> converted = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                converted.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return converted;
    }

}
