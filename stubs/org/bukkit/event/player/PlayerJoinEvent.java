// Stand-in for Paper's PlayerJoinEvent.
package org.bukkit.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/**
 * A player joins; the server then sends the join message, if any, to every online player.
 */
public class PlayerJoinEvent {

    private final Player player;
    private Component joinMessage;

    /**
     * @param player      who joins.
     * @param joinMessage the server's own join message.
     */
    public PlayerJoinEvent(Player player, Component joinMessage) {
        this.player = player;
        this.joinMessage = joinMessage;
    }

    /**
     * @return who joins.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return the join message, or null for none.
     */
    public Component joinMessage() {
        return joinMessage;
    }

    /**
     * @param joinMessage the join message, or null for none.
     */
    public void joinMessage(Component joinMessage) {
        this.joinMessage = joinMessage;
    }
}
