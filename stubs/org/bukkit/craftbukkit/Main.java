// Stand-in for the Bukkit server's console (not the real server): starts the stand-in in this folder with
// the world "world", loads the plug-in, lets one op player join and reads lines from standard input (see README.md).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Unlike CraftBukkit's Main, which parses launch options and runs the real server, this reads
 * script lines: hold <slot>, click <Action> <x> <y> <z>, block <x> <y> <z> [material], tick <n>,
 * or a command, sent as the player when it begins with a slash.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        server.loadPlugin();
        Player player = server.join(args.length > 0 ? args[0] : "Steve", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" +");
            int seen = player.changes.size();
            if (words[0].equals("hold")) {
                player.setItemInHand(player.inventory.getItem(Integer.parseInt(words[1])));
            } else if (words[0].equals("click")) {
                player.target = block(server.getWorld("world"), words, 2);
                server.callEvent(new PlayerInteractEvent(player, Action.valueOf(words[1]), player.getItemInHand()));
            } else if (words[0].equals("block")) {
                Block block = block(server.getWorld("world"), words, 1);
                if (words.length > 4) {
                    block.setTypeId(Material.valueOf(words[4]).getId());
                }
                System.out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + block.getType());
            } else if (words[0].equals("tick")) {
                server.tick(Integer.parseInt(words[1]));
            } else {
                server.dispatchCommand(line.startsWith("/") ? player : server.console, line.replaceFirst("^/", ""));
            }
            Map<String, Integer> changes = new TreeMap<String, Integer>();
            for (String change : player.changes.subList(seen, player.changes.size())) {
                changes.put(change, changes.containsKey(change) ? changes.get(change) + 1 : 1);
            }
            for (Map.Entry<String, Integer> change : changes.entrySet()) {
                System.out.println(player.getName() + " sees " + change.getValue() + " block changes: " + change.getKey());
            }
        }
    }

    private static Block block(World world, String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
