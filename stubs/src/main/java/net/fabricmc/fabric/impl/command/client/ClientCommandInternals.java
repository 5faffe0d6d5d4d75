// Stand-in for Fabric API's client command dispatcher: whole command lines, each with its action.
package net.fabricmc.fabric.impl.command.client;

import java.util.HashMap;
import java.util.Map;

public class ClientCommandInternals {
    private static final Map<String, Runnable> COMMANDS = new HashMap<>();

    public static void register(String command, Runnable action) { COMMANDS.put(command, action); }

    /**
     * Runs a registered client command. Throws for a command that no one registered.
     */
    public static void executeCommand(String command) {
        Runnable action = COMMANDS.get(command);
        if (action == null) throw new IllegalArgumentException("Unknown client command: " + command);
        action.run();
    }
}
