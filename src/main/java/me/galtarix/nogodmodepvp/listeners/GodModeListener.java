/*
 * Cancels player damage dealt while the attacker has Essentials god mode, by hand or by arrow,
 * then turns god mode off for that attacker and sends a message. It reads the plugin's ess field
 * on every event without a null check. It relies on the plugin registering it only when Essentials
 * was found.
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

public class GodModeListener implements Listener {

    public NoGodModePVP plugin;
    public GodModeListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
            Entity defender = event.getEntity();
            Entity attacker = event.getDamager();
            if (defender instanceof Player && attacker instanceof Player){
                Player attackingPlayer = (Player) event.getDamager();
                // Essentials is asked for the attacking entity's user on every hit. The same
                // lookup is repeated on the next line to turn god mode off.
                if ((this.plugin.ess.getUser(attacker).isGodModeEnabled())) {
                    event.setCancelled(true);
                    this.plugin.ess.getUser(attacker).setGodModeEnabled(false);
                    attackingPlayer.sendMessage(ChatColor.RED + "GodMode while in combat is not allowed!");
                }
            }
    }
    
    @EventHandler
    public void onPlayerDamageArrow(EntityDamageByEntityEvent ev) {
        Entity defender = ev.getEntity();
        Entity damager =  ev.getDamager();
        if ((defender instanceof Player) && (damager instanceof Arrow)) {
            LivingEntity shooter = ((Arrow) damager).getShooter();
            // && short-circuits, so getUser runs only for player shooters, never for null or mob
            // shooters.
            if ((shooter instanceof Player) && (this.plugin.ess.getUser(shooter).isGodModeEnabled())) {
                ev.setCancelled(true);
                this.plugin.ess.getUser(shooter).setGodModeEnabled(false);
                ((Player) shooter).sendMessage(ChatColor.RED + "GodMode while in combat is not allowed!");
            }
        }
    }
}
