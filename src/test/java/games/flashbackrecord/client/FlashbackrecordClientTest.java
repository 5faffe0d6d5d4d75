/*
 * Drives the mod end to end by sending console commands to Main and checking what the client
 * prints. run sends a batch of commands, and printed redirects System.out for one action and
 * restores it in finally, so each assertion sees only its own batch's output.
 * FlashbackrecordConfig.INSTANCE and the one client world are shared by every test; freshWorld
 * resets both before each test, and the table-driven tests call it again between cases. STARTED
 * and SAVED are the lines that the flashback start and finish client commands print, so finding
 * one shows the mod ran that command.
 */
package games.flashbackrecord.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the mod through the stand-in client's console, as a player would: the client entrypoints
 * come from fabric.mod.json and the mixins are woven by the agent.
 */
class FlashbackrecordClientTest {
    private static final String STARTED = "[flashback] Recording started";
    private static final String SAVED = "[flashback] Recording saved";

    static {
        // Called once, when the class loads and before the first @BeforeEach, so every test sends
        // its commands to the same client.
        Main.init();
    }

    private static String run(String... commands) {
        return printed(() -> { for (String command : commands) Main.command(command); });
    }

    private static String printed(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally { System.setOut(console); }
        return out.toString();
    }

    /**
     * A new world with every condition false, ticked once so the previous-state flags are false.
     */
    @BeforeEach
    void freshWorld() {
        FlashbackrecordConfig.INSTANCE = new FlashbackrecordConfig();
        // Leaving and rejoining also clears any recording the last test left running, without a
        // save, and screen none closes any open screen.
        run("screen none", "leave", "tick", "join", "tick");
    }

    @Test
    void startKeyStartsARecordingWithDingAndActionBar() {
        FlashbackrecordConfig.INSTANCE.playSoundOnStart = true;
        FlashbackrecordConfig.INSTANCE.actionbarNotification = true;
        // The output must start with the sound, then the action bar, then the flashback line; a
        // start uses pitch 2.0, a stop 0.5.
        assertTrue(run("key R", "tick").startsWith("[sound] block.note_block.pling pitch 2.0\n[actionbar] Flashback Started!\n" + STARTED));
        assertFalse(run("key R", "tick").contains(STARTED), "no second start while recording");
    }

    @Test
    void commandNoClientCommandTakesGoesToTheServer() {
        // No client command is registered under this text, so forceCommand passes it to the
        // server; comparing the whole output also shows that nothing else printed.
        assertEquals("[server] /other command\n", printed(() -> FlashbackrecordClient.forceCommand(Minecraft.getInstance(), "/other command")));
    }

    @Test
    void stopKeyFinishesARecordingUnlessManualStopIsPrevented() {
        FlashbackrecordConfig.INSTANCE.playSoundOnStop = true;
        FlashbackrecordConfig.INSTANCE.actionbarNotification = true;
        FlashbackrecordConfig.INSTANCE.preventManualStop = true;
        run("key R", "tick");
        // With preventManualStop on, the stop key only shows the warning and the recording keeps
        // running, which is why a later press can still save it.
        String blocked = run("key V", "tick");
        assertTrue(blocked.contains("[actionbar] Manual Stop Disabled!") && !blocked.contains(SAVED));
        FlashbackrecordConfig.INSTANCE.preventManualStop = false;
        assertTrue(run("key V", "tick").contains("[sound] block.note_block.pling pitch 0.5\n[actionbar] Flashback Saved!\n" + SAVED));
    }

    @Test
    void settingsKeyOpensTheScreenOverTheOpenOneAndCloseReturnsToIt() {
        // Each screen change prints one [screen] line: the settings screen opens with the
        // inventory as its parent, and close returns to that parent.
        assertEquals("[screen] Inventory\n[screen] Flashback Mega-Config\n[screen] Inventory\n", run("screen inventory", "key O", "tick", "close"));
    }

