/*
 * Turns clicks with a selection wand into selection changes for players with the weldatec.select
 * permission: a right click adds the targeted chunk and a left click removes it. The wand's first
 * lore line names the owner whose list changes, and its tool type picks the standard or fast list.
 */
package WeldaTec;

import org.bukkit.Chunk;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEvent;

public class Listener implements org.bukkit.event.Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        if (e.getPlayer().hasPermission("weldatec.select")) {
            Main.ToolType tt = Main.getInstance().isRegenTool(e.getPlayer().getItemInHand());
            if (tt != Main.ToolType.NULL) {
                // The chunk comes from the block in sight up to 100 blocks away, or from the
                // player's own position when no block is returned.
                Block b = e.getPlayer().getTargetBlock(null, 100);
                Chunk ch = b != null ? b.getChunk() : e.getPlayer().getLocation().getChunk();
                switch (e.getAction()) {
                    case LEFT_CLICK_AIR:
                        // After cancelling, LEFT_CLICK_AIR falls through to the removal below.
                        e.setCancelled(true);
                    case LEFT_CLICK_BLOCK:
                        Main.getInstance().removeChunk(e.getItem().getItemMeta().getLore().get(0), ch, e.getPlayer(), tt);
                        break;
                    case RIGHT_CLICK_AIR:
                    case RIGHT_CLICK_BLOCK:
                        Main.getInstance().addChunk(e.getItem().getItemMeta().getLore().get(0), ch, e.getPlayer(), tt);
                        // No break is needed here because default is empty.
                        e.setCancelled(true);
                    default:
                }
            }
        }
    }
}
