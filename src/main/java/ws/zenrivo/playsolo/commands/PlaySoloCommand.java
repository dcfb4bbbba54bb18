package ws.zenrivo.playsolo.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import ws.zenrivo.playsolo.PlaySoloPlugin;
import ws.zenrivo.playsolo.data.PlaySoloManager;
import ws.zenrivo.playsolo.data.PlaySoloMode;
import ws.zenrivo.playsolo.manager.PlayerVisibilityManager;

/**
 * Handles the /playsolo command and tab completion.
 */
public class PlaySoloCommand implements CommandExecutor, TabCompleter {

    private final PlaySoloManager playSoloManager;
    private final PlayerVisibilityManager visibilityManager;

    /**
     * Constructor for PlaySoloCommand.
     *
     * @param plugin The instance of the PlaySoloPlugin.
     */
    public PlaySoloCommand(PlaySoloPlugin plugin) {
        this.playSoloManager = plugin.getPlaySoloManager();
        this.visibilityManager = plugin.getVisibilityManager();
    }

    /**
     * Handles the execution of the /playsolo command.
     *
     * @param sender  The command sender.
     * @param command The command.
     * @param label   The command label.
     * @param args    The command arguments.
     * @return true if the command was handled successfully.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // Usage: /playsolo
            // Toggle own solo mode
            if (!(sender instanceof Player player)) {
                sender.sendMessage(Component.text("This command can only be used by a player.", NamedTextColor.RED));
                return true;
            }
            toggleSoloMode(player);
            return true;
        }

        // A single argument other than on, off or lurk, such as a bare player name, falls through
        // to the usage message.
        if (args.length == 1) {
            // Lower-casing lets ON, On and on all match.
            String subCommand = args[0].toLowerCase();

            if (Arrays.asList("on", "off", "lurk").contains(subCommand)) {
                // Usage: /playsolo <on|off|lurk>
                // Set own solo mode
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(Component.text("This command can only be used by a player.", NamedTextColor.RED));
                    return true;
                }
                setPlayerSoloMode(player, subCommand);
                return true;
            }
        }

        // Permission is checked before the lookup, so a sender without it gets the same reply
        // whether or not the named player is online.
        if (args.length == 2) {
            // Usage: /playsolo <player> <on|off|lurk>
            // Set another player's solo mode
            if (!sender.hasPermission("playsolo.command.others")) {
                sender.sendMessage(Component.text("You do not have permission to change other players' solo mode.", NamedTextColor.RED));
                return true;
            }

            // Only online players are found; an offline name gives null.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(Component.text("Player not found.", NamedTextColor.RED));
                return true;
            }

            String subCommand = args[1].toLowerCase();
            if (!Arrays.asList("on", "off", "lurk").contains(subCommand)) {
                sender.sendMessage(Component.text("Invalid mode. Use on, off or lurk.", NamedTextColor.RED));
                return true;
            }

            setPlayerSoloMode(target, subCommand, sender);
            return true;
        }

        // If none of the above, send usage
        sendUsage(sender);
        return true;
    }

    /**
     * Toggles the solo mode for the command sender.
     *
     * @param player The player toggling their solo mode.
     */
    private void toggleSoloMode(Player player) {
        PlaySoloMode currentMode = playSoloManager.getSoloMode(player);

        // Anything but ON, including LURK and no mode, toggles to ON; ON toggles to no mode,
        // stored as null.
        if (currentMode == PlaySoloMode.ON) {
            playSoloManager.setSoloMode(player, null);
            player.sendMessage(Component.text("PlaySolo mode disabled.", NamedTextColor.GREEN));
        } else {
            playSoloManager.setSoloMode(player, PlaySoloMode.ON);
            player.sendMessage(Component.text("PlaySolo mode enabled.", NamedTextColor.GREEN));
        }

        // Hide and show state is recomputed right after the mode change so it matches the new
        // mode.
        visibilityManager.updateVisibilityForPlayer(player);
    }

    /**
     * Sets the solo mode for the specified player.
     *
     * @param player  The player to set the mode for.
     * @param modeStr The mode string ("on", "off" or "lurk").
     */
    private void setPlayerSoloMode(Player player, String modeStr) {
        setPlayerSoloMode(player, modeStr, player);
    }

