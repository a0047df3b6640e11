/*
 * Stops flying players from damaging other players, both in melee and with arrows they shot. Both
 * handlers see every entity-damage-by-entity event. On a match each cancels the damage, switches
 * off the attacker's flight and tells them, so that hit is lost and the attacker drops out of
 * flight.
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

public class FlyListener implements Listener {
    
    public NoGodModePVP plugin;    
    public FlyListener(NoGodModePVP instance) {plugin = instance;}
    
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
            Entity defender = event.getEntity();
            Entity attacker = event.getDamager();
            // Only direct player-on-player hits are handled here. Arrow hits go to the second
            // handler, because their damager is the arrow, not the player.
            if (defender instanceof Player && attacker instanceof Player){
                Player attackingPlayer = (Player) event.getDamager();
                if (attackingPlayer.isFlying()) {
                    event.setCancelled(true);
                    attackingPlayer.setFlying(false);
                    attackingPlayer.sendMessage(ChatColor.RED + "Flying while in combat is not allowed!");
                }
            }
    }
    
    @EventHandler
    public void onPlayerDamageArrow(EntityDamageByEntityEvent ev) {
        Entity defender = ev.getEntity();
        Entity damager =  ev.getDamager();
        if ((defender instanceof Player) && (damager instanceof Arrow)) {
            // The shooter can be null or a non-player mob; instanceof rejects both, so only player
            // shots are checked.
            LivingEntity shooter = ((Arrow) damager).getShooter();
            if ((shooter instanceof Player) && (((Player) shooter).isFlying())) {
                ev.setCancelled(true);
                ((Player) shooter).setFlying(false);
                ((Player) shooter).sendMessage(ChatColor.RED + "Flying while in combat is not allowed!");
            }
        }
    }
}
