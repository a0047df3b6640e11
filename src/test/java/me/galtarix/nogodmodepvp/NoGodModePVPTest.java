/*
 * Drives the plugin end to end through ConsoleServer, which loads it from the classes folder by
 * its plugin.yml. Each test starts a server, with Essentials when the case needs it, and sends
 * console lines such as hit, shoot, click, give and throw. It then asserts on the printed text and
 * on player or Essentials state. Server log lines, player messages and event results all land in
 * one shared buffer. The plugin's config file is deleted before every test so the plugin writes it
 * again on start, and the server is stopped after every test.
 */
package me.galtarix.nogodmodepvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.GameMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.server.ConsoleServer;

/**
 * Each job through the stand-in server, which loads the plugin from the build output by its
 * plugin.yml as a server does.
 */
public class NoGodModePVPTest {
    /**
     * Shared by every server a test starts; start does not clear it, so its result also holds any
     * text printed since the last reset.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Relative to the working directory; it matches the data folder plugins/<name>/config.yml only
     * while plugin.yml names the plugin NoGodModePVP.
     */
    private final File config = new File("plugins/NoGodModePVP/config.yml");
    private ConsoleServer server;

    @Before
    public void removeConfig() {
        // The result is ignored, so a missing file on the first run is fine.
        config.delete();
    }

