// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

public class Entity {
    private Location location;
    private boolean dead;
    private boolean invulnerable;
    private String customName;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Entity(Location location) { this.location = location; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public void teleport(Location location) { this.location = location.clone(); }
    public boolean isDead() { return dead; }

    public void remove() {
        dead = true;
        getWorld().getEntities().remove(this);
    }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setCustomName(String customName) { this.customName = customName; }
    /**
     * Both setters keep nothing here; Bukkit applies them to the entity.
     */
    public void setCustomNameVisible(boolean visible) { }
    public void setPersistent(boolean persistent) { }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + location + (invulnerable ? " invulnerable" : "")
                + (customName == null ? "" : " " + customName) + " " + data;
    }
}
