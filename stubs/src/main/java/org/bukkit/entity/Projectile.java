// Stand-in for the Bukkit API: something shot or thrown.
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();
}
