// Stand-in for Paper's JavaPlugin: a plug-in's base class, loaded by the stand-in Server from
// the plugin.yml on the classpath.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's main class, with its name, data folder, config and commands.
 */
public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Reads plugin.yml from the classpath and creates its main class.
     *
     * @param server     the server it runs on.
     * @param pluginsDir the folder that holds the plug-in's data folder.
     * @return the plug-in, not yet enabled.
     * @throws ReflectiveOperationException when the main class can't be created.
     */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(Server server, File pluginsDir) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsDir, plugin.name);
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        for (String command : commands.keySet()) {
            plugin.commands.put(command, new PluginCommand());
        }
        return plugin;
    }

    private static InputStream resource(String name) {
        return JavaPlugin.class.getClassLoader().getResourceAsStream(name);
    }

    /**
     * Called when the server enables the plug-in.
     */
    public void onEnable() {
    }

    /**
     * Called when the server stops.
     */
    public void onDisable() {
    }

    /**
     * @return the server the plug-in runs on.
     */
    public Server getServer() {
        return server;
    }

    /**
     * @return the plug-in's logger.
     */
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /**
     * @return the plug-in's data folder.
     */
    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * @param name a command's name.
     * @return the command, or null where plugin.yml does not declare it.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Copies the bundled config.yml into the data folder, unless one is there already.
     */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = resource("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return the settings of config.yml in the data folder, read once.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
                config = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
