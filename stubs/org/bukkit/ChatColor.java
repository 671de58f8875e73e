// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit;

public enum ChatColor {

    DARK_GREEN('2'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