    @After
    public void stopServer() {
        // Still null when a test failed before calling start.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server on the plugin, with Essentials when asked; returns what it printed. */
    private String start(boolean essentials) throws Exception {
        server = new ConsoleServer(new PrintStream(output, true));
        // The word Essentials makes the server install Essentials before loading classes, so the
        // plugin finds it when enabled.
        server.start(essentials ? new String[] {"Essentials", "classes"} : new String[] {"classes"});
        return output.toString();
    }

    /** Runs console lines; returns what they printed. */
    private String run(String... lines) {
        // Cleared first so the result holds only the text these lines printed.
        output.reset();
        for (String line : lines) {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
        return output.toString();
    }

    private static int count(String text, String part) {
        // Split with limit -1 keeps trailing empty pieces, so each match adds one piece; for
        // example, "a: allowed\nb: allowed\n" on ": allowed" gives three pieces, hence 2. The part
        // is a regex, which is why brackets are escaped by callers.
        return text.split(part, -1).length - 1;
    }

    private User user(String name) {
        // Essentials keys users by the player object and player(name) caches it, so this is the
        // same User that god, jail and mute toggle.
        return ((Essentials) server.getPlugin("Essentials")).getUser(server.player(name));
    }

    @Test
    public void enableWritesDefaultsAndDisableLogs() throws Exception {
        String log = start(false);
        assertTrue(log.contains("Essentials not found, disabling essentials features!"));
        assertTrue(log.contains("NoGodPVP has been enabled!"));
        // The written defaults must match the config.yml built into classes line for line.
        assertEquals(Files.readAllLines(new File("classes/config.yml").toPath()), Files.readAllLines(config.toPath()));
        assertTrue(run("nogodmodereload").contains("[CONSOLE] [NGMP] Successfully reloaded the configuration!"));
        // The first hit and the shot come before creative mode, giving two allowed results. SEVERE
        // would mean a handler threw, since the server logs handler failures at that level.
        String hits = run("hit alice bob", "shoot alice bob", "gamemode creative alice", "hit alice bob");
        assertFalse(hits.contains("SEVERE"));
        assertEquals(2, count(hits, ": allowed"));
        assertTrue(hits.contains("[alice] Creative GameMode while in combat is not allowed!\nalice hits bob: cancelled"));
        output.reset();
        // Stopping prints the disable message; the second start below runs in the same test and is
        // stopped by stopServer.
        server.stop();
        assertTrue(output.toString().contains("--||NoGodPVP is now disabled!||--"));
        assertTrue(start(true).contains("Essentials found!"));
    }

    @Test
    public void reloadCommandNeedsAdminAndRereadsFlags() throws Exception {
        start(false);
        // alice is not yet op, so hasPermission is false for her.
        assertTrue(run("sudo alice nogodmodereload").contains("[alice] [NGMP] You do not have permission to use this command!"));
        run("op alice");
        // One extra argument is enough to get the usage reply.
        assertTrue(run("sudo alice nogodmodereload now").contains("[alice] [NGMP] Usage: /nogodmodereload"));
        // Flips the creative-flight flag in the copied file, so the reload below rereads it and
        // flying no longer cancels the hit.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath())).replace("creativefly: true", "creativefly: false").getBytes());
        assertTrue(run("sudo alice nogodmodereload").contains("[alice] [NGMP] Successfully reloaded the configuration!"));
        assertTrue(run("fly alice", "hit alice bob").contains(": allowed"));
        run("nogodmodereload", "give alice 322:1");
        // Two reloads have run by now; exactly one apple message shows the click reaches one
        // handler, not one per reload.
        assertEquals(1, count(run("click alice RIGHT_CLICK_AIR"), "Enchanted golden apples"));
    }

    @Test
    public void flyingAttackerIsGrounded() throws Exception {
        start(false);
        // Exact match: the message comes before the cancelled result, and no other line is
        // printed.
        assertEquals("[alice] Flying while in combat is not allowed!\nalice hits bob: cancelled\n", run("fly alice", "hit alice bob"));
        assertFalse(server.player("alice").isFlying());
        // The plugin turned flying off, so a second hit passes.
        assertTrue(run("hit alice bob").contains(": allowed"));
        // fly toggles, so this turns flying back on.
        assertTrue(run("fly alice", "shoot alice bob").contains("cancelled"));
        assertFalse(server.player("alice").isFlying());
    }

    @Test
    public void creativeAttackerIsSetToSurvival() throws Exception {
        start(false);
        assertTrue(run("gamemode creative alice", "hit alice bob").contains("cancelled"));
        assertEquals(GameMode.SURVIVAL, server.player("alice").getGameMode());
        assertTrue(run("gamemode creative alice", "shoot alice bob").contains("[alice] Creative GameMode while in combat is not allowed!\nalice shoots bob: cancelled"));
        assertEquals(GameMode.SURVIVAL, server.player("alice").getGameMode());
    }

    @Test
    public void godmodeAttackerLosesGodmode() throws Exception {
        start(true);
        assertTrue(run("god alice", "hit alice bob").contains("[alice] GodMode while in combat is not allowed!\nalice hits bob: cancelled"));
        // The plugin turns godmode off, not just the attack.
        assertFalse(user("alice").isGodModeEnabled());
        assertTrue(run("god alice", "shoot alice bob").contains("cancelled"));
        assertFalse(user("alice").isGodModeEnabled());
    }

    /** Every hit and arrow is cancelled while the state lasts, and allowed once it is toggled off. */
    private void assertBlockedWhile(String toggle, String message) throws Exception {
        start(true);
        // The toggle turns the state on; two hits and a shot each give one message and one cancel,
        // so both counts are 3.
        String hits = run(toggle + " alice", "hit alice bob", "hit alice bob", "shoot alice bob");
        assertEquals(3, count(hits, "\\[alice\\] " + message + " while in combat is not allowed!"));
        assertEquals(3, count(hits, "cancelled"));
        // Jail and mute stay on after an attack, so only toggling again frees the player.
        assertTrue(run(toggle + " alice", "hit alice bob").contains(": allowed"));
    }

    @Test
    public void jailedAttackerIsBlocked() throws Exception {
        assertBlockedWhile("jail", "Jailed");
    }

    @Test
    public void mutedAttackerIsBlocked() throws Exception {
        assertBlockedWhile("mute", "Muted");
    }

    @Test
    public void overEnchantedSwordIsReplacedOnceAndBowRemoved() throws Exception {
        start(false);
        // The over-enchanted sword is gone from the inventory and a single sword with DAMAGE_ALL
        // level 1 replaces it.
        assertEquals("[alice] Your enchantment level is way to high!\nalice LEFT_CLICK_AIR: cancelled\nalice: 276:0 1 DAMAGE_ALL:1\n",
                run("give alice 276 1 DAMAGE_ALL:5 KNOCKBACK:5", "click alice LEFT_CLICK_AIR", "inv alice"));
        // The bow is removed and nothing takes its place, so inv prints no line for bob.
        assertEquals("[bob] Your enchantment level is way to high!\nbob RIGHT_CLICK_AIR: cancelled\n",
                run("give bob 261 1 ARROW_DAMAGE:4", "click bob RIGHT_CLICK_AIR", "inv bob"));
        // A left click with the level-5 bow still leaves dave a replacement sword as the last
        // item.
        assertTrue(run("give dave 261 1 ARROW_DAMAGE:5", "click dave LEFT_CLICK_AIR", "inv dave").endsWith("dave: 261:0 1 DAMAGE_ALL:1\n"));
        // A DAMAGE_ALL level of 3 is kept, so carol's click passes and her sword is unchanged.
        assertEquals("carol LEFT_CLICK_AIR: allowed\ncarol: 276:0 1 DAMAGE_ALL:3\n",
                run("give carol 276 1 DAMAGE_ALL:3", "click carol LEFT_CLICK_AIR", "inv carol"));
    }

    @Test
    public void enchantedGoldenAppleIsBlocked() throws Exception {
        start(false);
        assertTrue(run("give alice 322:1", "click alice RIGHT_CLICK_AIR").contains("[alice] You do not have permission to use Enchanted golden apples!\nalice RIGHT_CLICK_AIR: cancelled"));
        // Data value 0 instead of 1, on a block click, is allowed.
        assertTrue(run("give bob 322", "click bob RIGHT_CLICK_BLOCK").contains(": allowed"));
    }

    @Test
    public void invisibilityPotionIsBlocked() throws Exception {
        start(false);
        assertTrue(run("give alice 373:8206", "click alice RIGHT_CLICK_AIR").contains("[alice] You do not have permission to use Invisibility Potions!\nalice RIGHT_CLICK_AIR: cancelled"));
        // Only the data value differs from alice's potion, and this one passes.
        assertTrue(run("give bob 373:8193", "click bob RIGHT_CLICK_AIR").contains(": allowed"));
    }

    @Test
    public void invisibilitySplashIsBlocked() throws Exception {
        start(false);
        // throw fires a splash event whose potion carries only the named effect.
        assertEquals("[alice] You do not have permission to use Invisibility Potions!\nalice throws INVISIBILITY: cancelled\n", run("throw alice INVISIBILITY"));
        assertEquals("alice throws SPEED: allowed\n", run("throw alice SPEED"));
    }
}
