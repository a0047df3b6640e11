package me.galtarix.nogodmodepvp.listeners;

import me.galtarix.nogodmodepvp.NoGodModePVP;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Cancels the splash of a thrown potion that carries the invisibility effect.
 */
public class VanishSplashListener implements Listener {
    
    public NoGodModePVP plugin;  
    public VanishSplashListener(NoGodModePVP instance) {plugin = instance;}

    @EventHandler
    public void onPotionSplash(PotionSplashEvent event) {
        for (PotionEffect effect : event.getPotion().getEffects()) {
            if (effect.getType().equals(PotionEffectType.INVISIBILITY)) {
                event.setCancelled(true);
                LivingEntity shooter = event.getPotion().getShooter();
                // A mob or null shooter fails the instanceof test and gets no message.
                if (shooter instanceof Player) {
                    ((Player) shooter).sendMessage(ChatColor.RED + "You do not have permission to use Invisibility Potions!");
                }
                return;
            }
        }
    }
}
