// Stand-in for YACL's tick box: true or false.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public interface TickBoxControllerBuilder extends ControllerBuilder<Boolean> {
    static TickBoxControllerBuilder create(Option<Boolean> option) {
        // Clicked in YACL; this parses lowercase text.
        return text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException("A tick box is true or false: " + text);
        };
    }
}
