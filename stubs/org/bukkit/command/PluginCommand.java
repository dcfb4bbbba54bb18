// Stand-in for Paper's PluginCommand: a command declared in plugin.yml.
package org.bukkit.command;

import java.util.List;

/**
 * A plug-in's command, handed on to its executor and tab completer.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    /**
     * @param executor what carries out the command.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * @param tabCompleter what completes its arguments.
     */
    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /**
     * Hands the command on to its executor.
     *
     * @param sender who sent it.
     * @param label  the name it was called by.
     * @param args   its arguments.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        executor.onCommand(sender, this, label, args);
    }

    /**
     * Asks the tab completer for the last argument's completions.
     *
     * @param sender who is typing.
     * @param alias  the name it was called by.
     * @param args   its arguments so far.
     * @return the completions.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
