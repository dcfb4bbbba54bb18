package ws.zenrivo.playsolo;

import org.bukkit.plugin.java.JavaPlugin;

import ws.zenrivo.playsolo.commands.PlaySoloCommand;
import ws.zenrivo.playsolo.data.PlaySoloManager;
import ws.zenrivo.playsolo.listeners.PlayerChatListener;
import ws.zenrivo.playsolo.listeners.PlayerConnectionListener;
import ws.zenrivo.playsolo.manager.PlayerVisibilityManager;

/**
 * PlaySoloPlugin is the main class for the PlaySolo plugin.
 * It handles the initialization and configuration of the plugin's components.
 */
public class PlaySoloPlugin extends JavaPlugin {

    private PlaySoloManager playSoloManager;
    private PlayerVisibilityManager visibilityManager;

    /**
     * Called when the plugin is enabled.
     * Initializes the playSoloManager, visibilityManager, and registers necessary event listeners and commands.
     */
    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so an existing file is left
        // alone.
        saveDefaultConfig();

        // Initialize playSoloManager
        playSoloManager = new PlaySoloManager(this);
        // The manager is initialised before any listener or command can ask it for a player's
        // mode.
        playSoloManager.initialize();

        // Initialize visibilityManager
        visibilityManager = new PlayerVisibilityManager(this, playSoloManager);

        // Register commands
        PlaySoloCommand playSoloCommand = new PlaySoloCommand(this);
        // PlaySoloCommand reads both managers through the getters in its constructor, so it must
        // be built after they are assigned or it keeps nulls. The command must also be declared in
        // plugin.yml, or getCommand returns null.
        getCommand("playsolo").setExecutor(playSoloCommand);
        getCommand("playsolo").setTabCompleter(playSoloCommand);

        // Register event listeners
        getServer().getPluginManager().registerEvents(new PlayerConnectionListener(playSoloManager, visibilityManager), this);
        getServer().getPluginManager().registerEvents(new PlayerChatListener(playSoloManager), this);

        getLogger().info("PlaySolo plugin has been enabled!");
    }

    /**
     * Called when the plugin is disabled.
     * Closes the PlaySoloManager.
     */
    @Override
    public void onDisable() {
        // onDisable can run after an onEnable that failed before the manager was assigned, so it
        // may still be null.
        if (playSoloManager != null) {
            playSoloManager.close();
        }
        getLogger().info("PlaySolo plugin has been disabled!");
    }

    /**
     * Returns the PlaySoloManager instance.
     *
     * @return the PlaySoloManager instance.
     */
    public PlaySoloManager getPlaySoloManager() {
        return playSoloManager;
    }

    /**
     * Returns the PlayerVisibilityManager instance.
     *
     * @return the PlayerVisibilityManager instance.
     */
    public PlayerVisibilityManager getVisibilityManager() {
        return visibilityManager;
    }
}
