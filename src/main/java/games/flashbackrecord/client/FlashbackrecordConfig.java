/*
 * Holds every user option as a public field and saves them as pretty-printed JSON in
 * flashbackrecord.json in the loader's config directory. load replaces the shared INSTANCE with
 * the parsed file, or writes the defaults when no file exists; save writes INSTANCE back in full.
 * Readers go through INSTANCE each time, so a replaced instance applies without a restart.
 */
package games.flashbackrecord.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.loader.api.FabricLoader;

public class FlashbackrecordConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads; load and save both use this path.
     */
    private static final File FILE = FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json").toFile();

    // Toggles
    public boolean disableToasts = false;
    public boolean disableChatMessages = false;
    public boolean actionbarNotification = false;
    public boolean playSoundOnStart = false;
    public boolean playSoundOnStop = false;
    public boolean preventManualStop = false;

    // Triggers
    public boolean autoRecordOnAttack = false;
    public boolean autoRecordOnPlayerSpotted = false;
    public boolean autoRecordOnLowHealth = false;
    public boolean autoRecordOnDeathAny = false;
    public boolean autoRecordOnDarkness = false;
    public boolean autoRecordOnWitherEffect = false;

    public boolean autoRecordOnFire = false;
    public boolean autoRecordOnFreezing = false;
    public boolean autoRecordOnPoison = false;
    public boolean autoRecordOnLevitation = false;
    public boolean autoRecordOnEnterNether = false;
    public boolean autoRecordOnEnterEnd = false;
    public boolean autoRecordOnElytra = false;
    public boolean autoRecordOnHighFall = false;
    public boolean autoRecordOnSubmerged = false;
    public boolean autoRecordOnSwimming = false;
    public boolean autoRecordOnRiding = false;
    public boolean autoRecordOnYBelow0 = false;
    public boolean autoRecordOnRain = false;
    public boolean autoRecordOnCrouching = false;
    public boolean autoRecordOnSprinting = false;
    public boolean autoRecordOnEating = false;
    public boolean autoRecordOnBlocking = false;
    public boolean autoRecordOnSleep = false;
    public boolean autoRecordOnInvisible = false;
    public boolean autoRecordOnLevel30 = false;
    public boolean autoRecordOnInventoryOpen = false;
    public boolean autoRecordOnTrading = false;
    public boolean autoRecordOnTyping = false;

    // Auto Stop
    public boolean autoStopOnLeaveDim = false;
    public boolean autoStopOnWakeUp = false;
    public boolean autoStopOnInventoryClose = false;
    public boolean autoStopOnPause = false;
    public boolean autoStopOnDeath = false;


    // Anti-AFK / Timers
    public boolean autoStopOnStandStill = false; // Стоит на месте 30 сек -> Стоп
    public boolean enableMaxLength = false;
    /**
     * Read by parseDuration on each recording tick: a whole number with an optional h, m or s
     * suffix, where text that cannot be parsed counts as five minutes.
     */
    public String maxLengthDuration = "5m";

    /**
     * Replaced whole by load; until load runs, it holds the field defaults above.
     */
    public static FlashbackrecordConfig INSTANCE = new FlashbackrecordConfig();

    public static void load() {
        // A missing file is created from the defaults, but an existing file is not rewritten after
        // loading, so newly added options appear in it only once save runs.
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep the defaults above. A read or parse error prints a trace and
                // leaves INSTANCE unchanged.
                FlashbackrecordConfig loaded = GSON.fromJson(reader, FlashbackrecordConfig.class);
                // An empty file parses to null; keep the defaults then
                if (loaded != null) INSTANCE = loaded;
            }
            catch (Exception e) { e.printStackTrace(); }
        } else save();
    }
    public static void save() {
        // Overwrites the whole file; on a write error only the trace is printed, so changed
        // options stay active in memory but are not kept.
        try (FileWriter writer = new FileWriter(FILE)) { GSON.toJson(INSTANCE, writer); }
        catch (Exception e) { e.printStackTrace(); }
    }
}
