// Stand-in for the Bukkit API: an effect that a potion carries.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
