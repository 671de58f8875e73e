// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.block;

public enum Biome {

    PLAINS, DESERT;
}
