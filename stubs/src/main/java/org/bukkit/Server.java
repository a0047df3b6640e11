// Stand-in for the Bukkit API: the server a plugin runs in.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    PluginCommand getPluginCommand(String name);

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