    @Test
    void settingsScreenAppliesOnSaveResetsToDefaultAndStoresToastsInverted() throws Exception {
        // Options are found by their shown names; Show Flashback Toasts is the inverse of
        // disableToasts, so false here must end up as disableToasts true.
        run("key O", "tick", "option Auto-Record on Low Health true", "option Duration 30s", "option Show Flashback Toasts false");
        assertFalse(FlashbackrecordConfig.INSTANCE.autoRecordOnLowHealth, "nothing changes before save");
        run("save");
        assertTrue(FlashbackrecordConfig.INSTANCE.autoRecordOnLowHealth && FlashbackrecordConfig.INSTANCE.disableToasts);
        // Save also writes the file; the check needs a space after the colon, in the form the
        // saved file uses.
        assertTrue(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json")).contains("\"maxLengthDuration\": \"30s\""));
        run("reset Auto-Record on Low Health", "reset Duration", "save");
        assertFalse(FlashbackrecordConfig.INSTANCE.autoRecordOnLowHealth);
        assertEquals("5m", FlashbackrecordConfig.INSTANCE.maxLengthDuration);
        // A tick box takes only true or false, so maybe is refused and the console answers Wrong
        // command.
        assertTrue(run("option Stop on Death maybe").startsWith("Wrong command"));
    }

    @Test
    void modMenuOpensTheSettingsScreen() {
        assertEquals("[screen] Flashback Mega-Config\n", run("modmenu"));
    }

    @Test
    void eachConditionStartsARecordingOnlyWhenItsToggleIsOn() throws Exception {
        // Each row pairs a public boolean config field with a command that makes its condition
        // true; the field is set by reflection, so a renamed field fails with NoSuchFieldException
        // rather than at compile time.
        String[][] conditions = {
            {"autoRecordOnLowHealth", "set player.health 6"}, {"autoRecordOnDeathAny", "set player.health 0"},
            {"autoRecordOnDarkness", "effect darkness on"}, {"autoRecordOnWitherEffect", "effect wither on"},
            {"autoRecordOnPoison", "effect poison on"}, {"autoRecordOnLevitation", "effect levitation on"},
            {"autoRecordOnFire", "set player.onFire true"}, {"autoRecordOnFreezing", "set player.ticksFrozen 101"},
            {"autoRecordOnEnterNether", "set level.dimension nether"}, {"autoRecordOnEnterEnd", "set level.dimension end"},
            {"autoRecordOnYBelow0", "set player.y -0.5"}, {"autoRecordOnRain", "set level.raining true"},
            {"autoRecordOnElytra", "set player.fallFlying true"}, {"autoRecordOnHighFall", "set player.fallDistance 10.5"},
            {"autoRecordOnSubmerged", "set player.underWater true"}, {"autoRecordOnSwimming", "set player.swimming true"},
            {"autoRecordOnRiding", "set player.passenger true"}, {"autoRecordOnCrouching", "set player.crouching true"},
            {"autoRecordOnSprinting", "set player.sprinting true"}, {"autoRecordOnEating", "set player.usingItem true"},
            {"autoRecordOnBlocking", "set player.blocking true"}, {"autoRecordOnSleep", "set player.sleeping true"},
            {"autoRecordOnInvisible", "set player.invisible true"}, {"autoRecordOnLevel30", "set player.experienceLevel 30"},
            {"autoRecordOnInventoryOpen", "screen inventory"}, {"autoRecordOnTrading", "screen merchant"},
            {"autoRecordOnTyping", "screen chat"},
        };
        for (String[] condition : conditions) {
            freshWorld();
            assertFalse(run(condition[1], "tick").contains(STARTED), condition[0] + " off");
            freshWorld();
            // This must come after freshWorld, which replaces INSTANCE and would undo the change.
            FlashbackrecordConfig.class.getField(condition[0]).setBoolean(FlashbackrecordConfig.INSTANCE, true);
            assertTrue(run(condition[1], "tick").contains(STARTED), condition[0]);
        }
    }

    @Test
    void aConditionStartsOnlyOnTheTickItTurnsTrue() {
        FlashbackrecordConfig.INSTANCE.autoRecordOnLowHealth = true;
        assertTrue(run("set player.health 5", "tick").contains(STARTED));
        run("key V", "tick");
        // Health is still 5, but only a change from false to true starts a recording.
        assertFalse(run("tick").contains(STARTED), "a condition that still holds does not start again");
        // Health at 20 for one tick makes the condition false, so the next drop to 5 is a new
        // change and starts a recording again.
        assertTrue(run("set player.health 20", "tick", "set player.health 5", "tick").contains(STARTED));
    }

    @Test
    void aNearbyPlayerStartsARecordingAfterTheFirstSixtyTicks() {
        FlashbackrecordConfig.INSTANCE.autoRecordOnPlayerSpotted = true;
        assertFalse(run("spawn Ghost 1 0 0 spectator", "spawn Steve 128.1 0 0", "tick 100").contains(STARTED), "spectators and players beyond 128 blocks do not count");
        freshWorld();
        FlashbackrecordConfig.INSTANCE.autoRecordOnPlayerSpotted = true;
        // Alex at exactly 128 blocks is in range; freshWorld's tick plus tick 59 make 60 ticks
        // since the join, still too early, and the next tick starts.
        assertFalse(run("spawn Alex 128 0 0", "tick 59").contains(STARTED), "not in the first 60 ticks");
        assertTrue(run("tick").contains(STARTED));
    }

    @Test
    void aHitFromAnotherPlayerStartsARecordingAndDeathWithin300TicksFinishesIt() {
        FlashbackrecordConfig.INSTANCE.autoRecordOnAttack = true;
        int me = Minecraft.getInstance().player.getId();
        // Keeps what follows the last space of the trimmed spawn output, the new player's id; an
        // output ending in " 7" gives 7.
        int steve = Integer.parseInt(run("spawn Steve 5 0 0").trim().replaceAll(".* ", ""));
        // damage takes the target first and the attacker second, so Steve hit by the player and
        // the player hitting itself must not start.
        assertFalse(run("damage " + steve + " " + me, "damage " + me + " " + me).contains(STARTED), "only a hit on the player by another player counts");
        assertTrue(run("damage " + me + " " + steve).contains(STARTED));
        // The death is seen on the 300th tick after the hit, which is still inside the window, so
        // the recording is saved.
        assertTrue(run("tick 299", "set player.health 0", "tick").contains(SAVED));

        run("set player.health 20", "tick", "damage " + me + " " + steve);
        // Here the death is seen on the 301st tick after the hit, one past the window, so nothing
        // is saved.
        assertFalse(run("tick 300", "set player.health 0", "tick").contains(SAVED), "a death after 300 ticks is no PvP death");
    }

    @Test
    void stopRulesFinishARecording() throws Exception {
        // Each row names a stop toggle, a step taken before the start and a step that should
        // finish the recording; autoStopOnLeaveDim is checked for both the nether and the end.
        String[][] rules = {
            {"autoStopOnDeath", "tick", "set player.health 0"},
            {"autoStopOnLeaveDim", "set level.dimension nether", "set level.dimension overworld"},
            {"autoStopOnLeaveDim", "set level.dimension end", "set level.dimension overworld"},
            {"autoStopOnWakeUp", "set player.sleeping true", "set player.sleeping false"},
            {"autoStopOnInventoryClose", "screen inventory", "screen none"},
            {"autoStopOnPause", "tick", "screen pause"},
        };
        for (String[] rule : rules) {
            freshWorld();
            FlashbackrecordConfig.class.getField(rule[0]).setBoolean(FlashbackrecordConfig.INSTANCE, true);
            assertFalse(run(rule[1], "tick", "key R", "tick").contains(SAVED), rule[0]);
            assertTrue(run(rule[2], "tick").contains(SAVED), rule[0]);
        }
    }

    @Test
    void standingStillFor600TicksFinishesAndAMoveStartsTheCountAgain() {
        FlashbackrecordConfig.INSTANCE.autoStopOnStandStill = true;
        run("set player.x 1", "tick", "tick 700", "key R", "tick", "tick 300");
        // Turning the head counts as movement: after the turn's tick, 600 still ticks do not yet
        // finish, and the next one does.
        assertFalse(run("set player.yRot 90", "tick", "tick 600").contains(SAVED));
        assertTrue(run("tick").contains(SAVED));
    }

    @Test
    void maxLengthFinishesAfterTheDuration() {
        FlashbackrecordConfig.INSTANCE.enableMaxLength = true;
        FlashbackrecordConfig.INSTANCE.maxLengthDuration = "1s";
        // By parseDuration, 1s is 20 ticks; the start tick plus 18 make 19, one short, so only the
        // following tick saves.
        assertFalse(run("key R", "tick", "tick 18").contains(SAVED));
        assertTrue(run("tick").contains(SAVED));
    }

    @Test
    void leavingTheWorldClearsTheRecordingWithoutAFinish() {
        run("key R", "tick");
        assertFalse(run("leave", "tick").contains(SAVED));
        assertTrue(run("join", "key R", "tick").contains(STARTED));
    }

    @Test
    void hiddenToastsAndChatMessagesAreDroppedAfterACommand() {
        assertTrue(run("key R", "tick").contains("[toast] "));
        // The stop key is pressed here but acts on the next tick, after disableToasts is on, so
        // that tick's toast is dropped.
        run("key O", "tick", "option Show Flashback Toasts false", "save", "close", "key V");
        String hidden = run("tick");
        assertTrue(hidden.contains(SAVED) && hidden.contains("[chat] ") && !hidden.contains("[toast] "));
        FlashbackrecordConfig.INSTANCE.disableChatMessages = true;
        String quiet = run("key R", "tick");
        assertTrue(quiet.contains(STARTED) && !quiet.contains("[chat] "));
    }

    @Test
    void dataGenerationRunsAndGeneratesNothing() {
        assertEquals("[datagen] 1 pack(s), no providers: nothing generated\n", printed(() -> {
            try {
                Main.main(new String[] {"--datagen"});
            } catch (Exception e) { throw new IllegalStateException(e); }
        }));
    }
}
