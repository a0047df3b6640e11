// Stand-in for the Bukkit API: the chat colours the plugin uses, each a section sign and its code.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
