// Paper API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
    private final String name;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    /**
     * Derived from the name alone; equal names share a UUID.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    @Override public String getName() { return name; }
    @Override public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
