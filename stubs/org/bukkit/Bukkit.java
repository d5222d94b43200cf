// Paper API stand-in.
package org.bukkit;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    /**
     * Knows only one world.
     */
    public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }
}
