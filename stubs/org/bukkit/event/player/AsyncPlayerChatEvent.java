// Stand-in for Paper's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * A chat message, about to reach its recipients.
 */
public class AsyncPlayerChatEvent {

    private final Player player;
    private final Set<Player> recipients;
    private boolean cancelled;

    /**
     * @param player     who chats.
     * @param recipients who gets the message; handlers may remove from it.
     */
    public AsyncPlayerChatEvent(Player player, Set<Player> recipients) {
        this.player = player;
        this.recipients = recipients;
    }

    /**
     * @return who chats.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return who gets the message.
     */
    public Set<Player> getRecipients() {
        return recipients;
    }

    /**
     * @return whether the message is kept from everyone.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * @param cancelled whether to keep the message from everyone.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
