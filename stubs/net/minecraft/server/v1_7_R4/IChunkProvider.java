// Stand-in for CraftBukkit 1.7.10's internals (not the real server): only what ReflectRegenerator reaches.
package net.minecraft.server.v1_7_R4;

public interface IChunkProvider {

    Chunk getOrCreateChunk(int x, int z);

    /** Populates the loaded chunk at x, z. */
    void getChunkAt(IChunkProvider provider, int x, int z);
}
