/*
 * Blocks creative-mode players from damaging other players, in melee and with arrows. On such a
 * hit the damage is cancelled, and the attacker is put into survival mode and told why. Later hits
 * then go through unless the player switches back. The two handlers split on the damager: either a
 * player directly, or an arrow whose shooter is a player.
 */
package me.galtarix.nogodmodepvp.listeners;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class GamemodeListener implements Listener {
    
    public NoGodModePVP plugin;    
    public GamemodeListener(NoGodModePVP instance) {plugin = instance;}
    
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
            Entity defender = event.getEntity();
            Entity attacker = event.getDamager();
            if (defender instanceof Player && attacker instanceof Player){
                Player attackingPlayer = (Player) event.getDamager();
                // Only CREATIVE is checked; every other mode passes.
                if ((attackingPlayer.getGameMode() == GameMode.CREATIVE)) {
                    event.setCancelled(true);
                    attackingPlayer.setGameMode(GameMode.SURVIVAL);
                    attackingPlayer.sendMessage(ChatColor.RED + "Creative GameMode while in combat is not allowed!");
                }
            }
    }
    
    @EventHandler
    public void onPlayerDamageArrow(EntityDamageByEntityEvent ev) {
        Entity defender = ev.getEntity();
        Entity damager =  ev.getDamager();
        if ((defender instanceof Player) && (damager instanceof Arrow)) {
            LivingEntity shooter = ((Arrow) damager).getShooter();
            // The HumanEntity casts work because Player extends HumanEntity. The instanceof check
            // on the left makes sure the shooter is a player before either cast runs.
            if ((shooter instanceof Player) && ((HumanEntity) shooter).getGameMode() == GameMode.CREATIVE) {
                ev.setCancelled(true);
                ((HumanEntity) shooter).setGameMode(GameMode.SURVIVAL);
                ((Player) shooter).sendMessage(ChatColor.RED + "Creative GameMode while in combat is not allowed!");
            }
        }
    }
}
