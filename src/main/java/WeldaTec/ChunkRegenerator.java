/*
 * Queues chunks for regeneration and drains them in batches from two repeating scheduler tasks.
 * Main appends chunks to regenList. Every 200 ticks, Refiller takes up to maxChunks entries from
 * the front and lets the server regenerate them. Recreator takes up to maxChunks entries whose
 * world has a custom generator and rebuilds them from that generator's block sections. Both tasks
 * reach this instance through Main.getInstance().
 */
package WeldaTec;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.block.Biome;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.scheduler.BukkitTask;

public class ChunkRegenerator {

    protected volatile List<Chunk> regenList = new ArrayList<Chunk>();
    protected static Random rand = new Random();
    /**
     * These initializers run at construction and need Main.getInstance() to be non-null. Both
     * tasks first run after 200 ticks and then repeat every 200.
     */
    protected BukkitTask recreator = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Recreator(), 200, 200);
    protected BukkitTask refiller = Bukkit.getScheduler().runTaskTimer(Main.getInstance(), new Refiller(), 200, 200);

    protected static void generateChunk(Chunk ch) {
        ch.getWorld().regenerateChunk(ch.getX(), ch.getZ());
    }

    protected List<Chunk> getClearChunks() {
        List<Chunk> ret = new ArrayList<Chunk>(Main.getInstance().maxChunks);
        // Takes the first min(size, maxChunks) entries: with 100 queued and maxChunks 64, entries
        // 0 to 63 are returned and removed. removeAll runs after the copy because the subList is a
        // view of regenList.
        ret.addAll(regenList.subList(0, regenList.size() >= Main.getInstance().maxChunks ? Main.getInstance().maxChunks : regenList.size()));
        regenList.removeAll(ret);
        return ret;
    }

    protected List<Chunk> getEmptyChunks() {
        List<Chunk> ret = new ArrayList<Chunk>(Main.getInstance().maxChunks);
        for (Chunk ch : regenList) {
            // Chunks in worlds without a generator are left in the queue, where getClearChunks can
            // take them.
            if (ret.size() < Main.getInstance().maxChunks && ch.getWorld().getGenerator() != null) {
                ret.add(ch);
            }
        }
        regenList.removeAll(ret);
        return ret;
    }

    protected void setBlocks(Chunk ch, short[][] blocks) {
        for (int y = 0; y < 256; y++) {
            // blocks holds one array per 16-high section, so it needs 16 entries. A null section
            // sets type id 0 in every block of that section.
            short[] section = blocks[y >> 4];
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    // Index within a section: for y 17, z 2, x 3 the section is 1 and the index is
                    // 1<<8 | 2<<4 | 3 = 291.
                    ch.getBlock(x, y, z).setTypeId(section == null ? 0 : section[(y & 15) << 8 | z << 4 | x]);
                }
            }
        }
    }

    public static class BiomeGrid implements ChunkGenerator.BiomeGrid {

        private final Chunk chunk;

        public BiomeGrid(Chunk ch) {
            chunk = ch;
        }

        /**
         * Biomes are read and written through the block at y 0 of each column.
         */
        public Biome getBiome(int x, int z) {
            return chunk.getBlock(x, 0, z).getBiome();
        }

        public void setBiome(int x, int z, Biome bio) {
            chunk.getBlock(x, 0, z).setBiome(bio);
        }
    }

    public static class Recreator implements Runnable {

        public void run() {
            ChunkRegenerator regen = Main.getInstance().getRegenerator();
            List<Chunk> emptyChunks = regen.getEmptyChunks();

            for (Chunk ch : emptyChunks) {
                ChunkGenerator generator = ch.getWorld().getGenerator(); //get generator
                // Any biomes the generator sets go through the grid straight onto the live chunk.
                short[][] blocks = generator.generateExtBlockSections(ch.getWorld(), rand, ch.getX(), ch.getZ(), new BiomeGrid(ch));
                if (blocks == null) { // the generator gives its chunks in another form: let the server regenerate it
                    generateChunk(ch);
                    continue;
                }
                // Fill the chunk
                regen.setBlocks(ch, blocks);
            }
        }
    }

    public static class Refiller implements Runnable {

        public void run() {
            // Take the next batch of chunks from the queue and regenerate them
            List<Chunk> regenList = Main.getInstance().getRegenerator().getClearChunks();
            for (Chunk ch : regenList) {
                generateChunk(ch);
            }
        }
    }
}
