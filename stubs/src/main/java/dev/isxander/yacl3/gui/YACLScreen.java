// Stand-in for YACL's generated screen: lists the options with their pending values, changes and
// resets them, saves them through their setters and the save action, and closes to its parent.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class YACLScreen extends Screen {
    private final YetAnotherConfigLib config;
    private final Screen parent;

    public YACLScreen(YetAnotherConfigLib config, Screen parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
    }

    public void show() {
        System.out.println(getTitle().getString());
        for (ConfigCategory category : config.categories()) {
            System.out.println("[" + category.name().getString() + "]");
            for (OptionGroup group : category.groups()) {
                System.out.println("  " + group.name().getString());
                for (Option<?> option : group.options()) System.out.println("    " + option.name().getString() + ": " + option.pendingValue());
            }
        }
    }

    public void option(String name, String value) { set(find(name), value); }

    private static <T> void set(Option<T> option, String value) { option.requestSet(option.controller().parse(value)); }

    public void reset(String name) { find(name).requestSetDefault(); }

    public void save() {
        options().forEach(Option::applyValue);
        config.saveFunction().run();
    }

    public void onClose() { Minecraft.getInstance().setScreen(parent); }

    private Option<?> find(String name) {
        return options().filter(option -> option.name().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No option " + name));
    }

    private Stream<Option<?>> options() {
        return config.categories().stream().flatMap(category -> category.groups().stream()).flatMap(group -> group.options().stream());
    }
}
