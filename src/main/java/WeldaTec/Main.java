/*
 * Plugin entry point that reads the configuration, builds the wand template and the shared
 * ChunkRegenerator, and registers the click listener and both commands. It also holds the
 * selection operations that the listener and commands use. Each add or remove goes to the standard
 * or fast list of a named owner and, when overlays are on, shows the player fake blocks over that
 * chunk. startRegeneration moves a standard list into the regenerator's queue, where its timers
 * pick the chunks up.
 */
package WeldaTec;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.ChunkSnapshot;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main plugin;
    private static ChunkRegenerator regenerator;
    private boolean showOverlay;
    private ItemStack regenTool;
    private Material overlayType, fastOverlayType;
    protected int maxChunks, fastMaxChunks;

    public void onEnable() {
        // The config is read before the enable check, so defaults are written even when the plugin
        // disables itself.
        loadConfig();
        if (!getConfig().getBoolean("enable")) {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        setUpRegenTool();

        // plugin must be assigned before the ChunkRegenerator is built, since its field
        // initializers call getInstance.
        plugin = this;
        regenerator = new ChunkRegenerator();

        getServer().getPluginManager().registerEvents(new Listener(), plugin);
        CommandListener cl = new CommandListener();
        getCommand("lregen").setExecutor(cl);
        getCommand("lfregen").setExecutor(cl);
    }

    @Override
    public void onDisable() {
        super.onDisable();
    }

    public void loadConfig() {
        FileConfiguration config = getConfig();
        config.addDefault("enable", true);
        config.addDefault("wand", Material.FIREBALL.toString());
        config.addDefault("show-overlay", true);
        config.addDefault("standart.overlay-type", Material.EMERALD_BLOCK.toString());
        config.addDefault("standart.max-chunks-to-reload", 64);
        config.addDefault("fast.overlay-type", Material.REDSTONE_BLOCK.toString());
        config.addDefault("fast.max-chunks-to-reload", 64);
        // copyDefaults fills in missing keys so the getters below find a value, and saveConfig
        // writes them to disk.
        config.options().copyDefaults(true);
        regenTool = new ItemStack(Material.getMaterial(config.getString("wand")));
        showOverlay = config.getBoolean("show-overlay");
        overlayType = Material.getMaterial(config.getString("standart.overlay-type"));
        maxChunks = config.getInt("standart.max-chunks-to-reload");
        fastOverlayType = Material.getMaterial(config.getString("fast.overlay-type"));
        fastMaxChunks = config.getInt("fast.max-chunks-to-reload");
        saveConfig();
    }

    private void setUpRegenTool() {
        ItemMeta im = regenTool.getItemMeta();
        im.setDisplayName(ChatColor.DARK_GREEN + "Regenerator");
        List<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add("");
        lore.add(ChatColor.GREEN + "Item to select chunks");
        im.setLore(lore);
        regenTool.setItemMeta(im);
    }

    public static Main getInstance() {
        return plugin;
    }

    public synchronized ChunkRegenerator getRegenerator() {
        return regenerator;
    }

    public ItemStack getRegenTool(String name, ToolType tt) {
        // Cloning leaves the template untouched, so each call yields a wand with its own lore.
        ItemStack rt = regenTool.clone();
        ItemMeta im = rt.getItemMeta();
        List<String> lore = im.getLore();
        lore.set(0, name);
        lore.set(1, tt.toString());
        im.setLore(lore);
        rt.setItemMeta(im);
        return rt;
    }

    public ToolType isRegenTool(ItemStack item) {
        if (item.getType() == regenTool.getType()) {
            if (item.hasItemMeta() && item.getItemMeta().hasLore()) {
                if (item.getItemMeta().getDisplayName().equals(regenTool.getItemMeta().getDisplayName())) {
                    return item.getItemMeta().getLore().get(1).equalsIgnoreCase("FAST") ? ToolType.FAST : ToolType.STANDART;
                }
            }
        }
        return ToolType.NULL;
    }

    public void overlayChunk(Chunk ch, Player p, Material material) {
        // The snapshot gives each column's highest block. The changes are sent only to this
        // player's client and do not alter the world.
        ChunkSnapshot cs = ch.getChunkSnapshot(true, false, false);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                p.sendBlockChange(ch.getBlock(x, cs.getHighestBlockYAt(x, z), z).getLocation(), material, (byte) 0);
            }
        }
    }

    public void removeChunk(String name, Chunk ch, Player p, ToolType tt) {
        SelectList sl = tt == ToolType.FAST ? SelectListFast.getSelectList(name) : SelectListStandart.getSelectList(name);
        // The overlay only changes when the chunk was actually in the list, and removal shows AIR
        // over it.
        if (sl.removeChunk(ch)) {
            if (showOverlay && p != null) {
                overlayChunk(ch, p, Material.AIR);
            }
        }
    }

    public void addChunk(String name, Chunk ch, Player p, ToolType tt) {
        SelectList sl = tt == ToolType.FAST ? SelectListFast.getSelectList(name) : SelectListStandart.getSelectList(name);
        // addChunk returns false for a duplicate or a full list, and no overlay is drawn in that
        // case.
        if (sl.addChunk(ch)) {
            if (showOverlay && p != null) {
                overlayChunk(ch, p, tt == ToolType.FAST ? fastOverlayType : overlayType);
            }
        }
    }

    public void startRegeneration(String name) {
        startRegeneration(SelectListStandart.getSelectList(name));
    }

    public void startRegeneration(SelectList sl) {
        // clearList empties the selection, and the chunks are appended to the end of regenList
        // behind anything already queued.
        List<SelectList.SelectedChunk> chunks = sl.clearList();
        for (SelectList.SelectedChunk sc : chunks) {
            regenerator.regenList.add(Bukkit.getWorld(sc.world).getChunkAt(sc.chunkX, sc.chunkZ));
        }
    }

    public enum ToolType {

        NULL, STANDART, FAST;
    }
}
