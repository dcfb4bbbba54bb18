// Stand-in for Paper's Player: an online player with the permissions given at join.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * An online player, who keeps the set of players hidden from him.
 */
public class Player extends CommandSender {

    private final UUID uniqueId;
    private final Set<String> permissions;
    private final Set<UUID> hidden = new HashSet<>();

    /**
     * @param name        the player's name.
     * @param permissions the permissions he has.
     * @param out         where his messages are printed.
     */
    public Player(String name, Set<String> permissions, PrintStream out) {
        super(name, out);
        // Derived from the name, so a player keeps his id across joins and restarts.
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.permissions = permissions;
    }

    /**
     * @return the player's id.
     */
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /**
     * @param plugin the plug-in asking.
     * @param player the player to hide from this one.
     */
    public void hidePlayer(Plugin plugin, Player player) {
        hidden.add(player.getUniqueId());
    }

    /**
     * @param plugin the plug-in asking.
     * @param player the player to show to this one.
     */
    public void showPlayer(Plugin plugin, Player player) {
        hidden.remove(player.getUniqueId());
    }

    /**
     * @param player another player.
     * @return whether this player sees him.
     */
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }
}
