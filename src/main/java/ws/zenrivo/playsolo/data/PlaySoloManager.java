package ws.zenrivo.playsolo.data;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.bukkit.entity.Player;

import ws.zenrivo.playsolo.PlaySoloPlugin;

/**
 * Keeps each player's PlaySolo mode: in memory for online players, and in an SQLite database
 * so that it survives leaving and a restart.
 */
public class PlaySoloManager {

    private final PlaySoloPlugin plugin;
    // The chat listener reads modes off the main thread. A player with no mode has no entry.
    private final Map<UUID, PlaySoloMode> modes = new ConcurrentHashMap<>();
    private Connection connection;

    /**
     * Constructor for PlaySoloManager.
     *
     * @param plugin The instance of the PlaySoloPlugin.
     */
    public PlaySoloManager(PlaySoloPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens the database named by the {@code database} setting and creates its table if absent.
     */
    public void initialize() {
        File file = new File(plugin.getDataFolder(), plugin.getConfig().getString("database"));
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the PlaySolo database " + file, e);
        }
        update("CREATE TABLE IF NOT EXISTS player_modes (uuid TEXT PRIMARY KEY, mode TEXT NOT NULL)");
    }

    /**
     * Closes the database.
     */
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not close the PlaySolo database", e);
        }
    }

    /**
     * Reads the player's stored mode into memory.
     *
     * @param player The player who joined.
     */
    public void loadPlayer(Player player) {
        try (PreparedStatement statement = connection.prepareStatement("SELECT mode FROM player_modes WHERE uuid = ?")) {
            statement.setString(1, player.getUniqueId().toString());
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    modes.put(player.getUniqueId(), PlaySoloMode.valueOf(result.getString(1)));
                }
            }
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not load the PlaySolo mode of " + player.getName(), e);
        }
    }

    /**
     * Drops the player's mode from memory; the stored one stays.
     *
     * @param player The player who left.
     */
    public void unloadPlayer(Player player) {
        modes.remove(player.getUniqueId());
    }

    /**
     * Returns the player's mode.
     *
     * @param player The player.
     * @return the mode, or null for none.
     */
    public PlaySoloMode getSoloMode(Player player) {
        return modes.get(player.getUniqueId());
    }

    /**
     * Tells whether the player has a solo mode, ON or LURK.
     *
     * @param player The player.
     * @return true for ON and for LURK.
     */
    public boolean isSolo(Player player) {
        return getSoloMode(player) != null;
    }

    /**
     * Sets and stores the player's mode.
     *
     * @param player The player.
     * @param mode   The new mode, or null to clear it.
     */
    public void setSoloMode(Player player, PlaySoloMode mode) {
        String uuid = player.getUniqueId().toString();
        if (mode == null) {
            modes.remove(player.getUniqueId());
            update("DELETE FROM player_modes WHERE uuid = ?", uuid);
        } else {
            modes.put(player.getUniqueId(), mode);
            update("INSERT OR REPLACE INTO player_modes (uuid, mode) VALUES (?, ?)", uuid, mode.name());
        }
    }

    private void update(String sql, String... values) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setString(i + 1, values[i]);
            }
            statement.executeUpdate();
        } catch (SQLException e) {
            plugin.getLogger().log(Level.SEVERE, "PlaySolo database update failed: " + sql, e);
        }
    }
}
