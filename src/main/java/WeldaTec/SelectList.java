/*
 * Contract for a per-owner chunk selection that adds and removes chunks either by live Chunk or by
 * stored coordinates, reports its size, and hands over its contents while emptying itself.
 * SelectedChunk is the stored form: a world name with chunk x and z, which stays usable after the
 * chunk itself unloads.
 */
package WeldaTec;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.World;

public interface SelectList {

    public boolean addChunk(Chunk ch);

    public boolean addChunk(SelectedChunk sc);

    public boolean removeChunk(Chunk ch);

    public boolean removeChunk(SelectedChunk sc);

    /**
     * Returns the selected chunks and leaves the list empty.
     */
    public List<SelectedChunk> clearList();

    public int getSize();

    public static class SelectedChunk {

        public final int chunkX;

        public final int chunkZ;

        public final String world;

        public SelectedChunk(String w, int x, int z) {
            world = w;
            chunkX = x;
            chunkZ = z;
        }

        public SelectedChunk(World w, int x, int z) {
            this(w.getName(), x, z);
        }

        public SelectedChunk(Chunk ch) {
            this(ch.getWorld(), ch.getX(), ch.getZ());
        }

        @Override
        public int hashCode() {
            int hash = 5;
            hash = 47 * hash + this.chunkX;
            hash = 47 * hash + this.chunkZ;
            hash = 47 * hash + (this.world != null ? this.world.hashCode() : 0);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final SelectedChunk other = (SelectedChunk) obj;
            if (this.chunkX != other.chunkX) {
                return false;
            }
            if (this.chunkZ != other.chunkZ) {
                return false;
            }
            // Two entries match when both coordinates match and the world names are equal ignoring
            // case, or are both null.
            if ((this.world == null) ? (other.world != null) : !this.world.equalsIgnoreCase(other.world)) {
                return false;
            }
            return true;
        }
    }
}
