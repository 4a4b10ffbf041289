/*
 * Queues overworld dungeon placements per server and advances at most one job per server tick,
 * writing a hash-checked structure template only into chunks that were generated fresh and never
 * edited. request and requestAt add a Job keyed by structure name, and tick drives it through
 * several stages: load the template, choose a position, preload a padded column, validate,
 * reserve, persist a "writing" marker, place one chunk column per tick, then persist "complete".
 * Listeners registered by install feed the per-server fresh-chunk map and cancel player edits
 * inside reserved boxes. All mutable data lives in a State looked up per MinecraftServer.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.DungeonsMod;
import com.vallenex.dungeonsmod.util.interfaces.IStructure;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import hu.dmek.structureauthority.AuxiliaryReservations;
import hu.dmek.structureauthority.PaddedVolumePreloader;
import hu.dmek.structureauthority.StructureAuthority;
import hu.dmek.structureauthority.Volumes;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public final class ProtectedDungeonPlacement {
  /**
   * Expected SHA-256 hex digests of each template's raw _noblock.nbt bytes, keyed by lowercased
   * structure name. A name absent here gives null, so the comparison in template() fails and the
   * job is rejected.
   */
  private static final Map<String, String> HASHES = Map.of(
    "dungeon1", "56a068e2eb116f7f917627d3abffddb19c05c2ed78edf4a3897fb00f5ff9aa8a",
    "dungeon2", "bc0a24ef4dc04b440630d564426cd31e47bbd9de99f82e98373e3390953c9c77",
    "dungeon3", "c671af795038633dfb771ac3e7119bc642fba8f63a0f71ce122dbce6f68fbaa3",
    "dungeon4", "048725124ec1c7865eb6583254eb68508cf9019904e0d955df14b9d20a5da702",
    "dungeon5", "02a50e6016ef3362004f4e844c370d40cc2dad7df79d20ceed2406422968089c");
  /**
   * Holds one State per server. Every access goes through the STATES lock, and ServerStoppingEvent
   * removes the entry explicitly.
   */
  private static final Map<MinecraftServer, State> STATES = new WeakHashMap<>();

  /**
   * jobs keeps insertion order, so tick always works on the oldest queued job. Counters and
   * rejections exist only for status reporting.
   */
  private static final class State {
    final Map<String, Job> jobs = new LinkedHashMap<>();
    /**
     * Packed chunk position mapped to true when the chunk loaded as newly generated, or false once
     * a block in it was edited. Chunks missing from the map count as not fresh. Eviction drops the
     * oldest inserted key once the size passes 65536.
     */
    final LinkedHashMap<Long, Boolean> fresh = new LinkedHashMap<>();
    int built;
    int rejected;
    String lastReason = "";
    final Map<String, String> rejections = new LinkedHashMap<>();
  }

  /**
   * State of one placement attempt, filled in stage by stage: template, then selected and preload,
   * then origin, box, reservation and slices. Exactly one of search and exact is non-null.
   */
  private static final class Job {
    final ServerLevel level;
    final DungeonBase dungeon;
    final Search search;
    final BlockPos exact;
    StructureTemplate template;
    PaddedVolumePreloader preload;
    BlockPos selected;
    BlockPos origin;
    BoundingBox box;
    String reservation;
    List<ChunkPos> slices;
    int slice;
    final RandomSource random;

    Job(ServerLevel level, DungeonBase dungeon, BlockPos selected, boolean exact) {
      this.level = level;
      this.dungeon = dungeon;
      this.search = exact ? null : new Search(selected);
      this.exact = exact ? selected.immutable() : null;
      // The seed mixes the world seed, the requested position and the name hash, so identical
      // requests place with identical randomness.
      random = RandomSource.create(level.getSeed() ^ selected.asLong() ^ dungeon.structureName.hashCode());
    }

    /**
     * Nulling preload makes repeated calls do nothing after the first.
     */
    void close() {
      if (preload != null) preload.close();
      preload = null;
    }
  }

  /**
   * Walks candidate chunk centres in a square spiral around the start for up to five passes of
   * 1000 tries each. The stride per pass is 1, 11, 21, 31, then 41 chunks.
   */
  private static final class Search {
    final BlockPos initial;
    int pass, x, z, length, nextLength, sampleSpace, tries;
    Direction direction;
    CompletableFuture<?> reading;
    BlockPos readingPos;
    boolean exhausted;

    Search(BlockPos initial) {
      this.initial = initial.immutable();
      advance();
    }

    /**
     * The spiral always restarts at the chunk 5 west and 5 south of the initial chunk. Once the
     * pass count exceeds 5 the search is marked exhausted.
     */
    void advance() {
      if (++pass > 5) {
        exhausted = true;
        return;
      }
      direction = Direction.UP;
      length = 0;
      nextLength = 11;
      sampleSpace = 1 + (pass - 1) * 10;
      x = (initial.getX() >> 4) - 5;
      z = (initial.getZ() >> 4) + 5;
      tries = 1000;
    }

    /**
     * The leg order is NORTH, EAST, SOUTH, WEST. A leg ends when its length reaches nextLength,
     * which grows by one stride after each EAST and WEST leg, so the square widens every two
     * turns.
     */
    BlockPos next() {
      if (exhausted) return null;
      if (--tries <= 0) {
        advance();
        return next();
      }
      if (direction == Direction.NORTH) z -= sampleSpace;
      else if (direction == Direction.EAST) x += sampleSpace;
      else if (direction == Direction.SOUTH) z += sampleSpace;
      else if (direction == Direction.WEST) x -= sampleSpace;
      // Example: chunk x 3, z -2 gives block 56, 80, -24, which is the centre of that chunk.
      BlockPos pos = new BlockPos((x << 4) + 8, 80, (z << 4) + 8);
      length += sampleSpace;
      if (length >= nextLength) {
        if (direction == Direction.UP) direction = Direction.NORTH;
        else {
          if (direction == Direction.EAST || direction == Direction.WEST) nextLength += sampleSpace;
          direction = direction.getClockWise();
        }
        length = 0;
      }
      // In the last pass the stride becomes the remaining try count. Steps therefore start near
      // 999 chunks and shrink by one per call.
      if (pass == 5) sampleSpace = tries;
      return pos;
    }

    /**
     * Runs across ticks. A pending disk read is checked first, and only a read that returns an
     * empty Optional yields a position, at the dungeon's start Y. Otherwise up to attempts
     * candidates are scanned, and the first one whose whole biome window is suitable starts an
     * asynchronous read and returns null.
     */
    BlockPos poll(ServerLevel level, DungeonBase dungeon, int attempts) {
      if (reading != null) {
        if (!reading.isDone()) return null;
        Object result = reading.join();
        reading = null;
        // An empty read means no chunk was ever saved at the candidate.
        if (result instanceof Optional<?> optional && optional.isEmpty()) {
          BlockPos value = readingPos;
          readingPos = null;
          return new BlockPos(value.getX(), dungeon.getYStartBlockPos(), value.getZ());
        }
      }
      ServerChunkCache cache = level.getChunkSource();
      BiomeResolver resolver = cache.getGenerator().getBiomeSource().createUncachedResolver(cache.randomState());
      for (int attempted = 0; attempted < attempts; attempted++) {
        BlockPos candidate = next();
        if (candidate == null) return null;
        // Skips any chunk the chunk map already tracks with a status.
        if (cache.chunkMap.getLatestStatus(ChunkPos.containing(candidate).pack()) != null) continue;
        int y = cache.getGenerator().getFirstOccupiedHeight(candidate.getX(), candidate.getZ(), Heightmap.Types.WORLD_SURFACE_WG, level, cache.randomState());
        boolean suitable = true;
        // Checks biomes in quart (4-block) cells within 40 blocks of the candidate, at the
        // predicted surface height. For x 8 that is quarts -8 through 12, so 21 per axis. The
        // outer condition stops the scan after the inner loop breaks.
        for (int qx = candidate.getX() - 40 >> 2; qx <= candidate.getX() + 40 >> 2 && suitable; qx++)
          for (int qz = candidate.getZ() - 40 >> 2; qz <= candidate.getZ() + 40 >> 2; qz++)
            if (!dungeon.isSuitableBiome(resolver.getNoiseBiome(qx, y >> 2, qz))) { suitable = false; break; }
        if (suitable) {
          readingPos = candidate;
          reading = cache.chunkMap.read(ChunkPos.containing(candidate));
          // Do not wait synchronously on the chunk future. The server-thread
          // continuation above will observe the same completed read.
          return null;
        }
      }
      return null;
    }
  }

  private static State state(MinecraftServer server) {
    // computeIfAbsent runs under the STATES lock, so each server gets exactly one State.
    synchronized (STATES) { return STATES.computeIfAbsent(server, ignored -> new State()); }
  }

  public static void install() {
    ChunkEvent.Load.BUS.addListener(event -> {
      // Only new overworld chunks are recorded as fresh.
      if (!(event.getLevel() instanceof ServerLevel level) || !level.dimension().equals(Level.OVERWORLD) || !event.isNewChunk()) return;
      State state = state(level.getServer());
      synchronized (state) {
        state.fresh.put(event.getChunk().getPos().pack(), true);
        if (state.fresh.size() > 65536) state.fresh.remove(state.fresh.keySet().iterator().next());
      }
      // A new overworld chunk also runs the world-gen hook, which starts a saved dungeon in its chunk.
      new WorldGenCustomStructures().generate(level.getRandom(), event.getChunk().getPos().x(), event.getChunk().getPos().z(), level);
    });
    // Each edit listener returns true when the position lies inside a reserved dungeon box, which
    // cancels the edit. Otherwise edited() marks the chunk as no longer fresh.
    BlockEvent.BreakEvent.BUS.addListener(event -> event.getLevel() instanceof ServerLevel level && edited(level, event.getPos()));
    BlockEvent.EntityPlaceEvent.BUS.addListener(event -> event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Player && edited(level, event.getPos()));
    // A multi-place counts as an edit if any replaced position is reserved. Every unreserved
    // snapshot still marks its chunk.
    BlockEvent.EntityMultiPlaceEvent.BUS.addListener(event -> {
      boolean edit = false;
      if (event.getLevel() instanceof ServerLevel level && event.getEntity() instanceof Player)
        for (BlockSnapshot snapshot : event.getReplacedBlockSnapshots())
          edit |= edited(level, snapshot.getPos());
      return edit;
    });
    // Right-clicking a block that has a block entity is treated as an edit.
    PlayerInteractEvent.RightClickBlock.BUS.addListener(event -> event.getLevel() instanceof ServerLevel level && level.getBlockState(event.getPos()).hasBlockEntity() && edited(level, event.getPos()));
    TickEvent.ServerTickEvent.Post.BUS.addListener(event -> tick(event.server()));
    // Jobs in progress are dropped with their preloaders on shutdown. Only what persist already
    // saved remains.
    ServerStoppingEvent.BUS.addListener(event -> {
      State state;
      synchronized (STATES) { state = STATES.remove(event.getServer()); }
      if (state != null) for (Job job : state.jobs.values()) job.close();
    });
  }

  /**
   * Reserved boxes are checked before marking, so an edit cancelled inside a dungeon does not
   * clear freshness. A box only protects once a reservation id exists. Freshness is kept for
   * overworld chunks alone, so edits elsewhere mark nothing.
   */
  private static boolean edited(ServerLevel level, BlockPos pos) {
    State state = state(level.getServer());
    synchronized (state) {
      for (Job job : state.jobs.values())
        if (job.level == level && job.reservation != null && job.box.isInside(pos)) return true;
      if (level.dimension().equals(Level.OVERWORLD)) state.fresh.put(ChunkPos.containing(pos).pack(), false);
      return false;
    }
  }

  /**
   * Every chunk the box overlaps must be recorded as true. Example: minX -20 and maxX 5 cover
   * chunk x -2 through 0, because floorDiv rounds toward negative infinity.
   */
  private static boolean untouched(State state, BoundingBox box) {
    synchronized (state) {
      for (int x = Math.floorDiv(box.minX(), 16); x <= Math.floorDiv(box.maxX(), 16); x++)
        for (int z = Math.floorDiv(box.minZ(), 16); z <= Math.floorDiv(box.maxZ(), 16); z++)
          if (!Boolean.TRUE.equals(state.fresh.get(ChunkPos.pack(x, z)))) return false;
    }
    return true;
  }

  /**
   * Returns BlockPos.ZERO until the dungeon is complete, and queues at most one search job per
   * structure name. A saved "writing" marker also returns ZERO and queues nothing.
   */
  public static BlockPos request(DungeonBase dungeon, Level level, BlockPos searchPos) {
    if (!(level instanceof ServerLevel world) || !world.dimension().equals(Level.OVERWORLD)) return BlockPos.ZERO;
    if (!world.getServer().isSameThread()) throw new IllegalStateException("Dungeon request must use the server thread");
    CompoundTag saved = WorldCustomData.get(world).dungeonData.snapshot(dungeon);
    String placement = saved.getString("NativePlacement").orElse("");
    if (placement.equals("complete")) {
      dungeon.readNBT(saved);
      return dungeon.dungeonPos;
    }
    if (placement.equals("writing")) return BlockPos.ZERO;
    state(world.getServer()).jobs.computeIfAbsent(dungeon.structureName, name -> new Job(world, dungeon, searchPos, false));
    return BlockPos.ZERO;
  }

  /**
   * Same checks as request, but the job is placed exactly at proposed, Y included. Returns true
   * only once "complete" has been persisted.
   */
  public static boolean requestAt(DungeonBase dungeon, ServerLevel world, BlockPos proposed) {
    if (!world.getServer().isSameThread()) throw new IllegalStateException("Dungeon request must use the server thread");
    CompoundTag saved = WorldCustomData.get(world).dungeonData.snapshot(dungeon);
    if (saved.getString("NativePlacement").orElse("").equals("complete")) return true;
    if (saved.getString("NativePlacement").orElse("").equals("writing")) return false;
    state(world.getServer()).jobs.computeIfAbsent(dungeon.structureName, name -> new Job(world, dungeon, proposed, true));
    return false;
  }

  /**
   * Hashes the raw resource bytes before anything is built from them. The template itself is then
   * loaded separately through the template manager.
   */
  private static StructureTemplate template(Job job) throws Exception {
    String id = job.dungeon.structureName.toLowerCase(Locale.ROOT);
    Identifier location = Identifier.fromNamespaceAndPath("dungeonsmod", "structure/" + id + "_noblock.nbt");
    byte[] bytes;
    try (InputStream input = job.level.getServer().getResourceManager().getResourceOrThrow(location).open()) {
      bytes = input.readAllBytes();
    }
    String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    if (!hash.equals(HASHES.get(id))) throw new IllegalStateException("Unreviewed dungeon template " + location);
    return job.level.getStructureTemplateManager().get(Identifier.fromNamespaceAndPath("dungeonsmod", id + "_noblock")).orElseThrow();
  }

  /**
   * A search job whose template loaded, that has not reserved anything and still has candidates
   * stays queued with its selection cleared, so the next tick searches again. Exact jobs, jobs
   * whose template failed, exhausted searches and failures after reservation are removed. Only the
   * latest reason per structure is kept.
   */
  private static void reject(State state, Job job, String reason) {
    state.rejected++;
    state.lastReason = reason;
    state.rejections.put(job.dungeon.structureName, reason + " at " + job.selected);
    job.close();
    if (job.template != null && job.reservation == null && job.exact == null && !job.search.exhausted) {
      job.selected = null;
      job.origin = null;
      job.box = null;
    } else {
      state.jobs.remove(job.dungeon.structureName);
    }
  }

  /**
   * Requires origin and reservation to be set, so it is called only after reserving. saveAndJoin
   * writes the data to disk before returning, so the marker is on disk before any block of that
   * stage is written.
   */
  private static void persist(Job job, String placement) {
    WorldCustomData data = WorldCustomData.get(job.level);
    CompoundTag tag = data.dungeonData.snapshot(job.dungeon);
    job.dungeon.writeNBT(tag);
    tag.putString("NativePlacement", placement);
    tag.putString("NativeReservation", job.reservation);
    tag.putLong("NativeOrigin", job.origin.asLong());
    data.dungeonData.put(job.dungeon, tag);
    job.level.getDataStorage().saveAndJoin();
  }

  /**
   * Does nothing while StructureAuthority reports incomplete. Any exception is logged and passed
   * to reject, which may retry or drop the job.
   */
  private static void tick(MinecraftServer server) {
    State state = state(server);
    if (state.jobs.isEmpty()) return;
    Job job = state.jobs.values().iterator().next();
    try {
      if (!StructureAuthority.current(job.level).complete()) return;
      if (job.template == null) job.template = template(job);
      if (job.selected == null) {
        job.selected = job.exact != null ? job.exact : job.search.poll(job.level, job.dungeon, 8);
        if (job.selected == null) {
          if (job.search.exhausted) reject(state, job, "no_eligible_unexplored_biome");
          return;
        }
        Vec3i size = job.template.getSize();
        // The preload covers the template footprint over the whole build height, minus 8 blocks at
        // the bottom and top.
        BoundingBox box = new BoundingBox(job.selected.getX(), job.level.getMinY() + 8, job.selected.getZ(), job.selected.getX() + size.getX() - 1, job.level.getMaxY() - 8, job.selected.getZ() + size.getZ() - 1);
        job.preload = new PaddedVolumePreloader(job.level, box);
      }
      // A certificate mismatch before reserving is an ordinary rejection. Once writing has
      // started, the same mismatch throws instead.
      if (!StructureAuthority.stillMatches(job.level, job.preload.certificate())) { reject(state, job, "structure_scope_changed"); return; }
      if (!job.preload.poll(2)) return;
      if (job.reservation == null) {
        // Example for a search job: a generation height of 70 and a start Y of 40 give 70 - 62 +
        // 40 = 48.
        int y = job.exact != null
          ? job.selected.getY()
          : WorldGenCustomStructures.calculateGenerationHeight(job.level, job.selected.getX(), job.selected.getZ(), Blocks.WATER)
            - 62 + job.dungeon.getYStartBlockPos();
        job.origin = new BlockPos(job.selected.getX(), y, job.selected.getZ());
        Vec3i size = job.template.getSize();
        job.box = new BoundingBox(job.origin.getX(), y, job.origin.getZ(), job.origin.getX() + size.getX() - 1, y + size.getY() - 1, job.origin.getZ() + size.getZ() - 1);
        if (y < job.level.getMinY() || job.box.maxY() > job.level.getMaxY()) { reject(state, job, "outside_build_height"); return; }
        if (!untouched(state, job.box)) { reject(state, job, "existing_or_player_modified_chunks"); return; }
        // Any block entity already inside the box rejects the position.
        for (int x = Math.floorDiv(job.box.minX(), 16); x <= Math.floorDiv(job.box.maxX(), 16); x++)
          for (int z = Math.floorDiv(job.box.minZ(), 16); z <= Math.floorDiv(job.box.maxZ(), 16); z++)
            for (BlockPos blockEntityPos : job.level.getChunkSource().getChunkNow(x, z).getBlockEntities().keySet())
              if (job.box.isInside(blockEntityPos)) { reject(state, job, "preexisting_block_entity"); return; }
        Optional<AuxiliaryReservations.Entry> reservation = AuxiliaryReservations.reserveFullyGenerated(job.level, "dungeonsmod:" + job.dungeon.structureName.toLowerCase(Locale.ROOT), job.box);
        if (reservation.isEmpty()) {
          // Classifies the failure by checking the box padded by 8 blocks, first for a durable
          // reservation conflict, then for an existing structure.
          BoundingBox padded = Volumes.pad(job.box, 8);
          reject(state, job,
            StructureAuthority.reservationConflict(job.level.getChunkSource().getGeneratorState(), job.level.dimension().identifier(), padded)
              ? "durable_reservation_conflict"
              : StructureAuthority.existingConflict(job.level, padded)
                ? "existing_structure_conflict"
                : "admission_scope_or_readiness_changed");
          return;
        }
        job.reservation = reservation.get().id();
        // dungeonPos keeps the dungeon's own start Y rather than the placement origin's Y.
        job.dungeon.dungeonPos = new BlockPos(job.origin.getX(), job.dungeon.getYStartBlockPos(), job.origin.getZ());
        job.dungeon.box = job.box;
        persist(job, "writing");
        // One entry per chunk column the box overlaps, written in x-major order, one per tick.
        job.slices = new ArrayList<>();
        for (int x = Math.floorDiv(job.box.minX(), 16); x <= Math.floorDiv(job.box.maxX(), 16); x++)
          for (int z = Math.floorDiv(job.box.minZ(), 16); z <= Math.floorDiv(job.box.maxZ(), 16); z++) job.slices.add(new ChunkPos(x, z));
      }
      if (!StructureAuthority.stillMatches(job.level, job.preload.certificate())) throw new IllegalStateException("Dungeon structure scope changed during write");
      if (job.slice < job.slices.size()) {
        ChunkPos chunk = job.slices.get(job.slice++);
        // Clips the box to the current chunk. Example: box x 10 to 40 and chunk 1 give x 16 to 31.
        BoundingBox part = new BoundingBox(
          Math.max(job.box.minX(), chunk.getMinBlockX()),
          job.box.minY(),
          Math.max(job.box.minZ(), chunk.getMinBlockZ()),
          Math.min(job.box.maxX(), chunk.getMaxBlockX()),
          job.box.maxY(),
          Math.min(job.box.maxZ(), chunk.getMaxBlockZ()));
        StructurePlaceSettings settings = IStructure.settings.copy().setBoundingBox(part);
        // Origin and pivot are the same point. Flag 2 is passed as the placement flag.
        if (!job.template.placeInWorld(job.level, job.origin, job.origin, settings, job.random, 2))
          throw new IllegalStateException("Dungeon template chunk did not place");
        return;
      }
      // Runs only after every slice is placed, and the "complete" marker is saved before the
      // reservation is released.
      job.dungeon.handleMetadata(job.level, job.template, job.origin);
      persist(job, "complete");
      AuxiliaryReservations.complete(server, job.reservation);
      state.built++;
      state.jobs.remove(job.dungeon.structureName);
      job.close();
    } catch (Exception exception) {
      DungeonsMod.logger.error("Protected dungeon placement failed for " + job.dungeon.structureName, exception);
      reject(state, job, "failure:" + exception.getClass().getSimpleName());
    }
  }

  /**
   * Returns a snapshot. The rejections map is copied so callers do not see later changes.
   */
  public static Map<String, Object> status(MinecraftServer server) {
    State state = state(server);
    return Map.of("queued", state.jobs.size(), "built", state.built, "rejected", state.rejected, "last_reason", state.lastReason, "rejections", Map.copyOf(state.rejections));
  }

  /**
   * Static-only class, so it cannot be instantiated.
   */
  private ProtectedDungeonPlacement() {
  }
}
