// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

    private final boolean op;
    private final Location location;
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    /** The block the player looks at. */
    public Block target;
    public Inventory inventory;
    /** The block changes received, as "MATERIAL in chunk X,Z at y Y". */
    public final List<String> changes = new ArrayList<String>();

    public Player(String name, boolean op, Location location) {
        super(name);
        this.op = op;
        this.location = location;
    }

    /** An op has every permission. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    /**
     * Both arguments are ignored, and the field target is returned, which may be null.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        return target;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Records the change as text instead of sending it, dropping the data byte.
     */
    public void sendBlockChange(Location loc, Material material, byte data) {
        changes.add(material + " in chunk " + loc.getChunk().getX() + "," + loc.getChunk().getZ() + " at y " + loc.getBlockY());
    }

    public void openInventory(Inventory inv) {
        inventory = inv;
        System.out.println(getName() + " opens an inventory:");
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null) {
                System.out.println("  slot " + i + ": " + inv.getItem(i));
            }
        }
    }
}
