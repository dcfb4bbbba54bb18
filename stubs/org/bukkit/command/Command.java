// Stand-in for Paper's Command class.
package org.bukkit.command;

/**
 * A command, as handed to its executor.
 */
public abstract class Command {
}
