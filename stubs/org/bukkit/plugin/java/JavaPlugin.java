// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;

public class JavaPlugin {

    private CraftServer server;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;
    public final Map<String, Command> commands = new HashMap<String, Command>();

    public void init(CraftServer server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public CraftServer getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Reads only the data folder's config.yml, whereas Bukkit also takes defaults from a
     * config.yml inside the plug-in jar.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }
}
