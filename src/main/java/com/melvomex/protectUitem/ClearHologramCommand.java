/*
 * Handles a command that removes the floating label stand of every entry in the plugin's protected
 * list, then reports the count to the sender and to the server log. Entries stay in the list with
 * their protection intact.
 */
package com.melvomex.protectUitem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ClearHologramCommand implements CommandExecutor {
    private final ProtectUitem plugin;

    public ClearHologramCommand(ProtectUitem plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        int removedCount = 0;

        // Очищаем все голограммы
        for (ProtectedItem protectedItem : plugin.getProtectedItems()) {
            protectedItem.removeHologram();
            // The count is the list size, since each entry adds one whether or not its stand was
            // still alive.
            removedCount++;
        }

        // Сообщение отправителю
        sender.sendMessage(ChatColor.GREEN + "[ProtectUitem] " + ChatColor.YELLOW +
                "Removed " + removedCount + " holograms.");

        // Логируем действие
        plugin.getLogger().info("Cleared " + removedCount + " holograms by " +
                sender.getName());

        return true;
    }
}
