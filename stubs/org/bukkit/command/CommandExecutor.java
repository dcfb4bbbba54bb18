// Stand-in for Paper's CommandExecutor interface.
package org.bukkit.command;

/**
 * Carries out a command.
 */
public interface CommandExecutor {

    /**
     * Carries out the command.
     *
     * @param sender  who sent it.
     * @param command the command.
     * @param label   the name it was called by.
     * @param args    its arguments.
     * @return false to have the usage shown.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
