/*
 * When a player dies, appends the death location to the plugin's per-UUID death history. It then
 * drops every item itself and registers each spawned Item in the plugin's shared protected-item
 * collection, with the dying player as owner and the configured protection time. Pickup events are
 * checked against that collection by entity identity.
 */
package com.melvomex.protectUitem;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Drops a dead player's items as protected items that only the owner may pick up.
 */
public class DeathListener implements Listener {
    private final ProtectUitem plugin;

    public DeathListener(ProtectUitem plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Location location = player.getLocation();
        plugin.getDeathHistory().computeIfAbsent(player.getUniqueId(), uuid -> new ArrayList<>())
                .add(new DeathLocation(location));

        // The config holds seconds, so for example protection-time: 3 gives 3000 ms.
        long protectionMillis = plugin.getConfig().getLong("protection-time") * 1000L;
        for (ItemStack itemStack : event.getDrops()) {
            Item item = location.getWorld().dropItemNaturally(location, itemStack);
            plugin.getProtectedItems().add(new ProtectedItem(item, player, protectionMillis));
        }

        // Already dropped above, so the server must not drop them again.
        event.getDrops().clear();
    }

    @EventHandler
    public void onItemPickup(EntityPickupItemEvent event) {
        for (ProtectedItem protectedItem : plugin.getProtectedItems()) {
            // A match by reference cancels the pickup unless the picker is a Player who owns the
            // item, so mobs and other players are refused.
            if (protectedItem.getItem() == event.getItem()
                    && !(event.getEntity() instanceof Player player && protectedItem.isOwner(player))) {
                event.setCancelled(true);
            }
        }
    }
}
