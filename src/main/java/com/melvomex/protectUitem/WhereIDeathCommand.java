/*
 * Answers /whereideath by reading the sender's list from the plugin's death history, keyed by
 * UUID, and sending one numbered line per entry. It returns true on every path, so Bukkit never
 * adds a usage message.
 */
package com.melvomex.protectUitem;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit executor that lists where the sending player died, oldest first.
 */
public class WhereIDeathCommand implements CommandExecutor {
    private final ProtectUitem plugin;

    public WhereIDeathCommand(ProtectUitem plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }

        List<DeathLocation> deaths = plugin.getDeathHistory().get(player.getUniqueId());
        // A list exists only after the player's first death, so null means none were recorded.
        if (deaths == null) {
            player.sendMessage(ChatColor.GREEN + "[ProtectUitem] " + ChatColor.YELLOW + "You have not died yet.");
            return true;
        }

        for (int i = 0; i < deaths.size(); i++) {
            // Numbering starts at 1, so entry 0 prints as "1. world 10, 64, -3".
            player.sendMessage(ChatColor.GREEN + "[ProtectUitem] " + ChatColor.YELLOW + (i + 1) + ". " + deaths.get(i));
        }
        return true;
    }
}
