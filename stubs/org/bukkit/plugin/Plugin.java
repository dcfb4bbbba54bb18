// Stand-in for Paper's Plugin interface.
package org.bukkit.plugin;

/**
 * A plug-in, as the server knows it.
 */
public interface Plugin {
}
