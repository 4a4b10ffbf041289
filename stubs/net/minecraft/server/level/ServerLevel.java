/* Stand-in for Minecraft's ServerLevel (host API, not the mod): a server dimension: the level's blocks and entities plus its server, seed, data storage, chunk source, world clock and placed structures. */
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ReputationEventHandler;
import net.minecraft.world.entity.ai.village.ReputationEventType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private final List<Placed> structures = new ArrayList<>();

    private record Placed(TagKey<Structure> kind, BoundingBox box) {
    }

    /** dataDir is where this dimension's saved data files live. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, int minY, int maxY, Path dataDir) {
        super(dimension, false, server.registryAccess(), seed, minY, maxY);
        this.server = server;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(dataDir);
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel getLevel() { return this; }

    public long getSeed() { return seed; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public StructureTemplateManager getStructureTemplateManager() { return server.getStructureManager(); }

    /** The server's clocks; every dimension shares them. */
    public ServerClockManager clockManager() { return server.clockManager(); }

    @Override
    public List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7));
    }

    /** Particles are drawn by clients; answers how many of this level's players are within 32 blocks to be sent them. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : players()) if (player.distanceToSqr(x, y, z) < 32.0 * 32.0) sent++;
        return sent;
    }

    /** The biome the chunk generator's biome source puts at the block. */
    public Holder<Biome> getBiome(BlockPos pos) {
        return chunkSource.getGenerator().getBiomeSource().getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }

    /** Records a structure of the given kind standing in the box (the host's world generation or a test places it). */
    public void addStructure(TagKey<Structure> kind, BoundingBox box) {
        structures.add(new Placed(kind, box));
    }

    /** Centre of the nearest structure of the kind within radius chunks of pos, or null. */
    public BlockPos findNearestMapStructure(TagKey<Structure> kind, BlockPos pos, int radius, boolean skipKnownStructures) {
        BlockPos nearest = null;
        long best = Long.MAX_VALUE;
        for (Placed placed : structures) {
            if (!placed.kind().equals(kind)) continue;
            BoundingBox box = placed.box();
            BlockPos centre = new BlockPos((box.minX() + box.maxX()) / 2, (box.minY() + box.maxY()) / 2, (box.minZ() + box.maxZ()) / 2);
            long cx = (centre.getX() >> 4) - (pos.getX() >> 4);
            long cz = (centre.getZ() >> 4) - (pos.getZ() >> 4);
            if (Math.abs(cx) > radius || Math.abs(cz) > radius) continue;
            long dx = centre.getX() - pos.getX();
            long dz = centre.getZ() - pos.getZ();
            if (dx * dx + dz * dz < best) {
                best = dx * dx + dz * dz;
                nearest = centre;
            }
        }
        return nearest;
    }

    /** The boxes of the structures placed in this level, in the order they were placed. */
    public List<BoundingBox> structureBoxes() { return structures.stream().map(Placed::box).toList(); }

    /** True inside a placed village. */
    public boolean isVillage(BlockPos pos) {
        for (Placed placed : structures)
            if (placed.kind().equals(StructureTags.VILLAGE) && placed.box().isInside(pos)) return true;
        return false;
    }

    /** Tells the handler that the entity caused a reputation event. */
    public void onReputationEvent(ReputationEventType type, Entity target, ReputationEventHandler handler) {
        handler.onReputationEventFrom(type, target);
    }
}
