package ws.zenrivo.playsolo.manager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ws.zenrivo.playsolo.PlaySoloPlugin;
import ws.zenrivo.playsolo.data.PlaySoloManager;

/**
 * Manages the visibility of players based on their solo modes.
 */
public class PlayerVisibilityManager {

    private final PlaySoloPlugin plugin;
    private final PlaySoloManager playSoloManager;

    /**
     * Constructor for PlayerVisibilityManager.
     *
     * @param plugin         The instance of the PlaySoloPlugin.
     * @param playSoloManager The manager handling solo modes.
     */
    public PlayerVisibilityManager(PlaySoloPlugin plugin, PlaySoloManager playSoloManager) {
        this.plugin = plugin;
        this.playSoloManager = playSoloManager;
    }

    /**
     * Updates the visibility of all players relative to the specified player.
     *
     * @param player The player whose visibility is being updated.
     */
    public void updateVisibilityForPlayer(Player player) {
        // Covers every pair that includes this player, so one call costs one pass over the online
        // players.
        for (Player otherPlayer : Bukkit.getOnlinePlayers()) {
            // A player is never shown or hidden from themselves.
            if (player.equals(otherPlayer)) continue;
            updateVisibilityBetween(player, otherPlayer);
        }
    }

    /**
     * Updates the visibility of all players on the server.
     */
    public void updateVisibilityForAllPlayers() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Every pair is visited twice, once from each side. The rule is symmetric, so the
            // second visit gives the same result.
            updateVisibilityForPlayer(player);
        }
    }

    /**
     * Updates visibility between two players based on their solo modes.
     *
     * @param p1 The first player.
     * @param p2 The second player.
     */
    public void updateVisibilityBetween(Player p1, Player p2) {
        // The rule is symmetric: both see each other unless either one is solo. For example, solo
        // and not solo means both are hidden, and not solo twice means both are shown.
        boolean p1IsSolo = playSoloManager.isSolo(p1);
        boolean p2IsSolo = playSoloManager.isSolo(p2);

        boolean p1HasBypass = p1.hasPermission("playsolo.bypass");
        boolean p2HasBypass = p2.hasPermission("playsolo.bypass");

        // Bypass wins over solo mode, so it has to be checked first.
        if (p1HasBypass || p2HasBypass) {
            // If either player has the bypass permission, both see each other.
            p1.showPlayer(plugin, p2);
            p2.showPlayer(plugin, p1);
            return;
        }

        if (!p1IsSolo && !p2IsSolo) {
            // Show both players if neither is in PlaySolo mode.
            p1.showPlayer(plugin, p2);
            p2.showPlayer(plugin, p1);
        } else {
            // Hide both players if one or both are in PlaySolo mode.
            p1.hidePlayer(plugin, p2);
            p2.hidePlayer(plugin, p1);
        }
    }
}
