// Stand-in for a Paper server: it loads the plug-in that plugin.yml on the classpath names and
// plays joins, quits, chat and commands, read one a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: its players, its console and the one plug-in it runs.
 */
public class Server {

    private final PrintStream out;
    private final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    // Keyed by lower-case name, in the order the players joined.
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    /**
     * Loads and enables the plug-in.
     *
     * @param pluginsDir the folder that holds the plug-in's data folder.
     * @param out        where messages, lists and completions are printed.
     * @throws ReflectiveOperationException when the plug-in's main class can't be created.
     */
    public Server(File pluginsDir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        this.console = new CommandSender("CONSOLE", out);
        Bukkit.setServer(this);
        plugin = JavaPlugin.load(this, pluginsDir);
        plugin.onEnable();
    }

    /**
     * Runs the server on plugins/ in the working directory until {@code stop} or the end of input.
     *
     * @param args not used.
     * @throws Exception when the plug-in can't be loaded or input can't be read.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.equals("stop")) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                // As a real server does, an error is reported and the server goes on.
                System.out.println("error: " + e.getMessage());
            }
        }
        server.stop();
    }

    /**
     * @return the plug-in manager.
     */
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * @return the players online now.
     */
    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    /**
     * @param name a player's name, in any case.
     * @return the online player of that name, or null.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * Carries out one line of input: {@code join NAME [PERMISSION...]}, {@code quit NAME},
     * {@code NAME /COMMAND ARGS...}, {@code console /COMMAND ARGS...},
     * {@code tab NAME /COMMAND ARGS...}, {@code list NAME} or {@code NAME TEXT} (chat).
     *
     * @param line the line.
     */
    public void handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> join(rest.split(" "));
            case "quit" -> quit(player(rest));
            case "console" -> command(console, rest, false);
            case "list" -> list(player(rest));
            case "tab" -> {
                String[] tab = rest.split(" ", 2);
                command(player(tab[0]), tab.length > 1 ? tab[1] : "", true);
            }
            default -> {
                if (rest.startsWith("/")) {
                    command(player(words[0]), rest, false);
                } else {
                    chat(player(words[0]), rest);
                }
            }
        }
    }

    /**
     * Disables the plug-in.
     */
    public void stop() {
        plugin.onDisable();
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " is online.");
        }
        return player;
    }

    private void join(String[] words) {
        Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(1, words.length));
        Player player = new Player(words[0], permissions, out);
        players.put(words[0].toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, Component.text(words[0] + " joined the game"));
        pluginManager.callEvent(event);
        broadcast(event.joinMessage());
    }

    private void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, Component.text(player.getName() + " left the game"));
        pluginManager.callEvent(event);
        broadcast(event.quitMessage());
        players.remove(player.getName().toLowerCase());
    }

    private void broadcast(Component message) {
        if (message != null) {
            players.values().forEach(player -> player.sendMessage(message));
        }
    }

    private void chat(Player player, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, new LinkedHashSet<>(players.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            event.getRecipients().forEach(recipient -> recipient.sendMessage("<" + player.getName() + "> " + text));
        }
    }

    private void list(Player viewer) {
        List<String> seen = new ArrayList<>();
        for (Player player : players.values()) {
            if (player != viewer && viewer.canSee(player)) {
                seen.add(player.getName());
            }
        }
        out.println(viewer.getName() + " sees: " + String.join(", ", seen));
    }

    // A tab line keeps a trailing space as an empty last argument, the one to complete.
    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.replaceFirst("^/", "").split(" ", tab ? -1 : 0);
        PluginCommand command = plugin.getCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (tab) {
            out.println("completions: " + String.join(", ", command.tabComplete(sender, words[0], args)));
        } else {
            command.execute(sender, words[0], args);
        }
    }
}
