// Stand-in for the Bukkit API: the base of a plugin's main class, set up by the server that
// loads it, with its data folder plugins/<name>/ and the config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private URLClassLoader loader;
    private FileConfiguration config;

    /** Called by the server that created the plugin; loader is the one over its jar. */
    public final void init(Server server, String name, URLClassLoader loader) {
        this.server = server;
        this.name = name;
        this.loader = loader;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return new File("plugins", name);
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public void onEnable() {}

    public void onDisable() {}

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        File file = new File(getDataFolder(), "config.yml");
        try {
            config = file.exists() ? FileConfiguration.load(file) : new FileConfiguration();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the jar's own config.yml into the data folder unless a file is there. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        if (file.exists()) {
            return;
        }
        getDataFolder().mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
