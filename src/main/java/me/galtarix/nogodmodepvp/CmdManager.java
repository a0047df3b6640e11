/*
 * Handles the reload command: a sender with the admin permission who gives no arguments reloads
 * the plugin's config and listeners and gets a colored confirmation.
 */
package me.galtarix.nogodmodepvp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdManager implements CommandExecutor {
  private final NoGodModePVP plugin;
  
  public CmdManager(NoGodModePVP plugin) {
    this.plugin = plugin;
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // The command name and the permission must both match. If either fails, the else branch sends
    // the no-permission message. One or more arguments gets the usage message instead of a reload.
    if (command.getName().equalsIgnoreCase("nogodmodereload") && sender.hasPermission("ngm.admin")) {
          if (args.length >= 1) {
            sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "NGMP" + ChatColor.DARK_RED + "] " + ChatColor.RED + "Usage: /nogodmodereload");
            return true;
          }
          if (args.length == 0) {
              plugin.reloadConfiguration();
              sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "NGMP" + ChatColor.DARK_RED + "] " + ChatColor.GREEN + "Successfully reloaded the configuration!");
            return true;
           }
      } else {
          sender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.GOLD + "NGMP" + ChatColor.DARK_RED + "] " + ChatColor.RED + "You do not have permission to use this command!");
        }
    // Every path returns true, so the server never adds its own usage text.
    return true;
  }
}
