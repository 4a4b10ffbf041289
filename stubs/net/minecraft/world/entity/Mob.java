/* Stand-in for Minecraft's Mob (host API, not the mod): an AI-driven living entity: goal and target selectors, navigation and controls, target, home, drops, loot pickup and spawning hooks. */
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector;
    protected final GoalSelector targetSelector;
    protected LookControl lookControl;
    protected MoveControl moveControl;
    protected JumpControl jumpControl;
    protected PathNavigation navigation;
    private final Sensing sensing;
    protected int xpReward;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean canPickUpLoot;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private BlockPos homePosition = BlockPos.ZERO;
    private int homeRadius = -1;

    /** Builds the selectors, controls and navigation, then (on the server) registers the goals. */
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.goalSelector = new GoalSelector();
        this.targetSelector = new GoalSelector();
        this.lookControl = new LookControl(this);
        this.moveControl = new MoveControl(this);
        this.jumpControl = new JumpControl(this);
        this.navigation = createNavigation(level);
        this.sensing = new Sensing(this);
        if (!level.isClientSide()) registerGoals();
    }

    protected void registerGoals() {
    }

    /** Living attributes plus a follow range of 16. */
    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }

    public MoveControl getMoveControl() { return moveControl; }

    public LookControl getLookControl() { return lookControl; }

    public JumpControl getJumpControl() { return jumpControl; }

    public Sensing getSensing() { return sensing; }

    /** Also the forward input, so travel moves the mob along its yaw. */
    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        setZza(speed);
    }

    // ---- AI ----

    /** Sensing, target selector, goal selector, navigation, customServerAiStep, then the move, look and jump controls. */
    @Override
    protected void serverAiStep() {
        sensing.tick();
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        customServerAiStep((ServerLevel) level());
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    protected void customServerAiStep(ServerLevel level) {
    }

    /** Also picks up item entities in reach when loot pickup is on. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel server && canPickUpLoot && isAlive())
            for (ItemEntity item : server.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0D, 0.0D, 1.0D)))
                if (!item.isRemoved() && !item.getItem().isEmpty()) pickUpItem(server, item);
    }

    /** Takes the whole stack into its slot when that slot is empty. */
    protected void pickUpItem(ServerLevel level, ItemEntity item) {
        EquipmentSlot slot = getEquipmentSlotForItem(item.getItem());
        if (!getItemBySlot(slot).isEmpty()) return;
        onItemPickup(item);
        setItemSlot(slot, item.getItem().copy());
        take(item, item.getItem().getCount());
        item.discard();
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    /** Hits the target with the ATTACK_DAMAGE attribute as a mob attack; lights it when this mob burns. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hit = target.hurtServer(level, damageSources().mobAttack(this), damage);
        if (hit && isOnFire()) target.igniteForSeconds(4.0F);
        return hit;
    }

    /** Turns toward the entity's eyes by at most the given degrees of yaw and pitch. */
    public void lookAt(Entity entity, float maxYRot, float maxXRot) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dy = entity.getEyeY() - getEyeY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float pitch = (float) -(Mth.atan2(dy, horizontal) * (180.0D / Math.PI));
        setXRot(rotlerp(getXRot(), pitch, maxXRot));
        setYRot(rotlerp(getYRot(), yaw, maxYRot));
    }

    private static float rotlerp(float from, float to, float max) {
        float delta = Mth.wrapDegrees(to - from);
        return from + Math.max(-max, Math.min(max, delta));
    }

    // ---- spawning ----

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
        return spawnData;
    }

    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
    }

    /** A mob may spawn where the type's rule allows; the base class has no further condition. */
    public boolean checkSpawnRules(LevelAccessor level, EntitySpawnReason reason) { return true; }

    /** Any spawn except a natural one, or a natural one on a non-air block. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, LevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return reason != EntitySpawnReason.NATURAL || !level.getBlockState(pos.below()).isAir();
    }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    public void setPersistenceRequired() { this.persistenceRequired = true; }

    public void setCanPickUpLoot(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    // ---- drops ----

    /** Chance the slot's item drops on death (default 0.085); above 1 it always drops. */
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public float getDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 0.085F); }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = getDropChance(slot);
            if (!stack.isEmpty() && chance > 0.0F && getRandom().nextFloat() < chance) {
                spawnAtLocation(level, stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    @Override
    protected int getExperienceReward(ServerLevel level, Entity killer) { return xpReward; }

    protected SoundEvent getAmbientSound() { return null; }

    // ---- home ----

    public boolean hasHome() { return homeRadius != -1; }

    public void setHomeTo(BlockPos pos, int radius) {
        this.homePosition = pos;
        this.homeRadius = radius;
    }

    public BlockPos getHomePosition() { return homePosition; }

    public boolean isWithinHome() { return isWithinHome(blockPosition()); }

    /** Always true without a home; otherwise closer than the radius to the home block. */
    public boolean isWithinHome(BlockPos pos) {
        if (homeRadius == -1) return true;
        double dx = pos.getX() - homePosition.getX(), dy = pos.getY() - homePosition.getY(), dz = pos.getZ() - homePosition.getZ();
        return dx * dx + dy * dy + dz * dz < (double) homeRadius * homeRadius;
    }
}
