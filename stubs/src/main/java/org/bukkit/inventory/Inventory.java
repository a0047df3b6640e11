// Stand-in for the Bukkit API: a set of item slots.
package org.bukkit.inventory;

public interface Inventory {
    /** Removes every stack equal to the given one. */
    void remove(ItemStack item);
}
