// Stand-in for the Bukkit API: an enchantment, one instance per name.
package org.bukkit.enchantments;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Enchantment {
    private static final Map<String, Enchantment> BY_NAME = new ConcurrentHashMap<>();
    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(), Enchantment::new);
    }
}
