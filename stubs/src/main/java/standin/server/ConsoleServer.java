// Stand-in for a Bukkit server, the host's part only: loads plugin jars by their plugin.yml,
// enables them, passes events to their handlers and runs console lines against players that exist
// only in memory. No world, network or game rules.
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager {
    private final PrintStream out;
    private final Logger log = Logger.getLogger("Minecraft");
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, ConsolePlayer> players = new HashMap<>();
    private final Handler logPrinter = new Handler() {
        public void publish(LogRecord record) {
            out.println("[" + record.getLevel() + "] " + record.getMessage()
                    + (record.getThrown() == null ? "" : ": " + record.getThrown()));
        }

        public void flush() {}

        public void close() {}
    };
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(getName(), message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public ConsoleServer(PrintStream out) {
        this.out = out;
        log.setUseParentHandlers(false);
        log.addHandler(logPrinter);
        Bukkit.setServer(this);
    }

    /** Arguments: plugin jars, and the word Essentials to install the Essentials stand-in first. */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(System.out);
        server.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                if (!line.trim().isEmpty()) {
                    server.dispatchCommand(server.console, line.trim());
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** Loads each jar or class folder named, Essentials first when named, then enables them all. */
    public void start(String... args) throws Exception {
        if (Arrays.asList(args).contains("Essentials")) {
            install(new Essentials(), "Essentials", null);
        }
        for (String arg : args) {
            if (!arg.equals("Essentials")) {
                load(new File(arg));
            }
        }
        // Enables in insertion order and reads no depend or softdepend entries, unlike Bukkit,
        // which orders enabling by them; Essentials goes first only because it is installed first.
        for (JavaPlugin plugin : plugins.values()) {
            log.info("Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    private void load(File path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        install(plugin, (String) description.get("name"), loader);
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        for (Object name : declared == null ? Collections.emptySet() : declared.keySet()) {
            // The command gets no executor until the plugin sets one, unlike Bukkit, where a
            // plugin command uses its owning plugin as executor by default.
            commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
    }

    private void install(JavaPlugin plugin, String name, URLClassLoader loader) {
        plugin.init(this, name, loader);
        plugins.put(name, plugin);
    }

    /** Disables every plugin and drops its handlers. */
    public void stop() {
        // Disables in load order, unlike Bukkit, which disables plugins in reverse load order.
        for (JavaPlugin plugin : plugins.values()) {
            log.info("Disabling " + plugin.getName());
            plugin.onDisable();
            HandlerList.unregisterAll(plugin);
        }
        plugins.clear();
        log.removeHandler(logPrinter);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods finds public methods only, unlike Bukkit, which also registers the listener
        // class's own non-public handler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                HandlerList.HANDLERS.add(new HandlerList.Handler(plugin, listener, method));
            }
        }
    }

    /** Passes the event to every handler that takes it; true when it ends cancelled. */
    private boolean fire(Event event) {
        // Handlers run in registration order with no priorities and no ignoreCancelled, unlike
        // Bukkit, which sorts by priority and can skip already-cancelled events.
        for (HandlerList.Handler handler : HandlerList.HANDLERS) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    log.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getName(), e.getCause());
                }
            }
        }
        return event.isCancelled();
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** A player by name, online from its first mention. */
    public ConsolePlayer player(String name) {
        return players.computeIfAbsent(name, key -> new ConsolePlayer(key, this));
    }

    void print(String name, String message) {
        out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
    }

    /** Runs a plugin's command through its executor, else, for the console, one of its own lines. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = getPluginCommand(words[0]);
        if (command != null) {
            // The command's permission is not checked here, unlike Bukkit, which refuses a sender
            // who lacks the permission declared in plugin.yml.
            return command.getExecutor().onCommand(sender, command, words[0], args);
        }
        if (sender != console || !consoleLine(words[0], args)) {
            sender.sendMessage("Unknown command");
            return false;
        }
        return true;
    }

    private boolean consoleLine(String label, String[] a) {
        switch (label) {
            case "op":
                player(a[0]).op = true;
                return true;
            case "gamemode":
                player(a[1]).setGameMode(GameMode.valueOf(a[0].toUpperCase()));
                return true;
            case "fly":
                player(a[0]).setFlying(!player(a[0]).isFlying());
                return true;
            case "give":
                give(player(a[0]), a);
                return true;
            case "inv":
                for (ItemStack item : player(a[0]).slots) {
                    if (item != null) {
                        out.println(a[0] + ": " + item);
                    }
                }
                return true;
            case "hit":
                return report(a[0] + " hits " + a[1], new EntityDamageByEntityEvent(player(a[0]), player(a[1])));
            case "shoot":
                LivingEntity shooter = player(a[0]);
                Arrow arrow = () -> shooter;
                return report(a[0] + " shoots " + a[1], new EntityDamageByEntityEvent(arrow, player(a[1])));
            case "click":
                return report(a[0] + " " + a[1], new PlayerInteractEvent(player(a[0]), Action.valueOf(a[1])));
            case "throw":
                return report(a[0] + " throws " + a[1], new PotionSplashEvent(potion(player(a[0]), a[1])));
            case "sudo":
                dispatchCommand(player(a[0]), String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
                return true;
            default:
                return essentials(label, a);
        }
    }

    /** give P ID[:DATA] [AMOUNT] [ENCHANTMENT:LEVEL ...] into the first free slot. */
    private void give(ConsolePlayer player, String[] a) {
        String[] id = a[1].split(":");
        int next = 2;
        int amount = a.length > 2 && !a[2].contains(":") ? Integer.parseInt(a[next++]) : 1;
        ItemStack item = new ItemStack(Integer.parseInt(id[0]), amount, id.length > 1 ? Short.parseShort(id[1]) : 0);
        for (; next < a.length; next++) {
            String[] enchantment = a[next].split(":");
            item.addUnsafeEnchantment(Enchantment.getByName(enchantment[0]), Integer.parseInt(enchantment[1]));
        }
        player.give(item);
    }

    private static ThrownPotion potion(LivingEntity shooter, String effect) {
        Collection<PotionEffect> effects = Collections.singletonList(new PotionEffect(PotionEffectType.getByName(effect)));
        return new ThrownPotion() {
            public LivingEntity getShooter() {
                return shooter;
            }

            public Collection<PotionEffect> getEffects() {
                return effects;
            }
        };
    }

    private boolean report(String what, Event event) {
        out.println(what + ": " + (fire(event) ? "cancelled" : "allowed"));
        return true;
    }

    /** god, jail and mute toggle that state, only when the Essentials stand-in is installed. */
    private boolean essentials(String label, String[] a) {
        Plugin plugin = plugins.get("Essentials");
        if (!(plugin instanceof Essentials) || !Arrays.asList("god", "jail", "mute").contains(label)) {
            return false;
        }
        User user = ((Essentials) plugin).getUser(player(a[0]));
        if (label.equals("god")) {
            user.setGodModeEnabled(!user.isGodModeEnabled());
        } else if (label.equals("jail")) {
            user.setJailed(!user.isJailed());
        } else {
            user.setMuted(!user.isMuted());
        }
        return true;
    }
}
