// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;

/** The generator another plug-in gives a world. */
public abstract class ChunkGenerator {

    /** Sections of 16 x 16 x 16 block ids, index (y & 15) << 8 | z << 4 | x; a null section is AIR. */
    public abstract short[][] generateExtBlockSections(World world, Random random, int x, int z, BiomeGrid biomes);

    public interface BiomeGrid {

        Biome getBiome(int x, int z);

        void setBiome(int x, int z, Biome bio);
    }
}
