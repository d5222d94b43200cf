/*
 * Plugin entry point that owns the shared list of protected dropped items and a per-player map of
 * death locations, and registers the listener and two commands. On enable it restores saved items
 * after a one-second delay and starts a once-per-second sweep. On disable it saves the list, then
 * strips each item's protection and removes its entity.
 */
package com.melvomex.protectUitem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class ProtectUitem extends JavaPlugin {

    private final ConcurrentHashMap<UUID, List<DeathLocation>> deathHistory = new ConcurrentHashMap<>();
    /**
     * Plain list, read and changed by the sweep, the storage manager and the command; these run on
     * the server thread, since both scheduled tasks are synchronous.
     */
    private final List<ProtectedItem> protectedItems = new ArrayList<>();

    private ItemStorageManager storageManager;

    @Override
    public void onEnable() {
        // Инициализация конфигурации
        saveDefaultConfig();
        storageManager = new ItemStorageManager(this);

        getServer().getPluginManager().registerEvents(new DeathListener(this), this);

        // Регистрация команд
        getCommand("whereideath").setExecutor(new WhereIDeathCommand(this));
        getCommand("clearhologramm").setExecutor(new ClearHologramCommand(this));

        // Загружаем сохраненные предметы
        new BukkitRunnable() {
            @Override
            public void run() {
                storageManager.loadProtectedItems();
                getLogger().info("Protected items loaded!");
            }
        }.runTaskLater(this, 20L); // Загружаем через 1 секунду после включения плагина

        // Запускаем задачу для проверки и обновления защиты предметов
        startItemProtectionTask();

        getLogger().info("ProtectUitem has been enabled!");
    }

    /**
     * Saving must come before the loop: the save skips dead entities, so removing them first would
     * write no items.
     */
    @Override
    public void onDisable() {
        // Сохраняем защищенные предметы
        storageManager.saveProtectedItems();

        // Очищаем все голограммы при выключении
        for (ProtectedItem protectedItem : protectedItems) {
            protectedItem.removeHologram();
            protectedItem.removeProtection();
            // The saved copy is dropped again on start, so the entity must not be saved with the world.
            protectedItem.getItem().remove();
        }

        getLogger().info("ProtectUitem has been disabled!");
    }

    private void startItemProtectionTask() {
        // Each tick drops entries whose entity is gone or whose time has run out, undoing their
        // marks first, and refreshes the countdown label of the rest.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Удаляем устаревшие предметы
                protectedItems.removeIf(protectedItem -> {
                    if (!protectedItem.isValid()) {
                        protectedItem.removeHologram();
                        protectedItem.removeProtection();
                        return true;
                    }
                    protectedItem.updateHologram();
                    return false;
                });
            }
        }.runTaskTimer(this, 0L, 20L); // Проверка каждую секунду
    }

    public List<ProtectedItem> getProtectedItems() {
        // Returns the live list, not a copy; the storage manager appends restored items to it
        // directly.
        return protectedItems;
    }

    public ConcurrentHashMap<UUID, List<DeathLocation>> getDeathHistory() {
        return deathHistory;
    }

    public ItemStorageManager getStorageManager() {
        return storageManager;
    }
}
