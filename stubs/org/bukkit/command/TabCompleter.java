// Stand-in for Paper's TabCompleter interface.
package org.bukkit.command;

import java.util.List;

/**
 * Completes a command's last argument.
 */
public interface TabCompleter {

    /**
     * Lists the completions of the last argument.
     *
     * @param sender  who is typing.
     * @param command the command.
     * @param alias   the name it was called by.
     * @param args    its arguments so far, the last one being completed.
     * @return the completions.
     */
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
