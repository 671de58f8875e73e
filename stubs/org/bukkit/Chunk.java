// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;

public class Chunk {

    private final CraftWorld world;
    private final int x, z;

    public Chunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Block getBlock(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public net.minecraft.server.v1_7_R4.Chunk getHandle() {
        return world.getHandle(x, z);
    }

    /**
     * All three flags are ignored, and the snapshot holds only heights: one past each column's top
     * non-air block.
     */
    public ChunkSnapshot getChunkSnapshot(boolean includeMaxBlockY, boolean includeBiome, boolean includeBiomeTempRain) {
        short[] ids = getHandle().ids;
        int[] heights = new int[256];
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                heights[i & 255] = (i >> 8) + 1;
            }
        }
        return new ChunkSnapshot(heights);
    }
}
