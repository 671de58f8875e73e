// Stand-in for CraftBukkit 1.7.10's internals (not the real server): only what ReflectRegenerator reaches.
package net.minecraft.server.v1_7_R4;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R4.util.LongHashSet;

/** The loaded chunks of a world, and its generator. */
public class ChunkProviderServer implements IChunkProvider {

    public Chunk emptyChunk;
    public final LongHashSet unloadQueue = new LongHashSet();
    public final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
    public IChunkProvider chunkProvider = new IChunkProvider() {

        // the terrain: STONE for y 0-63, AIR above
        public Chunk getOrCreateChunk(int x, int z) {
            Chunk chunk = new Chunk();
            Arrays.fill(chunk.ids, 0, 64 << 8, (short) Material.STONE.getId());
            return chunk;
        }

        // a LOG at 8, 64, 8 of the loaded chunk
        public void getChunkAt(IChunkProvider provider, int x, int z) {
            Chunk chunk = chunks.get(LongHashSet.toLong(x, z));
            chunk.ids[64 << 8 | 8 << 4 | 8] = (short) Material.LOG.getId();
            chunk.done = true;
        }
    };

    public Chunk getOrCreateChunk(int x, int z) {
        Chunk chunk = chunks.get(LongHashSet.toLong(x, z));
        if (chunk == null) {
            chunk = chunkProvider.getOrCreateChunk(x, z);
            chunks.put(LongHashSet.toLong(x, z), chunk);
            getChunkAt(this, x, z);
        }
        return chunk;
    }

    public void getChunkAt(IChunkProvider provider, int x, int z) {
        if (!chunks.get(LongHashSet.toLong(x, z)).done) {
            chunkProvider.getChunkAt(provider, x, z);
        }
    }
}
