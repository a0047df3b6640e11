/*
 * Plugin entry point: on enable it looks up Essentials, binds the reload command and loads the
 * config, which registers each optional PVP listener that its flag turns on. reloadConfiguration
 * is the single path to listener setup and serves both startup and the reload command. It first
 * unregisters every handler of this plugin, then registers again from the current config. The ess
 * field is shared with the Essentials-backed listeners, which read it on every event, so it must
 * be set before registerevents runs.
 */
package me.galtarix.nogodmodepvp;

import com.earth2me.essentials.Essentials;

import java.io.File;
import java.util.logging.Logger;

import me.galtarix.nogodmodepvp.listeners.AppleListener;
import me.galtarix.nogodmodepvp.listeners.EnchantListener;
import me.galtarix.nogodmodepvp.listeners.FlyListener;
import me.galtarix.nogodmodepvp.listeners.GamemodeListener;
import me.galtarix.nogodmodepvp.listeners.GodModeListener;
import me.galtarix.nogodmodepvp.listeners.JailListener;
import me.galtarix.nogodmodepvp.listeners.MuteListener;
import me.galtarix.nogodmodepvp.listeners.VanishPotionListener;
import me.galtarix.nogodmodepvp.listeners.VanishSplashListener;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class NoGodModePVP extends JavaPlugin {
    public NoGodModePVP plugin;
    public Logger log = Logger.getLogger("Minecraft");
    /**
     * Each field holds the listener last created for its flag. A reload replaces it only when the
     * flag is on; otherwise the old, now unregistered, instance stays referenced.
     */
    private FlyListener FlyListener;
    private EnchantListener EnchantListener;
    private AppleListener AppleListener;
    private GamemodeListener GamemodeListener;
    private GodModeListener GodModeListener;
    private JailListener JailListener;
    private MuteListener MuteListener;
    private VanishPotionListener VanishPotionListener;
    private VanishSplashListener VanishSplashListener;

    /**
     * Stays null when Essentials is absent. registerevents checks it before creating any of the
     * three Essentials-backed listeners, because those call ess without a null check.
     */
    public Essentials ess = null;
    
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        // Must run before reloadConfiguration so ess is already set when registerevents decides on
        // the Essentials listeners. Otherwise none of those three would register at startup.
        checkDependencies(pm);
        getCommand("nogodmodereload").setExecutor(new CmdManager(this));
        this.reloadConfiguration();
        this.log.info("NoGodPVP has been enabled!");
    }
  
    public void onDisable() {
        this.log.info("--||NoGodPVP is now disabled!||--");
    }
    
        public void reloadConfiguration() {
        File configFile = new File(getDataFolder(), "config.yml");

        // The default config is written only when no file exists, so an edited file on disk is
        // kept.
        if (!configFile.exists()) {
            log.info("Config not found. Generating default config.");
            saveDefaultConfig();
        }
        
        // Rereads the file from disk so that getConfig in registerevents sees the current values.
        reloadConfig();
        // Removing every handler of this plugin before registering keeps repeated reloads from
        // adding duplicate listeners. It also drops listeners whose flag was switched off.
        HandlerList.unregisterAll(this);
        registerevents();
    }
    
    /**
     * Each flag is checked on its own, and a missing key reads as false, which leaves that
     * listener off. block-enchantment.enabled and enchant-goldenapple are separate keys, so the
     * apple check can run without the enchantment check. The block-essentials listeners are
     * registered only when Essentials was found.
     */
    public void registerevents() {
        log.info("[NoGodPVP] Enabling listeners..");
        
        if (getConfig().getBoolean("block-pvptype.creativefly")) {
          FlyListener = new FlyListener(this);
          getServer().getPluginManager().registerEvents(FlyListener, this);
          log.info("[NoGodPVP] creativefly loaded");          
        }            
        if (getConfig().getBoolean("block-enchantment.enabled")) {
          EnchantListener = new EnchantListener(this);
          getServer().getPluginManager().registerEvents(EnchantListener, this);
          log.info("[NoGodPVP] block-enchantment loaded");          
        }     
        if (getConfig().getBoolean("block-enchantment.enchant-goldenapple")) {
          AppleListener = new AppleListener(this);
          getServer().getPluginManager().registerEvents(AppleListener, this);
          log.info("[NoGodPVP] enchant-goldenapple loaded");          
        }    
        if (getConfig().getBoolean("block-pvptype.gamemode")) {
          GamemodeListener = new GamemodeListener(this);
          getServer().getPluginManager().registerEvents(GamemodeListener, this);
          log.info("[NoGodPVP] gamemode loaded");          
        }         
        if (ess != null && getConfig().getBoolean("block-essentials.godmode")) {
          GodModeListener = new GodModeListener(this);
          getServer().getPluginManager().registerEvents(GodModeListener, this); 
          log.info("[NoGodPVP] godmode loaded");

        }            
        if (ess != null && getConfig().getBoolean("block-essentials.jailed")) {
          JailListener = new JailListener(this);
          getServer().getPluginManager().registerEvents(JailListener, this);
          log.info("[NoGodPVP] jailed loaded");          
        }            
        if (ess != null && getConfig().getBoolean("block-essentials.muted")) {
          MuteListener = new MuteListener(this);
          getServer().getPluginManager().registerEvents(MuteListener, this);
          log.info("[NoGodPVP] muted loaded");          
        }
        if (getConfig().getBoolean("block-pvptype.vanish-potion")) {
          VanishPotionListener = new VanishPotionListener(this);
          getServer().getPluginManager().registerEvents(VanishPotionListener, this);
          log.info("[NoGodPVP] vanish-potion creativefly loaded");          
        }
        if (getConfig().getBoolean("block-pvptype.vanish-splash")) {
          VanishSplashListener = new VanishSplashListener(this);
          getServer().getPluginManager().registerEvents(VanishSplashListener, this);
          log.info("[NoGodPVP] vanish-splash loaded");          
        }           
    }
    
    /**
     * Looks Essentials up by its plugin name, and the cast assumes the found plugin is the
     * Essentials class. This runs only from onEnable, so a reload never repeats the lookup.
     */
    private void checkDependencies(PluginManager pm) {  
        Plugin essentialsPlugin = pm.getPlugin("Essentials");
        if (essentialsPlugin != null) {
            this.ess = ((Essentials) essentialsPlugin);
            log.info("Essentials found!");
        } else {
            log.info("Essentials not found, disabling essentials features!");
        }
    }
}
