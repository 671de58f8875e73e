// Stand-in for CraftBukkit 1.7.10's internals (not the real server): only what ReflectRegenerator reaches.
package org.bukkit.craftbukkit.v1_7_R4.util;

import java.util.HashSet;

/** Chunk positions x, z. */
public class LongHashSet extends HashSet<Long> {

    public static long toLong(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }

    public boolean remove(int x, int z) {
        return remove(toLong(x, z));
    }
}
