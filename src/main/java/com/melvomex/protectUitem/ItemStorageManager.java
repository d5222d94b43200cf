/*
 * Saves protected dropped items to a YAML file in the plugin data folder and restores them. Saving
 * walks the plugin's shared protected list and writes each live entity's world, position, owner,
 * absolute end time and item stack under items.<index>. Loading drops each stored stack back into
 * its world. Entries whose end time is still ahead become new protected entries appended to that
 * same list, and the file is deleted afterwards.
 */
package com.melvomex.protectUitem;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class ItemStorageManager {

    private final ProtectUitem plugin;
    /**
     * Each completed load deletes this file after reading it.
     */
    private final File storageFile;

    public ItemStorageManager(ProtectUitem plugin) {
        this.plugin = plugin;
        this.storageFile = new File(plugin.getDataFolder(), "protected_items.yml");
    }

    public void saveProtectedItems() {
        // A fresh configuration means the save replaces the file's whole content and does not
        // merge with an earlier one.
        FileConfiguration storage = new YamlConfiguration();
        List<ProtectedItem> items = plugin.getProtectedItems();

        for (int i = 0; i < items.size(); i++) {
            ProtectedItem protectedItem = items.get(i);
            // Keys use the list index, so a skipped entry leaves a gap, e.g. keys 0 and 2 when
            // entry 1 has no live entity; loading iterates whatever keys exist.
            String path = "items." + i;

            Item item = protectedItem.getItem();
            if (item == null || item.isDead()) continue;

            storage.set(path + ".world", item.getWorld().getName());
            storage.set(path + ".x", item.getLocation().getX());
            storage.set(path + ".y", item.getLocation().getY());
            storage.set(path + ".z", item.getLocation().getZ());
            storage.set(path + ".owner-uuid", protectedItem.getOwnerUUID().toString());
            storage.set(path + ".owner-name", protectedItem.getOwnerName());
            // Stored as an absolute end time in milliseconds, so time the server spends offline
            // still counts against protection.
            storage.set(path + ".protection-end-time", protectedItem.getProtectionEndTime());

            // Сохраняем ItemStack
            storage.set(path + ".item-stack", item.getItemStack());
        }

        try {
            storage.save(storageFile);
            plugin.getLogger().info("Saved " + items.size() + " protected items to storage.");
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save protected items: " + e.getMessage());
        }
    }

    /**
     * Respawns stored items, protecting those whose protection has not yet ended, then deletes the
     * file so a second load cannot duplicate them.
     */
    public void loadProtectedItems() {
        if (!storageFile.exists()) return;

        FileConfiguration storage = YamlConfiguration.loadConfiguration(storageFile);
        ConfigurationSection itemsSection = storage.getConfigurationSection("items");
        if (itemsSection == null) return;

        int loadedCount = 0;

        for (String key : itemsSection.getKeys(false)) {
            String path = "items." + key;

            String worldName = storage.getString(path + ".world");
            // Entries whose world isn't loaded under the saved name are skipped, and the file is
            // deleted at the end anyway.
            World world = Bukkit.getWorld(worldName);
            if (world == null) continue;

            double x = storage.getDouble(path + ".x");
            double y = storage.getDouble(path + ".y");
            double z = storage.getDouble(path + ".z");
            Location location = new Location(world, x, y, z);

            // UUID.fromString throws on a missing or malformed value, which ends the whole load
            // before the file is deleted.
            UUID ownerUUID = UUID.fromString(storage.getString(path + ".owner-uuid"));
            String ownerName = storage.getString(path + ".owner-name");
            long protectionEndTime = storage.getLong(path + ".protection-end-time");

            // Используем прямое получение объекта ItemStack
            ItemStack itemStack = (ItemStack) storage.get(path + ".item-stack");
            // The stack is dropped back into the world before the expiry check below, so an item
            // whose time has run out still returns, only unprotected; dropItemNaturally adds a
            // small random offset to the saved point.
            if (itemStack == null) continue;

            // Создаем предмет в мире
            Item droppedItem = world.dropItemNaturally(location, itemStack);

            // Проверяем, не истекло ли время защиты
            if (System.currentTimeMillis() >= protectionEndTime) continue;
            // Worked example: an end time of 1,000,000 with the clock at 940,000 gives 60,000 ms,
            // which the constructor adds back to the current time, keeping the same absolute end.
            long remainingTime = protectionEndTime - System.currentTimeMillis();

            ProtectedItem protectedItem = new ProtectedItem(
                    droppedItem,
                    ownerUUID,
                    ownerName,
                    remainingTime
            );

            plugin.getProtectedItems().add(protectedItem);
            loadedCount++;
        }

        // Удаляем файл после загрузки
        storageFile.delete();
        plugin.getLogger().info("Loaded " + loadedCount + " protected items from storage.");
    }
}
