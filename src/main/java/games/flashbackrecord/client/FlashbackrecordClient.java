/*
 * Drives recording from the client tick loop: three key mappings and many game-state checks all
 * funnel into forceCommand, which flips the shared isRecording flag and dispatches the start or
 * finish command. Each tick first drains key presses. Then, while a world and player exist, it
 * advances the length and stand-still counters and compares each watched condition with its stored
 * was* flag, acting only when the condition changes. The public static fields are the only state
 * kept between ticks, and FlashbackrecordConfig.INSTANCE is read afresh every tick, so option
 * changes apply at once.
 */
package games.flashbackrecord.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

public class FlashbackrecordClient implements ClientModInitializer {

    /**
     * Groups the three key mappings below under one heading in the controls menu.
     */
    public static final KeyMapping.Category FLASHBACK_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("flashbackrecord", "binds"));

    /**
     * Assigned once in onInitializeClient; the tick handler assumes all three are set.
     */
    private static KeyMapping startRecordingKeybind;
    private static KeyMapping stopRecordingKeybind;
    private static KeyMapping configMenuKeybind;

    /**
     * Counts down by one at the end of each client tick until it reaches zero; forceCommand sets
     * it to 5 whenever toasts or chat messages are disabled.
     */
    public static int suppressTicks = 0;

    // --- TRACKING VARIABLES ---
    public static boolean isRecording = false;
    /**
     * Counts ticks only while recording with a world loaded, and is reset to zero on every start
     * and whenever no world or player is present.
     */
    public static int recordTimer = 0; // For Max Length
    /**
     * These hold the last pose seen while moving. They are only updated when the pose changes, so
     * afkTicks measures time since the last change or the last start.
     */
    public static Vec3 lastPos = Vec3.ZERO;
    public static float lastYaw = 0f;
    public static float lastPitch = 0f;
    public static int afkTicks = 0;

    /**
     * Game time compared in the PvP check against the tick of death; a death within 300 ticks of
     * it finishes a running recording.
     */
    public static long lastPlayerAttackTime = 0;
    /**
     * Unlike the flags below, these two are cleared whenever no world or player is loaded.
     */
    public static boolean wasDeadPvp = false;
    public static boolean wasPlayerSpotted = false;

    // State variables to track changes (prevent spamming)
    public static boolean wasLowHealth = false;
    /**
     * These keep their values while no world is loaded, so a condition that was true on leaving
     * does not fire again on return unless it turned false in between.
     */
    public static boolean wasDeadAny = false;
    public static boolean wasInNether = false;
    public static boolean wasInEnd = false;
    public static boolean wasFlying = false;      // Elytra
    public static boolean wasHighFall = false;
    public static boolean wasDarkness = false;
    public static boolean wasWither = false;
    public static boolean wasLevel30 = false;
    public static boolean wasSleeping = false;
    public static boolean wasOnFire = false;
    public static boolean wasSubmerged = false;
    public static boolean wasRiding = false;
    public static boolean wasCrouching = false;
    public static boolean wasSprinting = false;
    public static boolean wasEating = false;      // Using Item
    public static boolean wasBlocking = false;
    public static boolean wasSwimming = false;
    public static boolean wasFreezing = false;
    public static boolean wasInvisible = false;
    public static boolean wasInvOpen = false;
    public static boolean wasPauseOpen = false;
    public static boolean wasPoison = false;
    public static boolean wasLevitation = false;
    public static boolean wasBelow0 = false;
    public static boolean wasRaining = false;
    public static boolean wasTrading = false;
    public static boolean wasTyping = false;

    /**
     * Turns a duration such as "90s", "5m" or "1h" into game ticks at 20 per second: "5m" gives 5
     * × 1200 = 6000. A bare number counts as seconds, and case and surrounding spaces are ignored.
     * Text that does not parse as an integer, such as an empty string, "2.5m" or "5 min", falls
     * back to 6000, the same as "5m".
     */
    public static int parseDuration(String input) {
        input = input.trim().toLowerCase();
        try {
            if (input.endsWith("h")) return Integer.parseInt(input.replace("h", "")) * 72000;
            if (input.endsWith("m")) return Integer.parseInt(input.replace("m", "")) * 1200;
            if (input.endsWith("s")) return Integer.parseInt(input.replace("s", "")) * 20;
            return Integer.parseInt(input) * 20;
        } catch (Exception e) { return 6000; }
    }

    @Override
    public void onInitializeClient() {
        // Loading first means INSTANCE holds the saved options before any tick reads them.
        FlashbackrecordConfig.load();

        // Default keys are R, V and O; the translation keys name the entries shown in the controls
        // screen.
        startRecordingKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.flashbackrecord.start", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, FLASHBACK_CATEGORY));
        stopRecordingKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.flashbackrecord.stop", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, FLASHBACK_CATEGORY));
        configMenuKeybind = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.flashbackrecord.config", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, FLASHBACK_CATEGORY));

        // Runs after every client tick, even with no world loaded, so key handling and the
        // countdown keep working there while the world checks below are skipped.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (suppressTicks > 0) suppressTicks--;
            FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

            // consumeClick yields true once per queued press, so the loop handles every press
            // since the last tick; extra start presses do nothing because forceCommand ignores a
            // start while recording.
            while (startRecordingKeybind.consumeClick()) {
                if (client.player != null) forceCommand(client, "flashback start");
            }

            while (configMenuKeybind.consumeClick()) {
                // Passes the currently open screen, or null during play, to the config screen
                // factory.
                if (client != null) client.setScreen(FlashbackrecordConfigScreen.create(client.screen));
            }

            while (stopRecordingKeybind.consumeClick()) {
                if (client.player != null) {
                    // With preventManualStop set, this key only shows a red action-bar warning;
                    // the automatic stops below still run.
                    if (cfg.preventManualStop) client.gui.setOverlayMessage(Component.literal("Manual Stop Disabled!").withStyle(ChatFormatting.RED), false);
                    else forceCommand(client, "flashback finish");
                }
            }

            if (client.level != null && client.player != null) {

                // --- TIMERS LOGIC (Max Length & AFK) ---
                if (isRecording) {
                    recordTimer++;
                    // Max Length Limit
                    if (cfg.enableMaxLength) {
                        // Parsed again every tick, so an edited duration applies to a running
                        // recording; with "10s" (200 ticks), finish is sent on the 200th recording
                        // tick, which clears isRecording and stops the count.
                        int maxTicks = parseDuration(cfg.maxLengthDuration);
                        if (recordTimer >= maxTicks) forceCommand(client, "flashback finish");
                    }
                }

                // Auto Stop on Stand Still (30 seconds = 600 ticks)
                if (cfg.autoStopOnStandStill) {
                    // Uses exact equality on position and both rotation angles, so any drift at
                    // all counts as movement. lastPos starts at the origin, so the first check
                    // normally sees movement and just stores the pose.
                    if (client.player.position().equals(lastPos) && client.player.getYRot() == lastYaw && client.player.getXRot() == lastPitch) {
                        afkTicks++;
                        // Stops on tick 601 of standing still. A start resets afkTicks, so a
                        // recording started while standing still gets the full 600 ticks.
                        if (afkTicks > 600 && isRecording) { // 30 seconds
                            forceCommand(client, "flashback finish");
                        }
                    } else {
                        afkTicks = 0; // Reset if moved
                        lastPos = client.player.position();
                        lastYaw = client.player.getYRot();
                        lastPitch = client.player.getXRot();
                    }
                }

                // --- EVENTS LOGIC ---

                // Player Spotted
                if (cfg.autoRecordOnPlayerSpotted) {
                    // spotted stays false for the first 60 ticks of the local player entity's
                    // life, so players already nearby on joining only count after three seconds.
                    boolean spotted = false;
                    if (client.player.tickCount > 60) {
                        for (AbstractClientPlayer p : client.level.players()) {
                            // Skips the local player both by reference and by UUID, and ignores
                            // spectators.
                            if (p != client.player && !p.getUUID().equals(client.player.getUUID()) && !p.isSpectator()) {
                                // 16384 is 128 squared, so any other player within 128 blocks
                                // counts; comparing squared distances avoids a square root.
                                if (p.distanceToSqr(client.player) <= 16384.0) { spotted = true; break; }
                            }
                        }
                    }
                    // Only the moment someone first comes into range starts a recording; after a
                    // stop, a player who stays in range starts nothing until everyone has left and
                    // someone returns.
                    if (spotted && !wasPlayerSpotted && !isRecording) forceCommand(client, "flashback start");
                    wasPlayerSpotted = spotted;
                }

                // PvP
                boolean isDead = client.player.isDeadOrDying();
                // On the tick of death, a running recording is finished if the game time is at
                // most 300 ticks past lastPlayerAttackTime: an attack stored at 10000 and a death
                // at 10250 give 250, so it stops.
                if (isDead && !wasDeadPvp && cfg.autoRecordOnAttack) {
                    if ((client.level.getGameTime() - lastPlayerAttackTime) <= 300 && isRecording) forceCommand(client, "flashback finish");
                }
                wasDeadPvp = isDead;

                // Death Logic
                if (isDead && !wasDeadAny) {
                    // With both flags on, a death starts a recording when idle and finishes one
                    // that is running, never both on the same tick. A PvP stop just above can be
                    // followed by a fresh start here.
                    if (cfg.autoRecordOnDeathAny && !isRecording) forceCommand(client, "flashback start");
                    else if (cfg.autoStopOnDeath && isRecording) forceCommand(client, "flashback finish");
                }
                wasDeadAny = isDead;

                // Status Effects & Health
                boolean isLow = client.player.getHealth() <= 6.0f;
                // Like every check below, this acts only on the tick the condition turns true, yet
                // stores the new value even with its option off, so enabling an option while the
                // condition already holds waits for the next change. 6.0 health is three hearts.
                if (isLow && !wasLowHealth && cfg.autoRecordOnLowHealth && !isRecording) forceCommand(client, "flashback start");
                wasLowHealth = isLow;

                boolean isDark = client.player.hasEffect(MobEffects.DARKNESS);
                if (isDark && !wasDarkness && cfg.autoRecordOnDarkness && !isRecording) forceCommand(client, "flashback start");
                wasDarkness = isDark;

                boolean isWither = client.player.hasEffect(MobEffects.WITHER);
                if (isWither && !wasWither && cfg.autoRecordOnWitherEffect && !isRecording) forceCommand(client, "flashback start");
                wasWither = isWither;

                boolean isPoison = client.player.hasEffect(MobEffects.POISON);
                if (isPoison && !wasPoison && cfg.autoRecordOnPoison && !isRecording) forceCommand(client, "flashback start");
                wasPoison = isPoison;

                boolean isLevitation = client.player.hasEffect(MobEffects.LEVITATION);
                if (isLevitation && !wasLevitation && cfg.autoRecordOnLevitation && !isRecording) forceCommand(client, "flashback start");
                wasLevitation = isLevitation;

                // Environment & Physics
                boolean isFire = client.player.isOnFire();
                if (isFire && !wasOnFire && cfg.autoRecordOnFire && !isRecording) forceCommand(client, "flashback start");
                wasOnFire = isFire;

                // Fires once the frozen-tick counter passes 100, not on the first frozen tick.
                boolean isFreeze = client.player.getTicksFrozen() > 100;
                if (isFreeze && !wasFreezing && cfg.autoRecordOnFreezing && !isRecording) forceCommand(client, "flashback start");
                wasFreezing = isFreeze;

                // Dimension Logic (Enter & Leave)
                boolean inNether = client.level.dimension() == Level.NETHER;
                if (inNether && !wasInNether && cfg.autoRecordOnEnterNether && !isRecording) forceCommand(client, "flashback start");
                if (!inNether && wasInNether && cfg.autoStopOnLeaveDim && isRecording) forceCommand(client, "flashback finish");
                wasInNether = inNether;

                boolean inEnd = client.level.dimension() == Level.END;
                if (inEnd && !wasInEnd && cfg.autoRecordOnEnterEnd && !isRecording) forceCommand(client, "flashback start");
                if (!inEnd && wasInEnd && cfg.autoStopOnLeaveDim && isRecording) forceCommand(client, "flashback finish");
                wasInEnd = inEnd;

                boolean isBelow0 = client.player.getY() < 0.0;
                if (isBelow0 && !wasBelow0 && cfg.autoRecordOnYBelow0 && !isRecording) forceCommand(client, "flashback start");
                wasBelow0 = isBelow0;

                // This is the world's weather state, not whether rain reaches the player, so it
                // fires even under cover.
                boolean isRaining = client.level.isRaining();
                if (isRaining && !wasRaining && cfg.autoRecordOnRain && !isRecording) forceCommand(client, "flashback start");
                wasRaining = isRaining;

                // Movement & Actions
                boolean isFly = client.player.isFallFlying();
                if (isFly && !wasFlying && cfg.autoRecordOnElytra && !isRecording) forceCommand(client, "flashback start");
                wasFlying = isFly;

                // fallDistance builds during a fall and is cleared on landing, so this fires once
                // for each fall that passes 10 blocks.
                boolean isFall = client.player.fallDistance > 10.0;
                if (isFall && !wasHighFall && cfg.autoRecordOnHighFall && !isRecording) forceCommand(client, "flashback start");
                wasHighFall = isFall;

                boolean isSub = client.player.isUnderWater();
                if (isSub && !wasSubmerged && cfg.autoRecordOnSubmerged && !isRecording) forceCommand(client, "flashback start");
                wasSubmerged = isSub;

                boolean isSwim = client.player.isSwimming();
                if (isSwim && !wasSwimming && cfg.autoRecordOnSwimming && !isRecording) forceCommand(client, "flashback start");
                wasSwimming = isSwim;

                boolean isRide = client.player.isPassenger();
                if (isRide && !wasRiding && cfg.autoRecordOnRiding && !isRecording) forceCommand(client, "flashback start");
                wasRiding = isRide;

                boolean isCrouch = client.player.isCrouching();
                if (isCrouch && !wasCrouching && cfg.autoRecordOnCrouching && !isRecording) forceCommand(client, "flashback start");
                wasCrouching = isCrouch;

                boolean isSprint = client.player.isSprinting();
                if (isSprint && !wasSprinting && cfg.autoRecordOnSprinting && !isRecording) forceCommand(client, "flashback start");
                wasSprinting = isSprint;

                // isUsingItem is true for any held use, such as eating, drinking, drawing a bow or
                // raising a shield, so this trigger fires for all of them.
                boolean isEat = client.player.isUsingItem();
                if (isEat && !wasEating && cfg.autoRecordOnEating && !isRecording) forceCommand(client, "flashback start");
                wasEating = isEat;

                boolean isBlock = client.player.isBlocking();
                if (isBlock && !wasBlocking && cfg.autoRecordOnBlocking && !isRecording) forceCommand(client, "flashback start");
                wasBlocking = isBlock;

                // Sleep Logic (Start & Stop)
                boolean isSleep = client.player.isSleeping();
                if (isSleep && !wasSleeping && cfg.autoRecordOnSleep && !isRecording) forceCommand(client, "flashback start");
                if (!isSleep && wasSleeping && cfg.autoStopOnWakeUp && isRecording) forceCommand(client, "flashback finish");
                wasSleeping = isSleep;

                // Invisibility & Level
                boolean isInv = client.player.isInvisible();
                if (isInv && !wasInvisible && cfg.autoRecordOnInvisible && !isRecording) forceCommand(client, "flashback start");
                wasInvisible = isInv;

                // Dropping below level 30 and climbing back fires again.
                boolean is30 = client.player.experienceLevel >= 30;
                if (is30 && !wasLevel30 && cfg.autoRecordOnLevel30 && !isRecording) forceCommand(client, "flashback start");
                wasLevel30 = is30;

                // UI Logic (Inventory Start & Stop)
                boolean isInvOpen = client.screen instanceof AbstractContainerScreen;
                // AbstractContainerScreen covers every container screen, including the player
                // inventory, chests and the trading screen. Opening a trade can therefore fire the
                // inventory-open start too, and closing it the inventory-close stop.
                if (isInvOpen && !wasInvOpen && cfg.autoRecordOnInventoryOpen && !isRecording) forceCommand(client, "flashback start");
                if (!isInvOpen && wasInvOpen && cfg.autoStopOnInventoryClose && isRecording) forceCommand(client, "flashback finish");
                wasInvOpen = isInvOpen;

                boolean isTrading = client.screen instanceof MerchantScreen;
                if (isTrading && !wasTrading && cfg.autoRecordOnTrading && !isRecording) forceCommand(client, "flashback start");
                wasTrading = isTrading;

                boolean isTyping = client.screen instanceof ChatScreen;
                if (isTyping && !wasTyping && cfg.autoRecordOnTyping && !isRecording) forceCommand(client, "flashback start");
                wasTyping = isTyping;

                // Pause Logic (Stop)
                boolean isPause = client.screen instanceof PauseScreen;
                // Only opening the pause menu acts; closing it starts nothing.
                if (isPause && !wasPauseOpen && cfg.autoStopOnPause && isRecording) forceCommand(client, "flashback finish");
                wasPauseOpen = isPause;

            } else {
                // Reset
                wasPlayerSpotted = false;
                // With no world or player, the recording flag and both counters are cleared
                // without sending a finish command. The two flags here are cleared so that the
                // first tick back in a world can detect a spotted player or a death afresh.
                wasDeadPvp = false;
                isRecording = false;
                recordTimer = 0;
                afkTicks = 0;
            }
        });
    }

    /**
     * Keeps isRecording in step with the two command strings and then dispatches the command. Only
     * the exact strings "flashback start" and "flashback finish" change state. A start while
     * recording, or a finish while idle, returns before sending anything, so triggers can call
     * this freely. Any other string, including a slash-prefixed one, changes no state but is still
     * sent.
     */
    public static void forceCommand(Minecraft client, String command) {
        FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;

        if (command.equals("flashback start")) {
            if (isRecording) return;
            isRecording = true;
            recordTimer = 0; // Reset timer on start
            afkTicks = 0;
            if (cfg.playSoundOnStart && client.player != null) {
                // forUI's second argument is the pitch: 2.0 here and 0.5 on finish, so start and
                // stop sound different.
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 2.0f));
            }
            if (cfg.actionbarNotification && client.player != null) {
                client.gui.setOverlayMessage(Component.literal("Flashback Started!").withStyle(ChatFormatting.RED), false);
            }
        }
        else if (command.equals("flashback finish")) {
            if (!isRecording) return;
            isRecording = false;
            if (cfg.playSoundOnStop && client.player != null) {
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING.value(), 0.5f));
            }
            if (cfg.actionbarNotification && client.player != null) {
                client.gui.setOverlayMessage(Component.literal("Flashback Saved!").withStyle(ChatFormatting.GREEN), false);
            }
        }

        // Reached only after a real state change or for other command strings, so a skipped
        // duplicate does not reopen the window.
        if (cfg.disableToasts || cfg.disableChatMessages) suppressTicks = 5;

        // The state above changes even with no player, but nothing is sent in that case.
        if (client.player != null) {
            // A leading slash is dropped for the client dispatcher and for the server.
            String cleanCommand = command.startsWith("/") ? command.substring(1) : command;
            // If local execution throws, the command is sent to the server as a command.
            try { ClientCommandInternals.executeCommand(cleanCommand); } catch (Exception e) { client.player.connection.sendCommand(cleanCommand); }
        }
    }
}
