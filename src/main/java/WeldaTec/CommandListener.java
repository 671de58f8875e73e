/*
 * Handles the two plugin commands: lregen works on the standard selection lists and lfregen on the
 * fast ones. Each takes either one or two words (an action plus an optional owner name) or four or
 * five (an action, chunk x, chunk z, world name and an optional owner name). Standard regeneration
 * only queues the chunks in the shared regenerator. The fast commands rebuild or repopulate them
 * at once through ReflectRegenerator. Returning false on any unmatched form lets Bukkit show the
 * command's usage text.
 */
package WeldaTec;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommandListener implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The label is stripped of slashes and cut at the first space, then compared ignoring
        // case.
        String cmd = command.getLabel().replaceAll("/", "").split(" ")[0];
        if (cmd.equalsIgnoreCase("lregen")) {
            return lregen(sender, command, args);
        } else if (cmd.equalsIgnoreCase("lfregen")) {
            return lfregen(sender, command, args);
        }
        return false;
    }

    /**
     * The owner name defaults to the sender's name when the optional last argument is absent.
     */
    public boolean lregen(CommandSender sender, Command command, String[] args) {
        if (args.length == 1 || args.length == 2) {
            if (args[0].equalsIgnoreCase("wand")) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage("Only for the player!");
                    return false;
                }
                Player p = (Player) sender;
                // A 9-slot inventory with no holder shows the standard wand in slot 3 and the fast
                // wand in slot 4. Both carry the owner name, so selections made with them go to
                // that owner's lists.
                Inventory inv = Bukkit.createInventory(null, 9);
                ItemStack wand = args.length == 2 ? Main.getInstance().getRegenTool(args[1], Main.ToolType.STANDART) : Main.getInstance().getRegenTool(sender.getName(), Main.ToolType.STANDART);
                inv.setItem(3, wand);
                wand = args.length == 2 ? Main.getInstance().getRegenTool(args[1], Main.ToolType.FAST) : Main.getInstance().getRegenTool(sender.getName(), Main.ToolType.FAST);
                inv.setItem(4, wand);
                p.openInventory(inv);
            } else if (args[0].equalsIgnoreCase("regen")) {
                SelectList sl = SelectListStandart.getSelectList(args.length == 1 ? sender.getName() : args[1]);
                // The size is read first because startRegeneration empties the list.
                sender.sendMessage(sl.getSize() + " chunks are added in queue.");
                Main.getInstance().startRegeneration(sl);
            } else {
                return false;
            }
            return true;
        } else if (args.length == 4 || args.length == 5) {
            // Coordinates must be an optional minus sign followed by digits. For example, "lregen
            // sel -3 7 world" builds SelectedChunk("world", -3, 7) for the sender.
            if (!args[1].matches("(-)?[\\d]+") || !args[2].matches("(-)?[\\d]+")) {
                return false;
            }
            // The argument order is x, then z, then world, while the constructor takes the world
            // first.
            SelectList.SelectedChunk sc = new SelectList.SelectedChunk(args[3], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            String name = args.length == 5 ? args[4] : sender.getName();
            if (args[0].equalsIgnoreCase("sel")) {
                SelectListStandart.getSelectList(name).addChunk(sc);
            } else if (args[0].equalsIgnoreCase("rem")) {
                SelectListStandart.getSelectList(name).removeChunk(sc);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean lfregen(CommandSender sender, Command command, String[] args) {
        if (args.length == 1 || args.length == 2) {
            if (args[0].equalsIgnoreCase("regen")) {
                SelectList sl = SelectListFast.getSelectList(args.length == 1 ? sender.getName() : args[1]);
                // The size is read before clearList, which returns the selection and empties it,
                // so a second regen for the same owner sends nothing.
                sender.sendMessage(sl.getSize() + " chunks were sent for regeneration.");
                List<SelectList.SelectedChunk> selected = sl.clearList();
                List<Chunk> chunks = new ArrayList<Chunk>();
                for (SelectList.SelectedChunk sc : selected) {
                    // These are chunk coordinates, and getChunkAt resolves them in the named
                    // world.
                    chunks.add(Bukkit.getWorld(sc.world).getChunkAt(sc.chunkX, sc.chunkZ));
                }
                ReflectRegenerator.instantRegenerateChunks(chunks);
            } else if (args[0].equalsIgnoreCase("repop")) {
                SelectList sl = SelectListFast.getSelectList(args.length == 1 ? sender.getName() : args[1]);
                sender.sendMessage(sl.getSize() + " chunks were sent for repopulation.");
                List<SelectList.SelectedChunk> selected = sl.clearList();
                List<Chunk> chunks = new ArrayList<Chunk>();
                for (SelectList.SelectedChunk sc : selected) {
                    chunks.add(Bukkit.getWorld(sc.world).getChunkAt(sc.chunkX, sc.chunkZ));
                }
                // Repopulation works on the chunks in place rather than unloading and rebuilding
                // them as instantRegenerateChunks does.
                ReflectRegenerator.repopulateChunks(chunks);
            } else {
                return false;
            }
            return true;
        } else if (args.length == 4 || args.length == 5) {
            if (!args[1].matches("(-)?[\\d]+") || !args[2].matches("(-)?[\\d]+")) {
                return false;
            }
            SelectList.SelectedChunk sc = new SelectList.SelectedChunk(args[3], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
            String name = args.length == 5 ? args[4] : sender.getName();
            if (args[0].equalsIgnoreCase("sel")) {
                SelectListFast.getSelectList(name).addChunk(sc);
            } else if (args[0].equalsIgnoreCase("rem")) {
                SelectListFast.getSelectList(name).removeChunk(sc);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }
}
