// Stand-in for the Essentials plugin: keeps one User per player.
package com.earth2me.essentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    private final Map<Object, User> users = new ConcurrentHashMap<>();

    public User getUser(Object base) {
        return users.computeIfAbsent(base, key -> new User());
    }
}
