// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

/**
 * Holds only six materials, unlike Bukkit's full list, so most ids and names give null.
 */
public enum Material {

    AIR(0), STONE(1), LOG(17), EMERALD_BLOCK(133), REDSTONE_BLOCK(152), FIREBALL(385);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
