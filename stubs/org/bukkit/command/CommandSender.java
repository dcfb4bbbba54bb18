// Stand-in for Paper's CommandSender; as such it is the console, which has every permission.
package org.bukkit.command;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * Who sends commands and gets messages; each message is printed as {@code [NAME] text}.
 */
public class CommandSender {

    private final String name;
    private final PrintStream out;

    /**
     * @param name the sender's name.
     * @param out  where its messages are printed.
     */
    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    /**
     * @return the sender's name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param permission a permission's name.
     * @return whether the sender has it.
     */
    public boolean hasPermission(String permission) {
        return true;
    }

    /**
     * @param message the message to send.
     */
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /**
     * @param message the message to send, shown as plain text.
     */
    public void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
