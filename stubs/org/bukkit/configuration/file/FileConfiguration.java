// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public record FileConfiguration(Object root) {

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number value ? value.longValue() : def;
    }

    public String getString(String path, String def) {
        return get(path) instanceof String value ? value : def;
    }

    /**
     * Puts the key at the top level as given; Bukkit splits dotted paths into nested sections.
     */
    public void set(String key, Object value) {
        ((Map<String, Object>) root).put(key, value);
    }

    public List<String> getStringList(String path) {
        return get(path) instanceof List<?> list ? (List<String>) list : List.of();
    }
}
