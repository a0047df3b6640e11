/*
 * Cancels right-click use of a held item with type id 373 when its durability value is one of four
 * listed values, and tells the player. It is registered only when the vanish-potion flag in the
 * config is on.
 */
package me.galtarix.nogodmodepvp.listeners;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class VanishPotionListener implements Listener {
    
    public NoGodModePVP plugin;  
    public VanishPotionListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPlayerClick(PlayerInteractEvent event) {
        Action action = event.getAction();
        Player player = event.getPlayer();
        if ((action == Action.RIGHT_CLICK_AIR) || (action == Action.RIGHT_CLICK_BLOCK)) {
            // The data value is read only after the type id matches, so other items with the same
            // data values are unaffected.
            if (player.getItemInHand().getTypeId() == 373) {
                int data = player.getItemInHand().getDurability();
                // Only these four exact values are blocked; any other value, including 0, passes.
                // Left clicks are never checked.
                if (data == 8206 ||data == 8270||data == 16318|| data == 16382 ) {               
                    player.sendMessage(ChatColor.RED + "You do not have permission to use Invisibility Potions!");
                    event.setCancelled(true);
                }
            }
        }
    }
}
