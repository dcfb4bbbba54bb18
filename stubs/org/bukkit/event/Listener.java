// Stand-in for Paper's Listener interface.
package org.bukkit.event;

/**
 * A class whose {@link EventHandler} methods handle events.
 */
public interface Listener {
}
