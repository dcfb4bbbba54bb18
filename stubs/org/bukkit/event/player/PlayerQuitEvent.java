// Stand-in for Paper's PlayerQuitEvent.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/**
 * A player leaves; the server then sends the quit message, if any, to every online player.
 */
public class PlayerQuitEvent {

    private final Player player;
    private Component quitMessage;

    /**
     * @param player      who leaves.
     * @param quitMessage the server's own quit message.
     */
    public PlayerQuitEvent(Player player, Component quitMessage) {
        this.player = player;
        this.quitMessage = quitMessage;
    }

    /**
     * @return who leaves.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return the quit message, or null for none.
     */
    public Component quitMessage() {
        return quitMessage;
    }

    /**
     * @param quitMessage the quit message, or null for none.
     */
    public void quitMessage(Component quitMessage) {
        this.quitMessage = quitMessage;
    }
}
