// Stand-in for CraftBukkit 1.7.10 (not the real server): only what WeldaTec calls and reaches by reflection.
package org.bukkit.craftbukkit.v1_7_R4;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** The server, its plug-in manager and its scheduler, with the world "world"; its files lie in the given folder. */
public class CraftServer {

    private final File folder;
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
    public final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    public final CommandSender console = new CommandSender("CONSOLE");
    private JavaPlugin plugin;
    private long ticks;

    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        createWorld("world", null);
    }

    public World createWorld(String name, ChunkGenerator generator) {
        worlds.put(name, new CraftWorld(name, generator));
        return worlds.get(name);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Loads the plug-in that plugin.yml on the class path names, with the data folder plugins/<name>/, and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
        for (String name : commands.keySet()) {
            plugin.commands.put(name, new Command(name, commands.get(name).get("usage"), plugin));
        }
        plugin.setEnabled(true);
        return plugin;
    }

    public Player join(String name, boolean op) {
        return new Player(name, op, new Location(getWorld("world"), 0, 64, 0));
    }

    /** A command line without its slash. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public CraftServer getPluginManager() {
        return this;
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
    }

    /**
     * Handlers are keyed by Method, so of two listeners of one class only the later registered is
     * called, while Bukkit calls both; priority is ignored.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /**
     * A handler's exception leaves callEvent wrapped by reflection, where Bukkit logs it and goes
     * on to the next handler.
     */
    public void callEvent(Object event) throws Exception {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, ticks + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * Scheduled tasks run only through this call, whereas Bukkit's scheduler ticks on its own.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            for (BukkitTask task : tasks) {
                task.tick(ticks);
            }
        }
    }
}
