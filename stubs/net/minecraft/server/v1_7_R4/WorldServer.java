// Stand-in for CraftBukkit 1.7.10's internals (not the real server): only what ReflectRegenerator reaches.
package net.minecraft.server.v1_7_R4;

public class WorldServer {

    public final ChunkProviderServer chunkProviderServer = new ChunkProviderServer();
}
