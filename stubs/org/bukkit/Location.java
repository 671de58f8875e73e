// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

public class Location {

    private final World world;
    private final int x, y, z;

    public Location(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    public int getBlockY() {
        return y;
    }
}
