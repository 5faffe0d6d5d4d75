/*
 * Builds the mod's settings screen with YACL on top of the shared FlashbackrecordConfig.INSTANCE.
 * Every boolean setting goes through buildToggle, which turns a label, a description and a
 * getter/setter pair over one field of that instance into a tick-box option. The one text setting,
 * the maximum recording length, is built inline. Options sit in five categories, each shown as a
 * tab in the order written. The save hook hands persistence to FlashbackrecordConfig.save, and
 * generateScreen returns the finished screen bound to the caller's parent.
 */
package games.flashbackrecord.client;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Holds only static helpers and is never instantiated. All state lives in
 * FlashbackrecordConfig.INSTANCE, which the option lambdas read and write.
 */
public class FlashbackrecordConfigScreen {

    /**
     * A toggle with false as its default, which YACL restores on reset. The getter and setter are
     * used exactly as given.
     */
    private static Option<Boolean> buildToggle(String name, String desc, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // All toggles pass through this overload except the toast one. Changing the false here
        // changes the reset value of every such option at once. The overload below must keep
        // receiving its default explicitly.
        return buildToggle(name, desc, false, getter, setter);
    }

    /**
     * A toggle with the given default, for one whose getter and setter negate the field behind it,
     * as the toast toggle does.
     */
    private static Option<Boolean> buildToggle(String name, String desc, boolean defaultValue, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // The builder's value type is given explicitly: javac cannot infer it from the
        // Option<Boolean> return through the call chain.
        return Option.<Boolean>createBuilder()
                .name(Component.literal(name))
                .description(OptionDescription.of(Component.literal(desc)))
                .binding(defaultValue, getter, setter)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * A new screen and new option objects are built on every call, so each time the menu opens the
     * getters read the current field values. YACL keeps edits pending and calls each option's
     * setter when the user applies them, then runs the save hook. Closing without applying leaves
     * the config fields untouched. The parent is the screen YACL goes back to when this one
     * closes.
     */
    public static Screen create(Screen parent) {
        // Every getter and setter lambda below captures this local, not the static field. The
        // screen therefore reads and writes whichever object INSTANCE held when create ran, for as
        // long as the screen stays open.
        FlashbackrecordConfig cfg = FlashbackrecordConfig.INSTANCE;
        // The toast toggle is the only inverted binding. With disableToasts false, the getter
        // returns true and the box shows ticked. Unticking calls the setter with false, which
        // stores disableToasts = true. Its default of true means a reset shows toasts again. The
        // Duration field stores the typed string as is into maxLengthDuration, and a reset
        // restores "5m". Adding a setting takes one option line here plus the matching field on
        // the config class. Group and category order is exactly the on-screen order.
        return YetAnotherConfigLib.createBuilder()
                .title(Component.literal("Flashback Mega-Config"))

                // CATEGORY 1: UI & Notifications
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("UI & Notifications"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Visuals"))
                                .option(buildToggle("Show Flashback Toasts", "Shows / Hides flashback toasts.", true, () -> !cfg.disableToasts, val -> cfg.disableToasts = !val))
                                .option(buildToggle("Actionbar Overlay", "Shows custom text above hotbar.", () -> cfg.actionbarNotification, val -> cfg.actionbarNotification = val))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Audio & Controls"))
                                .option(buildToggle("Play Sound on Start", "Plays a ding when recording starts.", () -> cfg.playSoundOnStart, val -> cfg.playSoundOnStart = val))
                                .option(buildToggle("Play Sound on Stop", "Plays a ding when recording stops.", () -> cfg.playSoundOnStop, val -> cfg.playSoundOnStop = val))
                                .option(buildToggle("Prevent Manual Stop", "Disables V key accidental stops.", () -> cfg.preventManualStop, val -> cfg.preventManualStop = val))
                                .build())
                        .build())

                // CATEGORY 2: Combat Triggers
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Combat Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("PVP & Health"))
                                .option(buildToggle("Auto-Record on PVP Attack", "Starts when hit. Stops on death.", () -> cfg.autoRecordOnAttack, val -> cfg.autoRecordOnAttack = val))
                                .option(buildToggle("Auto-Record on Player Spotted", "Starts when players are nearby.", () -> cfg.autoRecordOnPlayerSpotted, val -> cfg.autoRecordOnPlayerSpotted = val))
                                .option(buildToggle("Auto-Record on Low Health", "Starts below 3 hearts.", () -> cfg.autoRecordOnLowHealth, val -> cfg.autoRecordOnLowHealth = val))
                                .option(buildToggle("Auto-Record on Death", "Starts moment you die.", () -> cfg.autoRecordOnDeathAny, val -> cfg.autoRecordOnDeathAny = val))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Hazards"))
                                .option(buildToggle("Auto-Record on Darkness", "Starts if Warden nears.", () -> cfg.autoRecordOnDarkness, val -> cfg.autoRecordOnDarkness = val))
                                .option(buildToggle("Auto-Record on Wither", "Starts if Withering.", () -> cfg.autoRecordOnWitherEffect, val -> cfg.autoRecordOnWitherEffect = val))
                                .option(buildToggle("Auto-Record on Poison", "Starts if Poisoned.", () -> cfg.autoRecordOnPoison, val -> cfg.autoRecordOnPoison = val))
                                .option(buildToggle("Auto-Record on Levitation", "Starts if hit by Shulker.", () -> cfg.autoRecordOnLevitation, val -> cfg.autoRecordOnLevitation = val))
                                .option(buildToggle("Auto-Record on Fire", "Starts if burning.", () -> cfg.autoRecordOnFire, val -> cfg.autoRecordOnFire = val))
                                .option(buildToggle("Auto-Record on Freezing", "Starts if in Powder Snow.", () -> cfg.autoRecordOnFreezing, val -> cfg.autoRecordOnFreezing = val))
                                .build())
                        .build())

                // CATEGORY 3: Exploration & Movement
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Exploration Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Movement & World"))
                                .option(buildToggle("Auto-Record entering Nether", "Starts when portal traveling.", () -> cfg.autoRecordOnEnterNether, val -> cfg.autoRecordOnEnterNether = val))
                                .option(buildToggle("Auto-Record entering End", "Starts when portal traveling.", () -> cfg.autoRecordOnEnterEnd, val -> cfg.autoRecordOnEnterEnd = val))
                                .option(buildToggle("Auto-Record on Elytra", "Starts when flying.", () -> cfg.autoRecordOnElytra, val -> cfg.autoRecordOnElytra = val))
                                .option(buildToggle("Auto-Record High Fall", "Starts if falling far.", () -> cfg.autoRecordOnHighFall, val -> cfg.autoRecordOnHighFall = val))
                                .option(buildToggle("Auto-Record Submerged", "Starts if underwater.", () -> cfg.autoRecordOnSubmerged, val -> cfg.autoRecordOnSubmerged = val))
                                .option(buildToggle("Auto-Record Swimming", "Starts if swimming.", () -> cfg.autoRecordOnSwimming, val -> cfg.autoRecordOnSwimming = val))
                                .option(buildToggle("Auto-Record Riding", "Starts if in boat/minecart.", () -> cfg.autoRecordOnRiding, val -> cfg.autoRecordOnRiding = val))
                                .option(buildToggle("Auto-Record Y Below 0", "Starts deep underground.", () -> cfg.autoRecordOnYBelow0, val -> cfg.autoRecordOnYBelow0 = val))
                                .option(buildToggle("Auto-Record in Rain", "Starts if raining.", () -> cfg.autoRecordOnRain, val -> cfg.autoRecordOnRain = val))
                                .build())
                        .build())

                // CATEGORY 4: Action Triggers
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Action Triggers"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Player Actions"))
                                .option(buildToggle("Auto-Record Crouching", "Starts when sneaking.", () -> cfg.autoRecordOnCrouching, val -> cfg.autoRecordOnCrouching = val))
                                .option(buildToggle("Auto-Record Sprinting", "Starts when sprinting.", () -> cfg.autoRecordOnSprinting, val -> cfg.autoRecordOnSprinting = val))
                                .option(buildToggle("Auto-Record Eating", "Starts when consuming items.", () -> cfg.autoRecordOnEating, val -> cfg.autoRecordOnEating = val))
                                .option(buildToggle("Auto-Record Blocking", "Starts when using shield.", () -> cfg.autoRecordOnBlocking, val -> cfg.autoRecordOnBlocking = val))
                                .option(buildToggle("Auto-Record Sleeping", "Starts in bed.", () -> cfg.autoRecordOnSleep, val -> cfg.autoRecordOnSleep = val))
                                .option(buildToggle("Auto-Record Invisible", "Starts if drank invisibility.", () -> cfg.autoRecordOnInvisible, val -> cfg.autoRecordOnInvisible = val))
                                .option(buildToggle("Auto-Record Level 30", "Starts at 30 XP.", () -> cfg.autoRecordOnLevel30, val -> cfg.autoRecordOnLevel30 = val))
                                .option(buildToggle("Auto-Record Inventory", "Starts when opening inventory.", () -> cfg.autoRecordOnInventoryOpen, val -> cfg.autoRecordOnInventoryOpen = val))
                                .option(buildToggle("Auto-Record Trading", "Starts when opening Villager.", () -> cfg.autoRecordOnTrading, val -> cfg.autoRecordOnTrading = val))
                                .option(buildToggle("Auto-Record Typing", "Starts when chat opens.", () -> cfg.autoRecordOnTyping, val -> cfg.autoRecordOnTyping = val))
                                .build())
                        .build())

                // CATEGORY 5: Auto-Stop Rules
                .category(ConfigCategory.createBuilder()
                        .name(Component.literal("Auto-Stop Rules"))
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Conditions"))
                                .option(buildToggle("Stop on Death", "Finishes recording when you die.", () -> cfg.autoStopOnDeath, val -> cfg.autoStopOnDeath = val))
                                .option(buildToggle("Stop on Leave Dimension", "Finishes recording on dimension exit.", () -> cfg.autoStopOnLeaveDim, val -> cfg.autoStopOnLeaveDim = val))
                                .option(buildToggle("Stop on Wake Up", "Finishes recording when leaving bed.", () -> cfg.autoStopOnWakeUp, val -> cfg.autoStopOnWakeUp = val))
                                .option(buildToggle("Stop on Inventory Close", "Finishes recording when closing menu.", () -> cfg.autoStopOnInventoryClose, val -> cfg.autoStopOnInventoryClose = val))
                                .option(buildToggle("Stop on Pause Menu", "Finishes recording on ESC.", () -> cfg.autoStopOnPause, val -> cfg.autoStopOnPause = val))
                                .option(buildToggle("Stop if AFK", "Finishes recording if you don't move for 30s.", () -> cfg.autoStopOnStandStill, val -> cfg.autoStopOnStandStill = val))
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(Component.literal("Max Length Rule"))
                                .option(buildToggle("Enable Max Length", "Force finishes after custom duration.", () -> cfg.enableMaxLength, val -> cfg.enableMaxLength = val))
                                .option(Option.<String>createBuilder()
                                        .name(Component.literal("Duration"))
                                        .description(OptionDescription.of(Component.literal("Ends with s (seconds), m (minutes), or h (hours). Example: 30s, 5m, 2h")))
                                        .binding("5m", () -> cfg.maxLengthDuration, val -> cfg.maxLengthDuration = val)
                                        .controller(StringControllerBuilder::create)
                                        .build())
                                .build())
                        .build())

                .save(FlashbackrecordConfig::save)
                .build()
                .generateScreen(parent);
    }
}
