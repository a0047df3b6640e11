// Stand-in for the Bukkit API: a kind of potion effect, one instance per name.
package org.bukkit.potion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new ConcurrentHashMap<>();
    public static final PotionEffectType INVISIBILITY = getByName("INVISIBILITY");

    private PotionEffectType() {}

    public static PotionEffectType getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(), key -> new PotionEffectType());
    }
}