    /**
     * Sets the solo mode for the specified player and notifies the initiator.
     *
     * @param player    The player to set the mode for.
     * @param modeStr   The mode string ("on", "off" or "lurk").
     * @param initiator The command sender who initiated the change.
     */
    private void setPlayerSoloMode(Player player, String modeStr, CommandSender initiator) {
        // Callers pass only "on", "off" or "lurk"; any other string would leave mode null and clear
        // the player's mode.
        PlaySoloMode mode = null;

        switch (modeStr) {
            case "on":
                mode = PlaySoloMode.ON;
                break;
            case "off":
                mode = null;
                break;
            case "lurk":
                mode = PlaySoloMode.LURK;
                break;
        }

        playSoloManager.setSoloMode(player, mode);
        visibilityManager.updateVisibilityForPlayer(player);

        String message;
        // Reference comparison: the one-argument overload passes the player as initiator, which
        // selects the first-person message.
        if (initiator == player) {
            message = "PlaySolo mode " + (mode != null ? "enabled." : "disabled.");
        } else {
            // A null mode is shown as OFF.
            String modeString = mode == null ? "OFF" : mode.toString();
            message = String.format("%s is now in solo mode %s.", player.getName(), modeString);
        }

        initiator.sendMessage(Component.text(message, NamedTextColor.GREEN));

        if (initiator != player) {
            String targetModeString = mode == null ? "OFF" : mode.toString();
            player.sendMessage(Component.text(String.format("Your solo mode has been set to %s by %s.", targetModeString, initiator.getName()), NamedTextColor.AQUA));
        }
    }

    /**
     * Sends the usage message to the command sender.
     *
     * @param sender The command sender.
     */
    private void sendUsage(CommandSender sender) {
        sender.sendMessage(Component.text("Usage: /playsolo [on|off|lurk] | /playsolo <player> [on|off|lurk]", NamedTextColor.RED));
    }

    /**
     * Provides tab completion for the /playsolo command.
     *
     * @param sender  The command sender.
     * @param command The command.
     * @param alias   The alias used.
     * @param args    The current arguments.
     * @return A list of possible completions.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            List<String> suggestions = new ArrayList<>();

            if (sender instanceof Player player) {
                // Suggest own mode commands
                PlaySoloMode currentMode = playSoloManager.getSoloMode(player);

                // Only modes that would change the state are offered: each mode but the current
                // one, where no mode is "off".
                if (currentMode != PlaySoloMode.ON) {
                    suggestions.add("on");
                }
                if (currentMode != null) {
                    suggestions.add("off");
                }
                if (currentMode != PlaySoloMode.LURK) {
                    suggestions.add("lurk");
                }
            }

            if (sender.hasPermission("playsolo.command.others")) {
                // Suggest player names
                suggestions.addAll(Bukkit.getOnlinePlayers().stream()
                        .map(Player::getName)
                        .collect(Collectors.toList()));
            }

            // Case-insensitive prefix match, so "O" offers both "on" and "off".
            return suggestions.stream()
                    .filter(s -> s.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }

        // The second argument is completed only for senders with the others permission and an
        // online target.
        if (args.length == 2 && sender.hasPermission("playsolo.command.others")) {
            // Suggest modes for another player
            Player target = Bukkit.getPlayer(args[0]);
            if (target != null) {
                List<String> suggestions = new ArrayList<>();
                PlaySoloMode currentMode = playSoloManager.getSoloMode(target);

                if (currentMode != PlaySoloMode.ON) {
                    suggestions.add("on");
                }
                if (currentMode != null) {
                    suggestions.add("off");
                }
                if (currentMode != PlaySoloMode.LURK) {
                    suggestions.add("lurk");
                }

                return suggestions.stream()
                        .filter(s -> s.toLowerCase().startsWith(args[1].toLowerCase()))
                        .collect(Collectors.toList());
            }
        }

        // An empty list stops Bukkit from falling back to its default player-name completion,
        // which a null return would trigger.
        return new ArrayList<>();
    }
}
