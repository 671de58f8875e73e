/*
 * Regenerates and repopulates chunks immediately by reaching into the server's internal classes
 * through reflection. The static block finds the version-specific package from the running
 * server's class and looks up the needed fields and methods by name once. If a lookup fails, the
 * error is logged and that member and the ones after it stay null. instantRegenerateChunks unloads
 * the chunks without saving, makes new internal chunks from the world's provider, and loads them
 * back with post-processing and a client refresh. repopulateChunks works on the chunks in place.
 */
package WeldaTec;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;

public class ReflectRegenerator {

    private static Class minecraftChunk;
    private static Class IChunkProvider;
    private static Field world;
    private static Field chunkProviderServer;
    private static Field emptyChunk;
    private static Field chunkProvider;
    private static Method getOrCreateChunk;
    private static Method chunkLoadPostProcess;
    private static Field unloadQueue;
    private static Method remove;
    private static Field done;
    private static Method getChunkAt;
    private static String PackageName;

    static {
        try {
            // The fourth dot-separated part of the server class's package is the version segment,
            // reused for both the internal and the CraftBukkit package names.
            PackageName = "net.minecraft.server.".concat(Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3]);
            minecraftChunk = Class.forName(PackageName.concat(".Chunk"));

            // CraftWorld's declared field "world" holds the internal world, and the provider chain
            // below is followed from it by field type.
            world = (Class.forName("org.bukkit.craftbukkit.".concat(Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3]).concat(".CraftWorld"))).getDeclaredField("world");
            world.setAccessible(true);

            chunkProviderServer = world.getType().getDeclaredField("chunkProviderServer");
            emptyChunk = chunkProviderServer.getType().getDeclaredField("emptyChunk");
            chunkProvider = chunkProviderServer.getType().getDeclaredField("chunkProvider");
            getOrCreateChunk = chunkProvider.getType().getDeclaredMethod("getOrCreateChunk", int.class, int.class);
            unloadQueue = chunkProviderServer.getType().getDeclaredField("unloadQueue");
            // remove takes the chunk x and z, which is how the unload queue is cleared in
            // unloadChunks.
            remove = unloadQueue.getType().getDeclaredMethod("remove", int.class, int.class);
            chunkLoadPostProcess = Class.forName("org.bukkit.craftbukkit.".concat(Bukkit.getServer().getClass().getPackage().getName().split("[.]")[3]).concat(".CraftWorld")).getDeclaredMethod("chunkLoadPostProcess",
                    minecraftChunk, int.class, int.class);
            chunkLoadPostProcess.setAccessible(true);
            IChunkProvider = Class.forName(PackageName.concat(".IChunkProvider"));
            getChunkAt = IChunkProvider.getDeclaredMethod("getChunkAt", IChunkProvider, int.class, int.class);
            done = minecraftChunk.getDeclaredField("done");
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchFieldException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Follows CraftWorld to its internal world and then to its server chunk provider, returning
     * null if either access fails.
     */
    protected static Object getChunkProviderServer(World w) {
        try {
            Object worldServer = world.get(w);
            return chunkProviderServer.get(worldServer);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    protected static void unloadChunks(List<Chunk> chunks) {
        for (Chunk ch : chunks) {
            // The chunk is unloaded with save and safe both false, so the old contents are dropped
            // rather than written back.
            ch.getWorld().unloadChunk(ch.getX(), ch.getZ(), false, false);

            try {
                Object cps = getChunkProviderServer(ch.getWorld());
                // The coordinates are also taken out of the provider's unload queue.
                remove.invoke(unloadQueue.get(cps), ch.getX(), ch.getZ());
            } catch (Exception ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    protected static HashMap<Chunk, Object> createChunks(List<Chunk> chunks) {
        HashMap<Chunk, Object> chunksMap = new HashMap<Chunk, Object>(chunks.size());
        for (Chunk ch : chunks) {
            try {
                Object nmsChunk = null;
                // With no inner chunk provider, the shared emptyChunk object is used for every
                // such chunk. Otherwise getOrCreateChunk builds a new chunk for the coordinates.
                if (chunkProvider.get(getChunkProviderServer(ch.getWorld())) == null) {
                    nmsChunk = emptyChunk.get(getChunkProviderServer(ch.getWorld()));
                } else {
                    nmsChunk = getOrCreateChunk.invoke(chunkProvider.get(getChunkProviderServer(ch.getWorld())), ch.getX(), ch.getZ());
                }
                // A chunk whose creation throws is logged and left out of the map, so the later
                // steps skip it.
                chunksMap.put(ch, nmsChunk);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return chunksMap;
    }

    protected static void chunksLoadPostProcess(HashMap<Chunk, Object> chunks) {
        for (Chunk ch : chunks.keySet()) {
            try {
                // chunkLoadPostProcess is invoked on the Bukkit World object with the internal
                // chunk, and refreshChunk then resends the chunk to clients.
                chunkLoadPostProcess.invoke(ch.getWorld(), chunks.get(ch), ch.getX(), ch.getZ());
                ch.getWorld().refreshChunk(ch.getX(), ch.getZ());
            } catch (Exception ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static void repopulateChunks(List<Chunk> chunks) {
        for (Chunk ch : chunks) {
            try {
                // The chunk's done field is set to false before getChunkAt is called on the inner
                // provider with a null first argument.
                done.set(getOrCreateChunk.invoke(getChunkProviderServer(ch.getWorld()), ch.getX(), ch.getZ()), false);
                getChunkAt.invoke(chunkProvider.get(getChunkProviderServer(ch.getWorld())), null, ch.getX(), ch.getZ());
                ch.getWorld().refreshChunk(ch.getX(), ch.getZ());
            } catch (IllegalAccessException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(ReflectRegenerator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public static void instantRegenerateChunks(List<Chunk> chunks) {
        // Order matters: the old chunks are unloaded first, then new ones are created, then loaded
        // and refreshed.
        unloadChunks(chunks);
        chunksLoadPostProcess(createChunks(chunks));
    }
}
