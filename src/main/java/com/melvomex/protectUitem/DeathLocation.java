package com.melvomex.protectUitem;

import org.bukkit.Location;

/**
 * Where a player died, shown by /whereideath as the world and block position.
 */
public class DeathLocation {
    private final Location location;

    public DeathLocation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Uses floor rather than a cast, so -2.5 shows as -3, not -2.
        return location.getWorld().getName() + " " + (int) Math.floor(location.getX()) + ", "
                + (int) Math.floor(location.getY()) + ", " + (int) Math.floor(location.getZ());
    }
}
