// Paper API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    public ArmorStand(Location location) { super(location); }
    /**
     * Empty setters; Bukkit applies these to the stand.
     */
    public void setVisible(boolean visible) { }
    public void setGravity(boolean gravity) { }
    public void setMarker(boolean marker) { }
}
