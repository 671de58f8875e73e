// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

    private final Chunk chunk;
    private final int x, y, z;

    public Block(Chunk chunk, int x, int y, int z) {
        this.chunk = chunk;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Chunk getChunk() {
        return chunk;
    }

    public Material getType() {
        return Material.getMaterial(chunk.getHandle().ids[y << 8 | z << 4 | x]);
    }

    /**
     * Writes the id straight into the chunk and always returns true, skipping the physics update
     * Bukkit applies.
     */
    public boolean setTypeId(int type) {
        chunk.getHandle().ids[y << 8 | z << 4 | x] = (short) type;
        return true;
    }

    public Biome getBiome() {
        return chunk.getHandle().biomes[z << 4 | x];
    }

    public void setBiome(Biome bio) {
        chunk.getHandle().biomes[z << 4 | x] = bio;
    }

    public Location getLocation() {
        return new Location(chunk.getWorld(), chunk.getX() << 4 | x, y, chunk.getZ() << 4 | z);
    }
}
