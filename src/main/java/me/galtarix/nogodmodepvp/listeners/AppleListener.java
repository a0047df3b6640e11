/*
 * Cancels right-click use of a held item with type id 322 when its durability (data) value is 1 or
 * more, and tells the player why. The plugin registers it only when its config flag is on.
 */
package me.galtarix.nogodmodepvp.listeners;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class AppleListener implements Listener {
    
    public NoGodModePVP plugin;  
    public AppleListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPlayerClick(PlayerInteractEvent event) {
        Action action = event.getAction();
        Player player = event.getPlayer();
        if ((action == Action.RIGHT_CLICK_AIR) || (action == Action.RIGHT_CLICK_BLOCK)) {
            if (player.getItemInHand().getTypeId() == 322) {
                int data = player.getItemInHand().getDurability();
                // A data value of 0 passes; 1 and every higher value are blocked.
                if (data >= 1) {               
                    player.sendMessage(ChatColor.RED + "You do not have permission to use Enchanted golden apples!");
                    event.setCancelled(true);
                }
            }
        }
    }
}
