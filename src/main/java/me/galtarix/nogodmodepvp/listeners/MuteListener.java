/*
 * Cancels damage that a muted player deals to another player, whether by hand or by arrow, and
 * sends the attacker a message. Mute state comes from Essentials and is only read, never changed,
 * so the block lasts as long as the mute.
 */
package me.galtarix.nogodmodepvp.listeners;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MuteListener implements Listener {

    public NoGodModePVP plugin;
    public MuteListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
            Entity defender = event.getEntity();
            Entity attacker = event.getDamager();
            if (defender instanceof Player && attacker instanceof Player){
                Player attackingPlayer = (Player) event.getDamager();
                // ess is used without a null check; registerevents creates this listener only when
                // ess is set.
                if ((this.plugin.ess.getUser(attacker).isMuted())) {
                    event.setCancelled(true);
                    attackingPlayer.sendMessage(ChatColor.RED + "Muted while in combat is not allowed!");
                }
            }
    }
    
    @EventHandler
    public void onPlayerDamageArrow(EntityDamageByEntityEvent ev) {
        Entity defender = ev.getEntity();
        Entity damager =  ev.getDamager();
        if ((defender instanceof Player) && (damager instanceof Arrow)) {
            LivingEntity shooter = ((Arrow) damager).getShooter();
            // For an arrow hitting a player, the mute check applies to the shooter, not the arrow,
            // so shooting does not get round the block.
            if ((shooter instanceof Player) && (this.plugin.ess.getUser(shooter).isMuted())) {
                ev.setCancelled(true);
                ((Player) shooter).sendMessage(ChatColor.RED + "Muted while in combat is not allowed!");
            }
        }
    }
}
