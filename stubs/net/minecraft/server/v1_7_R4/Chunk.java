// Stand-in for CraftBukkit 1.7.10's internals (not the real server): only what ReflectRegenerator reaches.
package net.minecraft.server.v1_7_R4;

import java.util.Arrays;

import org.bukkit.block.Biome;

public class Chunk {

    /** Populated. */
    public boolean done;
    /** Block ids, index y << 8 | z << 4 | x. */
    public final short[] ids = new short[256 << 8];
    /** Index z << 4 | x. */
    public final Biome[] biomes = new Biome[256];

    public Chunk() {
        Arrays.fill(biomes, Biome.PLAINS);
    }
}
