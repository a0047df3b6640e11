// Stand-in for the Bukkit API: the event handlers of every plugin, which the server calls.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    /** One @EventHandler method of a registered listener. */
    public static final class Handler {
        public final Plugin plugin;
        public final Listener listener;
        public final Method method;

        public Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    public static final List<Handler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(handler -> handler.plugin == plugin);
    }
}
