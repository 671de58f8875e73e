// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    private static CraftServer server;

    /**
     * Replaces any earlier server, where Bukkit throws once one is set.
     */
    public static void setServer(CraftServer server) {
        Bukkit.server = server;
    }

    public static CraftServer getServer() {
        return server;
    }

    public static CraftServer getScheduler() {
        return server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static Inventory createInventory(Object owner, int size) {
        return new Inventory(size);
    }
}
