// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

public class ChunkSnapshot {

    private final int[] heights;

    public ChunkSnapshot(int[] heights) {
        this.heights = heights;
    }

    public int getHighestBlockYAt(int x, int z) {
        return heights[z << 4 | x];
    }
}
