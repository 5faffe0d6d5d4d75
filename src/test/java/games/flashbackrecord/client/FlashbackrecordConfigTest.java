/*
 * Tests that FlashbackrecordConfig writes its settings file, reads it back and keeps its defaults
 * when the file is bad, and how FlashbackrecordClient.parseDuration turns text into ticks.
 */
package games.flashbackrecord.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.Gson;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

class FlashbackrecordConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("flashbackrecord.json");

    @Test
    void settingsFileIsWrittenReadBackAndABadFileKeepsTheDefaults() throws Exception {
        // With no file present, load must write one holding the defaults; comparing Gson output
        // checks the value of every field.
        Files.deleteIfExists(FILE);
        FlashbackrecordConfig.INSTANCE = new FlashbackrecordConfig();
        FlashbackrecordConfig.load();
        assertEquals(new Gson().toJson(new FlashbackrecordConfig()), new Gson().toJson(new Gson().fromJson(Files.readString(FILE), FlashbackrecordConfig.class)));

        FlashbackrecordConfig.INSTANCE.maxLengthDuration = "30s";
        FlashbackrecordConfig.save();
        FlashbackrecordConfig.INSTANCE = new FlashbackrecordConfig();
        FlashbackrecordConfig.load();
        assertEquals("30s", FlashbackrecordConfig.INSTANCE.maxLengthDuration);

        // An empty or broken file leaves INSTANCE as the same object, so the defaults stay in
        // place.
        for (String bad : new String[] {"", "{ not json"}) {
            Files.writeString(FILE, bad);
            FlashbackrecordConfig defaults = new FlashbackrecordConfig();
            FlashbackrecordConfig.INSTANCE = defaults;
            FlashbackrecordConfig.load();
            assertSame(defaults, FlashbackrecordConfig.INSTANCE);
        }
    }

    @Test
    void parseDurationReadsSecondsMinutesHoursAndFallsBackToFiveMinutes() {
        // At 20 ticks a second: 30s is 600, a trimmed upper-case 5M is 6000, 2h is 144000, a bare
        // 10 counts as seconds, and 1ms falls back to five minutes.
        assertEquals(600, FlashbackrecordClient.parseDuration("30s"));
        assertEquals(6000, FlashbackrecordClient.parseDuration(" 5M "));
        assertEquals(144000, FlashbackrecordClient.parseDuration("2h"));
        assertEquals(200, FlashbackrecordClient.parseDuration("10"));
        assertEquals(6000, FlashbackrecordClient.parseDuration("1ms"));
    }
}
