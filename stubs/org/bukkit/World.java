// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

public interface World {

    String getName();

    Chunk getChunkAt(int x, int z);

    Block getBlockAt(int x, int y, int z);

    ChunkGenerator getGenerator();

    boolean regenerateChunk(int x, int z);

    boolean unloadChunk(int x, int z, boolean save, boolean safe);

    boolean refreshChunk(int x, int z);
}
