/* Stand-in for Minecraft's Entity (host API, not the mod): anything in a level: position, rotation, motion, box, fire, air, removal, tracking players, synched data and saving. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    /**
     * Here the UUID is two raw random longs. Vanilla builds entity UUIDs with the version-4 and
     * variant bits set.
     */
    private UUID uuid = new UUID(random.nextLong(), random.nextLong());
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB bb;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    public int tickCount;
    public double fallDistance;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean removed;
    private boolean noGravity;
    private boolean silent;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean sprinting;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<ServerPlayer> seenBy = new LinkedHashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.eyeHeight = dimensions.eyeHeight();
        this.bb = dimensions.makeBoundingBox(0.0D, 0.0D, 0.0D);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() { return entityData; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public DamageSources damageSources() { return level.damageSources(); }

    public RandomSource getRandom() { return random; }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Component getDisplayName() { return type.getDescription(); }

    // ---- position, rotation, motion ----

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public double getEyeY() { return position.y + eyeHeight; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    /** Moves the entity and its box; rotations and motion stay. */
    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    /** Places the entity with the given rotation, as if it had been there since the last tick. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) { snapTo(pos.x, pos.y, pos.z, yRot, xRot); }

    public void teleportTo(double x, double y, double z) {
        snapTo(x, y, z, yRot, xRot);
        this.fallDistance = 0.0D;
    }

    /** Moves the entity to the transition's place, into its level if that is another one (the old level drops it on its next tick). */
    public Entity teleport(TeleportTransition transition) {
        ServerLevel target = transition.newLevel();
        // Vanilla moves a non-player entity to another dimension by creating a fresh copy in the
        // target level, removing this one and returning the copy. Here the same object changes
        // level, so the result is always this.
        if (target != level) {
            this.level = target;
            target.addFreshEntity(this);
        }
        snapTo(transition.position(), transition.yRot(), transition.xRot());
        setDeltaMovement(transition.deltaMovement());
        this.fallDistance = 0.0D;
        return this;
    }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getXRot() { return xRot; }

    /** Pitch stays within -90 (up) to 90 (down). */
    public void setXRot(float xRot) { this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }

    /** Unit vector the entity looks along: yaw 0 faces +Z, positive pitch looks down. */
    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored here, while vanilla interpolates between the previous and
        // current rotation (xRotO, yRotO) for the given fraction of a tick.
        float pitch = getXRot() * Mth.PI / 180.0F;
        float yaw = -getYRot() * Mth.PI / 180.0F;
        float cosPitch = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cosPitch, -Mth.sin(pitch), Mth.cos(yaw) * cosPitch);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }

    /** Adds input (x sideways, y up, z forward; normalised when longer than 1) times amount to the motion, turned by the yaw. */
    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.lengthSqr();
        if (lengthSqr < 1.0E-7D) return;
        Vec3 v = (lengthSqr > 1.0D ? input.normalize() : input).scale(amount);
        float sin = Mth.sin(getYRot() * Mth.PI / 180.0F);
        float cos = Mth.cos(getYRot() * Mth.PI / 180.0F);
        setDeltaMovement(deltaMovement.add(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
    }

    /**
     * Moves by the given offset. The only collision is with solid blocks below: a downward move stops
     * on the highest solid block top it passes, which sets onGround, zeroes vertical motion and ends a fall.
     */
    public void move(MoverType moverType, Vec3 movement) {
        double oldY = getY();
        double x = getX() + movement.x;
        double y = oldY + movement.y;
        double z = getZ() + movement.z;
        boolean landed = false;
        // Vanilla move resolves collisions on all three axes against every block's collision
        // shape. Here walls, ceilings, partial blocks and upward moves pass straight through, and
        // only a downward or level move can land.
        if (movement.y <= 0.0D) {
            double w = dimensions.width() / 2.0D;
            double top = Double.NaN;
            for (int bx = Mth.floor(x - w); bx <= Mth.floor(x + w - 1.0E-7D); bx++)
                for (int bz = Mth.floor(z - w); bz <= Mth.floor(z + w - 1.0E-7D); bz++)
                    for (int by = Mth.floor(oldY - 1.0E-7D); by >= Mth.floor(y - 1.0E-7D); by--) {
                        if (!isSolid(new BlockPos(bx, by, bz))) continue;
                        if (Double.isNaN(top) || by + 1 > top) top = by + 1;
                        break;
                    }
            if (!Double.isNaN(top) && top >= y - 1.0E-7D && top <= oldY + 1.0E-7D) {
                y = top;
                landed = true;
            }
        }
        setPos(x, y, z);
        this.onGround = landed;
        if (landed) {
            if (deltaMovement.y < 0.0D) setDeltaMovement(deltaMovement.x, 0.0D, deltaMovement.z);
            if (fallDistance > 0.0D && level instanceof ServerLevel) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            this.fallDistance = 0.0D;
        } else if (movement.y < 0.0D) {
            this.fallDistance -= movement.y;
        }
        if (isInWater()) this.fallDistance = 0.0D;
    }

    /** A full solid block (its top face is sturdy), which entities stand on. */
    protected boolean isSolid(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && state.isFaceSturdy(level, pos, Direction.UP);
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean onGround() { return onGround; }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isNoGravity() { return noGravity; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    // ---- size ----

    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public Pose getPose() { return pose; }

    public void setPose(Pose pose) { this.pose = pose; }

    /** Takes the current size from getDimensions and rebuilds the box around the same feet position. */
    public void refreshDimensions() {
        this.dimensions = getDimensions(getPose());
        this.eyeHeight = dimensions.eyeHeight();
        this.bb = dimensions.makeBoundingBox(position.x, position.y, position.z);
    }

    public AABB getBoundingBox() { return bb; }

    public void setBoundingBox(AABB bb) { this.bb = bb; }

    public float getBbWidth() { return dimensions.width(); }

    public float getBbHeight() { return dimensions.height(); }

    public float getEyeHeight() { return eyeHeight; }

    // ---- surroundings ----

    private boolean anyBlockInBox(Predicate<BlockPos> test) {
        AABB box = bb.inflate(-0.001D);
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++)
                    if (test.test(new BlockPos(x, y, z))) return true;
        return false;
    }

    public boolean isInWater() { return anyBlockInBox(pos -> level.getFluidState(pos).is(FluidTags.WATER)); }

    public boolean isInLava() { return anyBlockInBox(pos -> level.getBlockState(pos).is(Blocks.LAVA)); }

    /** The eyes are inside a solid block. */
    public boolean isInWall() { return isSolid(BlockPos.containing(getX(), getEyeY(), getZ())); }

    public boolean isPushedByFluid() { return true; }

    /** Called each server tick for every non-air block the box is inside. Fire burns. */
    protected void onInsideBlock(BlockState state) {
        if (state.is(Blocks.FIRE) && !fireImmune()) {
            igniteForSeconds(8.0F);
            if (tickCount % 10 == 0 && level instanceof ServerLevel server) hurtServer(server, damageSources().inFire(), 1.0F);
        }
    }

    // ---- fire and air ----

    public boolean fireImmune() { return type.fireImmune(); }

    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }

    public void igniteForSeconds(float seconds) { this.remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F)); }

    public void clearFire() { this.remainingFireTicks = 0; }

    public int getAirSupply() { return airSupply; }

    public void setAirSupply(int air) { this.airSupply = air; }

    public int getMaxAirSupply() { return 300; }

    // ---- state flags ----

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
        // Vanilla setShiftKeyDown only sets the synched sneaking flag and leaves the pose to the
        // player's own pose update. Here it switches the pose at once, for every kind of entity.
        setPose(down ? Pose.CROUCHING : Pose.STANDING);
    }

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean isSprinting() { return sprinting; }

    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }

    public boolean isSilent() { return silent; }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    /** Plays at the entity's position for everyone around, unless the entity is silent. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }

    // ---- distance ----

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.position()); }

    public double distanceToSqr(Vec3 pos) { return distanceToSqr(pos.x, pos.y, pos.z); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- contact ----

    public boolean isPushable() { return false; }

    /** Pushes the two entities apart horizontally, each only if it is pushable. */
    public void push(Entity entity) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01D) return;
        d = Math.sqrt(d);
        double f = Math.min(1.0D, 1.0D / d) * 0.05D;
        dx = dx / d * f;
        dz = dz / d * f;
        // Vanilla also skips the push for passengers of the same vehicle, entities without physics
        // and entities that are vehicles. Here isPushable alone decides.
        if (isPushable()) push(-dx, 0.0D, -dz);
        if (entity.isPushable()) entity.push(dx, 0.0D, dz);
    }

    /** A player's box meets this entity's box. */
    public void playerTouch(Player player) {
    }

    /** True when a player's attack on this entity should be ignored. */
    public boolean skipAttackInteraction(Entity attacker) { return false; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public boolean isVehicle() { return !passengers.isEmpty(); }

    /** Passengers, their passengers and so on. */
    public List<Entity> getIndirectPassengers() {
        List<Entity> all = new ArrayList<>();
        for (Entity passenger : passengers) {
            all.add(passenger);
            all.addAll(passenger.getIndirectPassengers());
        }
        return all;
    }

    /** Separate hitbox parts of a multipart entity, or null. */
    public net.minecraftforge.entity.PartEntity<?>[] getParts() { return null; }

    public boolean isMultipartEntity() { return false; }

    /** Drops the stack as an item entity at the entity's feet plus the offset; null for an empty stack. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, Vec3 offset) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, getX() + offset.x, getY() + offset.y, getZ() + offset.z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) { return spawnAtLocation(level, stack, Vec3.ZERO); }

    // ---- life cycle ----

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /** Marks the entity removed (its level drops it on its next tick) and ends every player's tracking of it. */
    public void discard() {
        if (removed) return;
        removed = true;
        for (ServerPlayer player : List.copyOf(seenBy)) {
            seenBy.remove(player);
            stopSeenByPlayer(player);
        }
    }

    public void tick() {
        baseTick();
    }

    /** Fell more than 64 blocks below the level's bottom: gone. */
    protected void onBelowWorld() {
        discard();
    }

    /**
     * Per-tick bookkeeping: previous position and rotation, tick count, and on the server falling
     * out of the world, fire, lava, blocks the entity is inside, player contact and tracking.
     */
    public void baseTick() {
        this.xo = getX();
        this.yo = getY();
        this.zo = getZ();
        this.yRotO = yRot;
        this.xRotO = xRot;
        tickCount++;
        if (!(level instanceof ServerLevel server)) return;
        if (getY() < level.getMinY() - 64) onBelowWorld();
        if (removed) return;
        if (isInWater()) clearFire();
        if (isInLava() && !fireImmune()) {
            igniteForSeconds(15.0F);
            // Here lava hurts only on every tenth tick. Vanilla tries the 4-point lava hit on
            // every tick the entity is in lava and relies on the victim's invulnerability time to
            // space the hits.
            if (tickCount % 10 == 0) hurtServer(server, damageSources().lava(), 4.0F);
        }
        if (remainingFireTicks > 0) {
            if (fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !isInLava()) hurtServer(server, damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (removed) return;
        AABB box = bb.inflate(-0.001D);
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
                    BlockState state = level.getBlockState(new BlockPos(x, y, z));
                    if (!state.isAir()) onInsideBlock(state);
                }
        if (!(this instanceof Player))
            for (Player player : level.getEntitiesOfClass(Player.class, bb, p -> p.isAlive()))
                if (!removed) playerTouch(player);
        if (!removed) updateTracking(server);
    }

    /** Players within the type's tracking range (chunks of 16 blocks, horizontally) start or stop seeing the entity. */
    private void updateTracking(ServerLevel server) {
        // Vanilla tracking runs in the chunk map, not the entity tick. It uses a circle (squared
        // horizontal distance) and caps the range by the server's view distance, whereas here the
        // area is a square and is never capped.
        double range = type.clientTrackingRange() * 16.0D;
        List<ServerPlayer> players = server.players();
        for (ServerPlayer player : players) {
            boolean near = player != this && !player.isRemoved() && Math.abs(player.getX() - getX()) <= range && Math.abs(player.getZ() - getZ()) <= range;
            if (near && seenBy.add(player)) startSeenByPlayer(player);
            else if (!near && seenBy.remove(player)) stopSeenByPlayer(player);
        }
        for (ServerPlayer player : List.copyOf(seenBy))
            if (!players.contains(player)) {
                seenBy.remove(player);
                stopSeenByPlayer(player);
            }
    }

    public void startSeenByPlayer(ServerPlayer player) {
    }

    public void stopSeenByPlayer(ServerPlayer player) {
    }

    /** Takes id, UUID, position, rotation and motion from the packet, as a client does for a new entity. */
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        setId(packet.getId());
        setUUID(packet.getUUID());
        snapTo(packet.getX(), packet.getY(), packet.getZ(), packet.getYRot(), packet.getXRot());
        setDeltaMovement(packet.getMovement());
    }

    // ---- saving ----

    public void saveWithoutId(ValueOutput output) {
        // Keys and layout differ from vanilla, which writes Pos, Motion and Rotation as lists and
        // the UUID as an int array, so this output does not match a real entity save.
        output.putDouble("PosX", getX());
        output.putDouble("PosY", getY());
        output.putDouble("PosZ", getZ());
        output.putDouble("MotionX", deltaMovement.x);
        output.putDouble("MotionY", deltaMovement.y);
        output.putDouble("MotionZ", deltaMovement.z);
        output.putFloat("Yaw", yRot);
        output.putFloat("Pitch", xRot);
        output.putDouble("FallDistance", fallDistance);
        output.putInt("Fire", remainingFireTicks);
        output.putInt("Air", airSupply);
        output.putBoolean("OnGround", onGround);
        output.putBoolean("NoGravity", noGravity);
        output.putBoolean("Silent", silent);
        output.putString("UUID", uuid.toString());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        snapTo(input.getDoubleOr("PosX", 0.0D), input.getDoubleOr("PosY", 0.0D), input.getDoubleOr("PosZ", 0.0D), input.getFloatOr("Yaw", 0.0F), input.getFloatOr("Pitch", 0.0F));
        setDeltaMovement(input.getDoubleOr("MotionX", 0.0D), input.getDoubleOr("MotionY", 0.0D), input.getDoubleOr("MotionZ", 0.0D));
        this.fallDistance = input.getDoubleOr("FallDistance", 0.0D);
        this.remainingFireTicks = input.getIntOr("Fire", 0);
        this.airSupply = input.getIntOr("Air", getMaxAirSupply());
        this.onGround = input.getBooleanOr("OnGround", false);
        this.noGravity = input.getBooleanOr("NoGravity", false);
        this.silent = input.getBooleanOr("Silent", false);
        input.getString("UUID").ifPresent(s -> this.uuid = UUID.fromString(s));
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    /** Whether a player's melee attack can reach this entity. */
    public boolean isPickable() {
        return false;
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getDisplayName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }
}
