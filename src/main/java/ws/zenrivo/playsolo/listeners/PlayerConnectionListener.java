package ws.zenrivo.playsolo.listeners;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ws.zenrivo.playsolo.data.PlaySoloManager;
import ws.zenrivo.playsolo.data.PlaySoloMode;
import ws.zenrivo.playsolo.manager.PlayerVisibilityManager;

/**
 * Listens to player connection events (join and quit) and manages join/leave messages and visibility.
 */
public class PlayerConnectionListener implements Listener {

    private final PlaySoloManager playSoloManager;
    private final PlayerVisibilityManager visibilityManager;

    /**
     * Constructor for PlayerConnectionListener.
     *
     * @param playSoloManager  The manager handling solo modes.
     * @param visibilityManager The manager handling player visibility.
     */
    public PlayerConnectionListener(PlaySoloManager playSoloManager, PlayerVisibilityManager visibilityManager) {
        this.playSoloManager = playSoloManager;
        this.visibilityManager = visibilityManager;
    }

    /**
     * Handles the PlayerJoinEvent to manage custom join messages and player visibility.
     *
     * @param event The player join event.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Load the player's solo mode.
        playSoloManager.loadPlayer(player);

        // If the player has the force permission, set their mode to ON.
        if (player.hasPermission("playsolo.force") && !playSoloManager.isSolo(player)) {
            // loadPlayer ran first, so a stored solo state is kept and only a player who is not
            // solo is forced to ON.
            playSoloManager.setSoloMode(player, PlaySoloMode.ON);
        }

        // Update visibility for the player based on their solo mode.
        visibilityManager.updateVisibilityForPlayer(player);

        // Suppress default join message and send a custom one.
        event.joinMessage(null);

        // Visibility was recomputed above, so canSee already reflects the joiner's solo state and
        // the custom message reaches only players who can see them.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.canSee(player)) {
                onlinePlayer.sendMessage(
                        Component.text(player.getName() + " joined the game")
                                .color(NamedTextColor.YELLOW)
                );
            }
        }
    }

    /**
     * Handles the PlayerQuitEvent to manage custom quit messages and cleanup.
     *
     * @param event The player quit event.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Suppress default quit message and send a custom one.
        event.quitMessage(null);

        // The leave message goes only to players who could see the leaver, as with joins. The
        // manager data is unloaded only after this loop.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.canSee(player)) {
                onlinePlayer.sendMessage(
                        Component.text(player.getName() + " left the game")
                                .color(NamedTextColor.YELLOW)
                );
            }
        }

        // Unload the player's data from the manager.
        playSoloManager.unloadPlayer(player);
    }
}
