// Stand-in for Minecraft's NBT compound: named values, where a missing key reads 0, "" or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Only a value stored by putBoolean reads true here; Minecraft reads any nonzero numeric tag,
     * such as a long, as true.
     */
    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
