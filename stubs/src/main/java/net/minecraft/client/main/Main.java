// Stand-in for the game: it starts the mods' client entrypoints (their mixins are woven by the
// agent), then takes one command a line from standard input in place of a player, a world and a
// server, and prints what the game would show. With --datagen it runs the data generators instead.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.isxander.yacl3.gui.YACLScreen;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.world.effect.MobEffects;

public class Main {
    public static void main(String[] args) throws IOException {
        if (Arrays.asList(args).contains("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
            generator.run();
            return;
        }
        init();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Unlike the game, which runs until its window closes, this runs until standard input
        // ends, one command per line.
        for (String line; (line = in.readLine()) != null; ) command(line);
    }

    public static void init() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /**
     * Runs one console command. A wrong one prints a line saying so.
     */
    public static void command(String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        Minecraft client = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "join" -> {
                    client.level = new ClientLevel();
                    client.player = new LocalPlayer();
                    client.level.players().add(client.player);
                    System.out.println("Joined the world as entity " + client.player.getId());
                }
                case "leave" -> {
                    client.level = null;
                    client.player = null;
                    System.out.println("Left the world");
                }
                case "tick" -> {
                    // Ticks come only from this command, not a clock: tick 3 runs three, and
                    // outside a world only the end-tick handlers run.
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        if (client.level != null) {
                            client.level.gameTime++;
                            client.player.tickCount++;
                        }
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                case "key" -> {
                    // Stands in for a key press: one character, upper-cased to the key code, so
                    // key f clicks the mappings bound to 'F', which is 70.
                    if (words[1].length() != 1 || !KeyMapping.click(Character.toUpperCase(words[1].charAt(0)))) throw new IllegalArgumentException("No key mapping on " + words[1]);
                }
                case "set" -> {
                    String[] target = words[1].split("\\.");
                    Object state = target[0].equals("player") ? client.player : target[0].equals("level") ? client.level : null;
                    Field field = state.getClass().getField(target[1]);
                    field.set(state, parse(field.getType(), words[2]));
                }
                case "effect" -> {
                    String effect = (String) MobEffects.class.getField(words[1].toUpperCase()).get(null);
                    if ((boolean) parse(boolean.class, words[2])) client.player.activeEffects.add(effect);
                    else client.player.activeEffects.remove(effect);
                }
                case "spawn" -> {
                    AbstractClientPlayer other = new AbstractClientPlayer();
                    other.x = Double.parseDouble(words[2]);
                    other.y = Double.parseDouble(words[3]);
                    other.z = Double.parseDouble(words[4]);
                    other.spectator = words.length > 5 && words[5].equals("spectator");
                    client.level.players().add(other);
                    System.out.println(words[1] + " is entity " + other.getId());
                }
                // Stands in for the packet the server would send: the hurt entity's id, then the
                // source entity's id.
                case "damage" -> client.player.connection.handleDamageEvent(new ClientboundDamageEventPacket(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
                case "screen" -> client.setScreen(switch (words[1]) {
                    case "chat" -> new ChatScreen();
                    case "pause" -> new PauseScreen();
                    case "inventory" -> new AbstractContainerScreen(Component.literal("Inventory")) {};
                    case "merchant" -> new MerchantScreen();
                    case "none" -> null;
                    default -> throw new IllegalArgumentException("No screen " + words[1]);
                });
                // Mod Menu's config button: each mod's settings screen opens over the current one.
                case "modmenu" -> FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).forEach(api -> client.setScreen(api.getModConfigScreenFactory().create(client.screen)));
                case "show" -> ((YACLScreen) client.screen).show();
                // Text up to the last space is the option name, so names may hold spaces: option A
                // B true sets A B to true.
                case "option" -> ((YACLScreen) client.screen).option(rest.substring(0, rest.lastIndexOf(' ')), rest.substring(rest.lastIndexOf(' ') + 1));
                case "reset" -> ((YACLScreen) client.screen).reset(rest);
                case "save" -> ((YACLScreen) client.screen).save();
                case "close" -> ((YACLScreen) client.screen).onClose();
                default -> throw new IllegalArgumentException("No such command");
            }
        } catch (Exception e) {
            System.out.println("Wrong command: " + line + " (" + e + ")");
        }
    }

    /**
     * Reads a value for a field of the given type: true or false (also on or off), a number, or
     * the name of an enum constant.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(Class<?> type, String value) {
        if (type == boolean.class) return switch (value) {
            case "true", "on" -> true;
            case "false", "off" -> false;
            default -> throw new IllegalArgumentException("Not true or false: " + value);
        };
        if (type == int.class) return Integer.parseInt(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        return Enum.valueOf((Class) type, value.toUpperCase());
    }
}
