/*
 * Drives the WeldaTec plug-in end to end on the stub server. Each test calls start first, which
 * writes an optional config.yml into a fresh temporary folder, builds the server with its world
 * "world", joins an op player named after the test and loads the plug-in. The tests then act
 * through the helpers command, click and hold, and advance time with server.tick. They check the
 * selection lists, the messages and block changes recorded on the senders, and the world's blocks.
 * The fields server, world and player are set only by start, so every helper needs it to have run
 * first.
 */
package WeldaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.yaml.snakeyaml.Yaml;

/** Runs the plug-in on the Bukkit stand-in of stubs/, loaded from plugin.yml as the console loads it. */
public class WeldaTecTest {

    /**
     * Each test gets its own empty root, so no config.yml or world data carries over from another
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Gives the method name used as the player's name; selections are fetched through static calls
     * by that name, so each test reads only its own entries.
     */
    @Rule
    public TestName test = new TestName();
    private CraftServer server;
    private World world;
    private Player player;

    /** Starts the server with this config.yml (null: none) and an op player named after the test. */
    private JavaPlugin start(String config) throws Exception {
        // The path the plug-in's config is read back from in
        // enableWritesTheDefaultsAndKeepsAUsersValue.
        File file = new File(folder.getRoot(), "plugins/WeldaTec/config.yml");
        // With null no file is written, so the plug-in starts on its own defaults.
        if (config != null) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), config.getBytes("UTF-8"));
        }
        server = new CraftServer(folder.getRoot());
        world = server.getWorld("world");
        // true makes the player an op; the guest joined with false gets no selection in
        // clicksWithoutThePermissionOrTheWandDoNothing.
        player = server.join(test.getMethodName(), true);
        return server.loadPlugin();
    }

    private void command(String line) {
        // The line has no leading slash; its first word, lregen or lfregen, is the command label.
        server.dispatchCommand(player, line);
    }

    private PlayerInteractEvent click(Player who, Action action, int x, int y, int z) throws Exception {
        // The event carries no block, so the clicked block is set on the player's target before
        // the event is fired.
        who.target = world.getBlockAt(x, y, z);
        // The item is read from the hand when the event is built, so hold must run before click.
        PlayerInteractEvent event = new PlayerInteractEvent(who, action, who.getItemInHand());
        // The same event is returned so a test can read isCancelled after the listeners ran.
        server.callEvent(event);
        return event;
    }

    private void hold(int slot) {
        // Fills inventory slot 3 with the standard wand and slot 4 with the fast wand, as
        // wandOpensTheStandardAndTheFastWand checks.
        command("lregen wand");
        player.setItemInHand(player.inventory.getItem(slot));
    }

    private SelectList standart() {
        return SelectListStandart.getSelectList(player.getName());
    }

    private SelectList fast() {
        return SelectListFast.getSelectList(player.getName());
    }

    @Test
    public void enableWritesTheDefaultsAndKeepsAUsersValue() throws Exception {
        start("standart:\n  max-chunks-to-reload: 2\n");
        // Both sides are parsed as YAML, so key order and layout don't matter; the defaults are
        // added around the user's value 2, which is kept.
        assertEquals((Object) new Yaml().load("{enable: true, wand: FIREBALL, show-overlay: true,"
                + " standart: {overlay-type: EMERALD_BLOCK, max-chunks-to-reload: 2},"
                + " fast: {overlay-type: REDSTONE_BLOCK, max-chunks-to-reload: 64}}"),
                new Yaml().load(new FileReader(new File(folder.getRoot(), "plugins/WeldaTec/config.yml"))));
        assertEquals(2, Main.getInstance().maxChunks);
        assertEquals(2, server.tasks.size());
    }

    @Test
    public void enableFalseDisablesThePlugin() throws Exception {
        // With enable false the plug-in ends up disabled with no tasks, and the sel command then
        // changes nothing.
        assertFalse(start("enable: false\n").isEnabled());
        assertTrue(server.tasks.isEmpty());
        command("lregen sel 0 0 world");
        assertEquals(0, standart().getSize());
    }

    @Test
    public void wandOpensTheStandardAndTheFastWand() throws Exception {
        start(null);
        command("lregen wand");
        ItemStack wand = player.inventory.getItem(3);
        assertEquals(Material.FIREBALL, wand.getType());
        assertEquals("\u00a72Regenerator", wand.getItemMeta().getDisplayName());
        assertEquals(Arrays.asList(player.getName(), "STANDART", "\u00a7aItem to select chunks"), wand.getItemMeta().getLore());
        assertEquals("FAST", player.inventory.getItem(4).getItemMeta().getLore().get(1));
        // A name argument replaces the owner in the first lore line.
        command("lregen wand bob");
        assertEquals("bob", player.inventory.getItem(3).getItemMeta().getLore().get(0));

        server.dispatchCommand(server.console, "lregen wand");
        // The console gets the executor's refusal first, then the usage lines printed because the
        // executor returned false.
        assertEquals(Arrays.asList("Only for the player!", "/lregen wand [name]", "/lregen regen [name]",
                "/lregen sel|rem <x> <z> <world> [name]"), server.console.messages);
    }

    @Test
    public void wandClicksSelectAndRemoveWithAnOverlay() throws Exception {
        start(null);
        hold(3);
        // Block x 5, z 5 lies in chunk 0,0 (5 >> 4 = 0).
        click(player, Action.RIGHT_CLICK_BLOCK, 5, 63, 5);
        assertEquals(1, standart().getSize());
        // 256 is one overlay change for each of the chunk's 16 x 16 columns.
        assertEquals(256, player.changes.size());
        // on the ground: y 64, but for the column of the LOG the stand-in's population puts at 8, 64, 8
        assertEquals(255, Collections.frequency(player.changes, "EMERALD_BLOCK in chunk 0,0 at y 64"));
        click(player, Action.LEFT_CLICK_BLOCK, 5, 63, 5);
        assertEquals(0, standart().getSize());
        assertEquals(255, Collections.frequency(player.changes, "AIR in chunk 0,0 at y 64"));

        hold(4);
        // Block x -1, z 20 lies in chunk -1,1, since -1 >> 4 = -1 and 20 >> 4 = 1.
        click(player, Action.RIGHT_CLICK_BLOCK, -1, 63, 20);
        assertEquals(1, fast().getSize());
        assertEquals(255, Collections.frequency(player.changes, "REDSTONE_BLOCK in chunk -1,1 at y 64"));
    }

    @Test
    public void clicksWithoutThePermissionOrTheWandDoNothing() throws Exception {
        start(null);
        Player guest = server.join("guest", false);
        guest.setItemInHand(Main.getInstance().getRegenTool("guest", Main.ToolType.STANDART));
        click(guest, Action.RIGHT_CLICK_BLOCK, 5, 63, 5);
        // The op holds no wand here, so this click changes nothing either.
        click(player, Action.RIGHT_CLICK_BLOCK, 5, 63, 5);
        assertEquals(0, SelectListStandart.getSelectList("guest").getSize());
        assertEquals(0, standart().getSize());
        assertTrue(guest.changes.isEmpty() && player.changes.isEmpty());
    }

    @Test
    public void leftClickInAirIsCancelledAndRemoves() throws Exception {
        start(null);
        hold(3);
        click(player, Action.RIGHT_CLICK_BLOCK, 5, 63, 5);
        // A left click in the air with the wand still removes the chunk, and the event is
        // cancelled.
        assertTrue(click(player, Action.LEFT_CLICK_AIR, 5, 63, 5).isCancelled());
        assertEquals(0, standart().getSize());
    }

    @Test
    public void selAndRemChangeTheStandardSelection() throws Exception {
        start(null);
        // The coordinates are chunk coordinates in the named world.
        command("lregen sel 1 -2 world");
        // The trailing name puts this chunk in bob's list, so the player's list holds only one.
        command("lregen sel 3 4 world bob");
        assertEquals(1, standart().getSize());
        command("lregen rem 1 -2 world");
        assertEquals(0, standart().getSize());
        // A successful sel or rem sends the sender no message.
        assertTrue(player.messages.isEmpty());
    }

    @Test
    public void aCoordinateThatIsNotANumberOrAWrongWordShowsTheUsage() throws Exception {
        start(null);
        // Three failures: "a" and "1.5" are not integers and "add" is not a sub-command; each
        // shows the usage under its own label.
        command("lregen sel a 0 world");
        command("lfregen sel 0 1.5 world");
        command("lregen add 0 0 world");
        assertEquals(0, standart().getSize() + fast().getSize());
        assertEquals(3, Collections.frequency(player.messages, "/lregen sel|rem <x> <z> <world> [name]")
                + Collections.frequency(player.messages, "/lfregen sel|rem <x> <z> <world> [name]"));
    }

    @Test
    public void regenQueuesTheSelectionAndRegeneratesItOnTheTicks() throws Exception {
        start(null);
        command("lregen sel 0 0 world");
        // 5, 63, 5 is in the top STONE layer of the generated terrain, which is stone for y 0-63.
        world.getBlockAt(5, 63, 5).setTypeId(0);
        command("lregen regen");
        assertEquals(Arrays.asList("1 chunks are added in queue."), player.messages);
        assertEquals(0, standart().getSize());
        // At 199 ticks the chunk is still unchanged; the queue is first worked on tick 200.
        server.tick(199);
        assertEquals(Material.AIR, world.getBlockAt(5, 63, 5).getType());
        server.tick(1);
        assertEquals(Material.STONE, world.getBlockAt(5, 63, 5).getType());
    }

    @Test
    public void regenTakesMaxChunksARun() throws Exception {
        start("standart:\n  max-chunks-to-reload: 2\n");
        // Selects chunks 0, 1 and 2 along x and clears block x * 16, 0, 0 in each, one per chunk.
        for (int x = 0; x < 3; x++) {
            command("lregen sel " + x + " 0 world");
            world.getBlockAt(x * 16, 0, 0).setTypeId(0);
        }
        Main.getInstance().startRegeneration(player.getName());
        server.tick(200);
        // With max 2, the first run regenerates two of the three chunks and the next run the
        // third.
        assertEquals(2, regenerated(3));
        server.tick(200);
        assertEquals(3, regenerated(3));
    }

    /**
     * Counts chunks whose block at local 0, 0, 0 is STONE again.
     */
    private int regenerated(int chunks) {
        int count = 0;
        for (int x = 0; x < chunks; x++) {
            count += world.getBlockAt(x * 16, 0, 0).getType() == Material.STONE ? 1 : 0;
        }
        return count;
    }

    @Test
    public void fastSelAndRemChangeTheFastSelection() throws Exception {
        start(null);
        command("lfregen sel 0 0 world");
        command("lfregen sel 1 0 world");
        command("lfregen rem 0 0 world");
        assertEquals(1, fast().getSize());
        assertEquals(0, standart().getSize());
    }

    @Test
    public void theFastSelectionHoldsAtMostFastMaxChunks() throws Exception {
        // A fast maximum of 1 makes the second sel leave the list at one chunk.
        start("fast:\n  max-chunks-to-reload: 1\n");
        command("lfregen sel 0 0 world");
        command("lfregen sel 1 0 world");
        assertEquals(1, fast().getSize());
    }

    @Test
    public void fastRegenRegeneratesAtOnce() throws Exception {
        start(null);
        command("lfregen sel 0 0 world");
        command("lfregen sel 2 0 world");
        world.getBlockAt(5, 63, 5).setTypeId(0);
        // 40, 64, 8 lies in chunk 2,0 (40 >> 4 = 2) at local 8, 64, 8, where population puts a
        // LOG.
        world.getBlockAt(40, 64, 8).setTypeId(0);
        command("lfregen regen");
        assertEquals(Arrays.asList("2 chunks were sent for regeneration."), player.messages);
        assertEquals(Material.STONE, world.getBlockAt(5, 63, 5).getType());
        // The LOG returning shows that the fast regeneration also repopulates.
        assertEquals(Material.LOG, world.getBlockAt(40, 64, 8).getType());
        assertEquals(0, fast().getSize());
    }

    @Test
    public void repopRepopulatesAtOnce() throws Exception {
        start(null);
        command("lfregen sel 0 0 world");
        // Repopulation restores the LOG at 8, 64, 8 but leaves the cleared stone at 5, 63, 5 as
        // AIR.
        world.getBlockAt(8, 64, 8).setTypeId(0);
        world.getBlockAt(5, 63, 5).setTypeId(0);
        command("lfregen repop");
        assertEquals(Arrays.asList("1 chunks were sent for repopulation."), player.messages);
        assertEquals(Material.LOG, world.getBlockAt(8, 64, 8).getType());
        assertEquals(Material.AIR, world.getBlockAt(5, 63, 5).getType());
    }

    @Test
    public void theRecreatorRebuildsChunksFromTheWorldsOwnGenerator() throws Exception {
        start(null);
        world = server.createWorld("flat", new ChunkGenerator() {
            public short[][] generateExtBlockSections(World w, Random random, int x, int z, BiomeGrid biomes) {
                short[][] sections = new short[16][];
                sections[1] = new short[4096];
                // Section 1 covers y 16-31; index 1 << 8 | 2 << 4 | 3 means local y 1, z 2, x 3,
                // so the LOG lands at 3, 17, 2.
                sections[1][1 << 8 | 2 << 4 | 3] = (short) Material.LOG.getId();
                biomes.setBiome(0, 0, Biome.DESERT);
                return sections;
            }
        });
        World other = server.createWorld("other", new ChunkGenerator() {
            public short[][] generateExtBlockSections(World w, Random random, int x, int z, BiomeGrid biomes) {
                return null; // a generator that gives its chunks in another form
            }
        });
        // This generator gives null sections, yet the regeneration still brings the stone at 5,
        // 63, 5 back.
        other.getBlockAt(5, 63, 5).setTypeId(0);
        command("lregen sel 0 0 other");
        command("lregen sel 0 0 flat");
        command("lregen regen");
        server.tick(200);
        assertEquals(Material.LOG, world.getBlockAt(3, 17, 2).getType());
        // Section 0 is null, so 0, 0, 0 is AIR here instead of the default terrain's STONE.
        assertEquals(Material.AIR, world.getBlockAt(0, 0, 0).getType());
        assertEquals(Biome.DESERT, world.getBlockAt(0, 0, 0).getBiome());
        assertEquals(Material.STONE, other.getBlockAt(5, 63, 5).getType());
    }
}
