// Stand-in for the Bukkit API: a stack of items by numeric type id, with its data value and
// enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
    private final int type;
    private final int amount;
    private final short durability;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(int type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public int getTypeId() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new LinkedHashMap<>(enchantments);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemStack)) {
            return false;
        }
        ItemStack stack = (ItemStack) other;
        return type == stack.type && amount == stack.amount && durability == stack.durability
                && enchantments.equals(stack.enchantments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, enchantments);
    }

    /** In the stand-in server's give syntax: ID:DATA AMOUNT ENCHANTMENT:LEVEL... */
    @Override
    public String toString() {
        // Unlike Bukkit, whose ItemStack text starts with ItemStack{, this prints the give form,
        // so sword 276 with DAMAGE_ALL level 1 prints 276:0 1 DAMAGE_ALL:1.
        StringBuilder text = new StringBuilder(type + ":" + durability + " " + amount);
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            text.append(' ').append(entry.getKey().getName()).append(':').append(entry.getValue());
        }
        return text.toString();
    }
}
