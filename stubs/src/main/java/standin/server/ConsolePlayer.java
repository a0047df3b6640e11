// Stand-in server: a player that exists only in memory, with 36 inventory slots, slot 0 the hand.
package standin.server;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ConsolePlayer implements Player {
    private static final ItemStack AIR = new ItemStack(0, 0, (short) 0);
    final ItemStack[] slots = new ItemStack[36];
    private final String name;
    private final ConsoleServer server;
    private final PlayerInventory inventory = item -> {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    };
    boolean op;
    private boolean flying;
    private GameMode mode = GameMode.SURVIVAL;

    ConsolePlayer(String name, ConsoleServer server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        server.print(name, message);
    }

    /**
     * The permission name is ignored: an op holds every permission and others hold none, unlike
     * Bukkit, where non-ops also hold permissions whose default is true.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public GameMode getGameMode() {
        return mode;
    }

    public void setGameMode(GameMode mode) {
        this.mode = mode;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return slots[0] == null ? AIR : slots[0];
    }

    /** Puts the stack into the first free slot; nothing happens when every slot is taken. */
    void give(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
    }
}
