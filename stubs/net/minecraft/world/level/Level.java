/* Stand-in for Minecraft's Level (host API, not the mod): blocks in a map (air elsewhere), block entities, entities, a seeded random and game time; a client level is one with isClientSide() true. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));

    /** What an explosion may break: NONE breaks no blocks. */
    public enum ExplosionInteraction {
        NONE, MOB
    }

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private final RandomSource random;
    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private DamageSources damageSources;
    private long gameTime;

    /** A client level (clientSide true) or a bare level, with the data registries read from the classpath. */
    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this(dimension, clientSide, RegistryDataLoader.load(ResourceManager.classpath()), 0L, -64, 319);
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, RegistryAccess registryAccess, long seed, int minY, int maxY) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
        this.random = RandomSource.create(seed ^ dimension.identifier().hashCode());
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public boolean isClientSide() { return clientSide; }

    @Override
    public ResourceKey<Level> dimension() { return dimension; }

    /** Null on a client level. */
    public MinecraftServer getServer() { return null; }

    @Override
    public RegistryAccess registryAccess() { return registryAccess; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    @Override
    public RandomSource getRandom() { return random; }

    /** The server's difficulty; a client level without a server plays on normal. */
    @Override
    public Difficulty getDifficulty() { return getServer() == null ? Difficulty.NORMAL : getServer().getDifficulty(); }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty(), gameTime, 0L, 0.0F);
    }

    @Override
    public int getMinY() { return minY; }

    /** The highest y a block can be set at. */
    @Override
    public int getMaxY() { return maxY; }

    public boolean isOutsideBuildHeight(int y) { return y < minY || y > maxY; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Sets the state; a block with a block entity gets a new one, a replaced block loses its own.
     * Flag 1 would notify neighbours and flag 2 send the change to clients; here neither has
     * anything more to do. False when nothing changed or y is outside the build height.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.getY())) return false;
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        BlockPos key = pos.immutable();
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        BlockEntity existing = blockEntities.get(key);
        if (existing != null && old.getBlock() != state.getBlock()) {
            existing.setRemoved();
            blockEntities.remove(key);
            existing = null;
        }
        if (existing == null && state.hasBlockEntity()) {
            BlockEntity created = state.getBlock().newBlockEntity(key, state);
            created.setLevel(this);
            blockEntities.put(key, created);
        } else if (existing != null) {
            existing.setBlockState(state);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Breaks the block to air; with drops, the block's item falls at its centre. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        ItemStack drop = new ItemStack(state.getBlock().asItem());
        if (dropBlock && !clientSide && !drop.isEmpty())
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Every block entity of the level, in the order they were made. */
    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    // ---- entities ----

    /** Adds the entity to this level; false if it is removed or already here. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** The live entities that belong to this level. */
    public List<Entity> getAllEntities() {
        List<Entity> live = new ArrayList<>();
        for (Entity entity : entities) if (!entity.isRemoved() && entity.level() == this) live.add(entity);
        return live;
    }

    public Entity getEntity(int id) {
        for (Entity entity : getAllEntities()) if (entity.getId() == id) return entity;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (!type.isInstance(entity) || !entity.getBoundingBox().intersects(box)) continue;
            T cast = type.cast(entity);
            if (predicate.test(cast)) found.add(cast);
        }
        return found;
    }

    /** Entities other than except whose box meets the given one. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : getAllEntities())
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) found.add(entity);
        return found;
    }

    public List<? extends Player> players() {
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7));
    }

    /** True when no other live entity's box meets the shape. */
    public boolean isUnobstructed(Entity except, VoxelShape shape) {
        return getEntities(except, shape.bounds(), entity -> true).isEmpty();
    }

    /**
     * Removes every block (short of unbreakable or blast-proof ones) within radius of the centre,
     * unless the interaction is NONE, and hurts entities within twice the radius, less with distance.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        if (clientSide) return;
        Vec3 centre = new Vec3(x, y, z);
        if (interaction != ExplosionInteraction.NONE) {
            for (BlockPos pos : List.copyOf(blocks.keySet())) {
                double dx = pos.getX() + 0.5 - x, dy = pos.getY() + 0.5 - y, dz = pos.getZ() + 0.5 - z;
                if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                BlockState state = getBlockState(pos);
                if (state.getBlock().getExplosionResistance() < 1200.0F) setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        double reach = radius * 2.0;
        for (Entity entity : getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> true)) {
            double distance = Math.sqrt(entity.distanceToSqr(centre.x, centre.y, centre.z));
            if (distance > reach) continue;
            float damage = (float) ((1.0 - distance / reach) * 4.0 * radius);
            if (damage > 0 && this instanceof net.minecraft.server.level.ServerLevel server)
                entity.hurtServer(server, damageSources().explosion(source, source), damage);
        }
    }

    /** Sounds are heard on clients only; with no clients here there is nothing to send. */
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** A client-side effect (sound or particles) by id; nothing to send here. */
    public void levelEvent(Entity except, int type, BlockPos pos, int data) {
    }

    /** Sends the entity's event to clients; nothing to send here. */
    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    /** Ticks every live entity, then drops the removed ones and those that moved to another level. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities))
            if (!entity.isRemoved() && entity.level() == this) entity.tick();
        entities.removeIf(entity -> entity.isRemoved() || entity.level() != this);
    }
}
