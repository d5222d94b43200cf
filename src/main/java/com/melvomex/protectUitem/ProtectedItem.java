/*
 * Wraps one dropped item entity that belongs to a player for a limited time. Construction tags the
 * entity with the owner's UUID under a plugin data key. It also keeps the entity from despawning,
 * taking damage or being picked up by mobs, and spawns an invisible armor stand whose name shows
 * the countdown. The plugin's sweep calls isValid and updateHologram each second, and
 * removeProtection undoes the marks once time is up or the plugin stops.
 */
package com.melvomex.protectUitem;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;

public class ProtectedItem {
    private Item item;
    private final UUID ownerUUID;
    private final String ownerName;
    private final long protectionEndTime;
    private ArmorStand hologram;
    /**
     * Cloned at creation, so later changes to the entity's stack don't alter it.
     */
    private final ItemStack itemStackSnapshot;
    private final NamespacedKey protectedKey;

    // Основной конструктор для нового предмета
    public ProtectedItem(Item item, Player owner, long protectionDurationMillis) {
        this.item = item;
        this.ownerUUID = owner.getUniqueId();
        this.ownerName = owner.getName();
        // Protection runs for the given duration from now; e.g. 300,000 ms gives five minutes.
        this.protectionEndTime = System.currentTimeMillis() + protectionDurationMillis;
        this.itemStackSnapshot = item.getItemStack().clone();

        // The key is namespaced to this plugin, so the stored owner UUID can't clash with other
        // plugins' data on the entity.
        this.protectedKey = new NamespacedKey(ProtectUitem.getPlugin(ProtectUitem.class), "protected_item");

        // Помечаем предмет как защищенный
        item.getPersistentDataContainer().set(protectedKey, PersistentDataType.STRING, ownerUUID.toString());
        item.setUnlimitedLifetime(true);
        item.setInvulnerable(true);
        item.setCanMobPickup(false);

        createHologram();
    }

    // Конструктор для загрузки из конфигурации
    public ProtectedItem(Item item, UUID ownerUUID, String ownerName, long remainingTimeMillis) {
        this.item = item;
        this.ownerUUID = ownerUUID;
        this.ownerName = ownerName;
        // Takes the remaining time instead of an end time; every other step matches the first
        // constructor.
        this.protectionEndTime = System.currentTimeMillis() + remainingTimeMillis;
        this.itemStackSnapshot = item.getItemStack().clone();

        this.protectedKey = new NamespacedKey(ProtectUitem.getPlugin(ProtectUitem.class), "protected_item");

        // Помечаем предмет как защищенный
        item.getPersistentDataContainer().set(protectedKey, PersistentDataType.STRING, ownerUUID.toString());
        item.setUnlimitedLifetime(true);
        item.setInvulnerable(true);
        item.setCanMobPickup(false);

        createHologram();
    }

    /**
     * If the entity is already gone, no stand is spawned and the field stays null.
     */
    private void createHologram() {
        // Проверяем, существует ли предмет
        if (item == null || item.isDead()) {
            return;
        }

        // Создаем голограмму над предметом
        hologram = item.getWorld().spawn(
                item.getLocation().add(0, 0.5, 0),
                ArmorStand.class,
                armorStand -> {
                    // This setup runs before the stand enters the world, so it never shows up
                    // visible; marker mode gives it a minimal hitbox.
                    armorStand.setVisible(false);
                    armorStand.setGravity(false);
                    armorStand.setCustomNameVisible(true);
                    armorStand.setMarker(true);
                    armorStand.setInvulnerable(true);
                    // Not saved with its chunk, so an unloaded chunk leaves no orphan stand.
                    armorStand.setPersistent(false);
                }
        );

        updateHologram();
    }

    public Item getItem() {
        return item;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public long getProtectionEndTime() {
        return protectionEndTime;
    }

    public boolean isOwner(Player player) {
        return ownerUUID.equals(player.getUniqueId());
    }

    public boolean isValid() {
        // False once the entity is missing or dead, or from the exact end time onward.
        return item != null && !item.isDead() && System.currentTimeMillis() < protectionEndTime;
    }

    public void updateHologram() {
        if (item == null || item.isDead()) {
            removeHologram();
            return;
        }

        // Worked example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3,725 % 60 = 5
        // seconds, shown as 01:02:05.
        long remainingTime = protectionEndTime - System.currentTimeMillis();
        if (remainingTime > 0) {
            long hours = TimeUnit.MILLISECONDS.toHours(remainingTime);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTime) % 60;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTime) % 60;

            // Without a stored name, the first eight characters of the UUID identify the owner.
            String ownerDisplay = ownerName != null ? ownerName :
                    ownerUUID.toString().substring(0, 8);

            hologram.setCustomName(ChatColor.GREEN + String.format("Protected: %02d:%02d:%02d",
                    hours, minutes, seconds) +
                    ChatColor.GRAY + " (" + ownerDisplay + ")");

            // Обновляем позицию голограммы
            hologram.teleport(item.getLocation().add(0, 0.5, 0));
        } else {
            removeHologram();
        }
    }

    public void removeHologram() {
        // The dead check makes repeat calls harmless; the field still holds the removed stand
        // afterwards.
        if (hologram != null && !hologram.isDead()) {
            hologram.remove();
        }
    }

    public void removeProtection() {
        // Only a live entity has its flags and data key reset; the stand is removed either way.
        if (item != null && !item.isDead()) {
            item.setUnlimitedLifetime(false);
            item.setInvulnerable(false);
            item.setCanMobPickup(true);
            item.getPersistentDataContainer().remove(protectedKey);
        }
        removeHologram();
    }

    public ItemStack getItemStackSnapshot() {
        return itemStackSnapshot;
    }
}
