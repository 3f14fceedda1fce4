package common;

import java.util.HashMap;
import java.util.Map;

/** Hands objects over inside the process by key, where an Intent can't carry them. */
public final class DataHolder {
    public static final Map<String, Object> data = new HashMap<>();

    public static void put(Object value, String key) {
        data.put(key, value);
    }
}
