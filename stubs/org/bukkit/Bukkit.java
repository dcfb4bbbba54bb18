// Stand-in for Paper's Bukkit class: static access to the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Static access to the running server.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /**
     * Sets the running server.
     *
     * @param server the server.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    /**
     * @return the players online now.
     */
    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * @param name a player's name, in any case.
     * @return the online player of that name, or null.
     */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
