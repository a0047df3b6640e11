/*
 * Enforces an enchantment level cap on clicks: a held item with any enchantment at level 4 or more
 * is taken from the inventory and the click is cancelled. The branches differ by action. Left
 * clicks cover both type ids and replace the item through a console give command. Every other
 * action, including physical ones, covers only id 261 and gives nothing back.
 */
package me.galtarix.nogodmodepvp.listeners;

import java.util.Map;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class EnchantListener implements Listener {
    
    public NoGodModePVP plugin;  
    public EnchantListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPlayerClickEN(PlayerInteractEvent event) {
        Action action = event.getAction();
        Player player = event.getPlayer();
        // On a left click, either type id is checked. An enchantment at level 4 or higher cancels
        // the click, removes the item and gives a replacement of the same type.
        if ((action == Action.LEFT_CLICK_AIR) || (action == Action.LEFT_CLICK_BLOCK)) {
                if (player.getItemInHand().getTypeId() == 276 || player.getItemInHand().getTypeId() == 261) {
                    for (Map.Entry<Enchantment, Integer> entry : player.getItemInHand().getEnchantments().entrySet()) {
                        if (entry.getValue() >= 4) {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "Your enchantment level is way to high!");
                    // The type id is read before the removal, since afterwards the hand no longer
                    // holds that item.
                    int typeId = player.getItemInHand().getTypeId();
                    player.getInventory().remove(event.getPlayer().getItemInHand());
                    
                     // The command is sent as console text, so the player's own permissions play
                     // no part. The result depends on how the server's give command parses the
                     // appended enchantment argument.
                     Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "give " + player.getName() + " " + typeId + " 1 " + "DAMAGE_ALL:1");
                     break;

                }
            }
        }
    } else{
            if(player.getItemInHand().getTypeId() == 261){
               for (Map.Entry<Enchantment, Integer> entry : player.getItemInHand().getEnchantments().entrySet()) {
                        if (entry.getValue() >= 4) {
                    event.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "Your enchantment level is way to high!");
                    player.getInventory().remove(event.getPlayer().getItemInHand());
                    break;
                }
            }
            }
        }       
    }
}
