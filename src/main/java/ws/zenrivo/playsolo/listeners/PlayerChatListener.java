package ws.zenrivo.playsolo.listeners;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ws.zenrivo.playsolo.data.PlaySoloManager;
import ws.zenrivo.playsolo.data.PlaySoloMode;

/**
 * Listens to player chat events and adjusts recipients based on their solo modes.
 */
public class PlayerChatListener implements Listener {

    private final PlaySoloManager playSoloManager;

    /**
     * Constructor for PlayerChatListener.
     *
     * @param playSoloManager The manager handling solo modes.
     */
    public PlayerChatListener(PlaySoloManager playSoloManager) {
        this.playSoloManager = playSoloManager;
    }

    /**
     * Handles the AsyncPlayerChatEvent to modify chat recipients based on solo modes.
     *
     * @param event The player chat event.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // AsyncPlayerChatEvent can fire off the main thread, so getSoloMode is also called from
        // that thread.
        Player sender = event.getPlayer();
        PlaySoloMode senderMode = playSoloManager.getSoloMode(sender);

        // Players with the bypass permission are exempt from restrictions.
        if (sender.hasPermission("playsolo.bypass")) {
            return;
        }

        // Prevent players in 'on' mode from sending chat.
        if (senderMode == PlaySoloMode.ON) {
            sender.sendMessage("You cannot chat while in PlaySolo mode. Use /playsolo lurk to chat.");
            event.setCancelled(true);
            return;
        }

        // Remove recipients who should not receive the message based on the solo modes.
        Iterator<Player> recipients = event.getRecipients().iterator();
        while (recipients.hasNext()) {
            Player recipient = recipients.next();

            if (recipient.equals(sender)) {
                // Always allow sender to see their own messages.
                continue;
            }

            PlaySoloMode recipientMode = playSoloManager.getSoloMode(recipient);

            // Recipients with the bypass permission can see all messages.
            if (recipient.hasPermission("playsolo.bypass")) {
                // Bypass is checked before the recipient's mode, so it overrides ON and LURK.
                continue;
            }

            // If recipient is in 'on' mode, remove them from recipients.
            if (recipientMode == PlaySoloMode.ON) {
                recipients.remove();
                continue;
            }

            // Recipients in 'lurk' mode do not see messages from senders that have a solo mode.
            if (recipientMode == PlaySoloMode.LURK && senderMode != null) {
                recipients.remove();
                continue;
            }

            // Recipients without a solo mode do not see messages from senders in 'on' mode.
            if (recipientMode == null && senderMode == PlaySoloMode.ON) {
                recipients.remove();
            }
        }
    }
}
