// Stand-in for YACL's Option: a value bound to a getter and setter, with a pending value that the
// screen changes and applies through the setter only on save.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class Option<T> {
    private final Component name;
    private final T defaultValue;
    private final Consumer<T> setter;
    private final ControllerBuilder<T> controller;
    private T pendingValue;

    private Option(Builder<T> builder) {
        name = builder.name;
        defaultValue = builder.defaultValue;
        setter = builder.setter;
        pendingValue = builder.getter.get();
        controller = builder.controller.apply(this);
    }

    public static <T> Builder<T> createBuilder() { return new Builder<>(); }

    public Component name() { return name; }
    public ControllerBuilder<T> controller() { return controller; }
    public T pendingValue() { return pendingValue; }
    public void requestSet(T value) { pendingValue = value; }
    public void requestSetDefault() { pendingValue = defaultValue; }
    public void applyValue() { setter.accept(pendingValue); }

    public static class Builder<T> {
        private Component name;
        private T defaultValue;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(Component name) { this.name = name; return this; }

        /**
         * Descriptions show on hover, which this stand-in does not draw.
         */
        public Builder<T> description(OptionDescription description) { return this; }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.defaultValue = defaultValue;
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) { this.controller = controller; return this; }
        public Option<T> build() { return new Option<>(this); }
    }
}
