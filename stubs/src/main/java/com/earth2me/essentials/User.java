// Stand-in for the Essentials plugin: a player's godmode, jail and mute states.
package com.earth2me.essentials;

public class User {
    private boolean godMode;
    private boolean jailed;
    private boolean muted;

    public boolean isGodModeEnabled() {
        return godMode;
    }

    public void setGodModeEnabled(boolean set) {
        godMode = set;
    }

    public boolean isJailed() {
        return jailed;
    }

    public void setJailed(boolean set) {
        jailed = set;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean set) {
        muted = set;
    }
}
