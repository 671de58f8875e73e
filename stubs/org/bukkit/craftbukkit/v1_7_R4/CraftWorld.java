// Stand-in for CraftBukkit 1.7.10 (not the real server): only what WeldaTec calls and reaches by reflection.
package org.bukkit.craftbukkit.v1_7_R4;

import net.minecraft.server.v1_7_R4.ChunkProviderServer;
import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.util.LongHashSet;
import org.bukkit.generator.ChunkGenerator;

/** A world whose chunks lie in its internal WorldServer. */
public class CraftWorld implements World {

    private final String name;
    private final ChunkGenerator generator;
    private final WorldServer world = new WorldServer();

    public CraftWorld(String name, ChunkGenerator generator) {
        this.name = name;
        this.generator = generator;
    }

    public String getName() {
        return name;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    /**
     * Returns a new wrapper each call, where CraftBukkit returns the chunk's cached one.
     */
    public Chunk getChunkAt(int x, int z) {
        return new Chunk(this, x, z);
    }

    public Block getBlockAt(int x, int y, int z) {
        return getChunkAt(x >> 4, z >> 4).getBlock(x & 15, y, z & 15);
    }

    /** The loaded chunk at x, z, loaded first when needed. */
    public net.minecraft.server.v1_7_R4.Chunk getHandle(int x, int z) {
        return world.chunkProviderServer.getOrCreateChunk(x, z);
    }

    /**
     * Ignores save and safe and always returns true.
     */
    public boolean unloadChunk(int x, int z, boolean save, boolean safe) {
        world.chunkProviderServer.chunks.remove(LongHashSet.toLong(x, z));
        world.chunkProviderServer.unloadQueue.remove(x, z);
        return true;
    }

    private void chunkLoadPostProcess(net.minecraft.server.v1_7_R4.Chunk chunk, int x, int z) {
        ChunkProviderServer provider = world.chunkProviderServer;
        provider.chunks.put(LongHashSet.toLong(x, z), chunk);
        provider.getChunkAt(provider, x, z);
    }

    public boolean regenerateChunk(int x, int z) {
        System.out.println(name + ": chunk " + x + "," + z + " regenerated");
        unloadChunk(x, z, false, false);
        chunkLoadPostProcess(world.chunkProviderServer.chunkProvider.getOrCreateChunk(x, z), x, z);
        return refreshChunk(x, z);
    }

    /**
     * Only prints and returns true, so nothing reaches any player.
     */
    public boolean refreshChunk(int x, int z) {
        System.out.println(name + ": chunk " + x + "," + z + " sent to the players again");
        return true;
    }
}
