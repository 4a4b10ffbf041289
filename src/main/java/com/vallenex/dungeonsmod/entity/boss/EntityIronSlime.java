/*
 * Runs a boss slime whose armoured shell has to be mined away with pickaxes before it can be hurt
 * normally. While the phase is 2 or more, ordinary damage is refused and each pickaxe hit lowers a
 * synced shell counter; when that counter reaches zero the phase drops by one and the body
 * shrinks. Phase, shell integrity and the last-mined tick are synched entity data, so the client
 * sees the size changes. The server tick turns phase and shell into boss-bar progress, movement
 * speed and attack damage. The inner goals only set direction or speed on SlimeMoveHelper, which
 * turns them into timed hops.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.client.IronSlimeClientMining;
import com.vallenex.dungeonsmod.entity.NativeCombat;
import com.vallenex.dungeonsmod.entity.NativeEquipment;
import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityIronSlime extends Monster {

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pose) {
        // Falls back to the type's registered size while the field is still null, which is the
        // case if the superclass constructor asks for dimensions before this constructor assigns
        // them.
        return nativeDimensions == null ? super.getDefaultDimensions(pose) : nativeDimensions;
    }
    private EntityDimensions nativeDimensions;

    /**
     * Counts down from maxPhase; the body size, speed, damage and damage immunity are all derived
     * from it.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.defineId(EntityIronSlime.class, EntityDataSerializers.INT);
    /**
     * Pickaxe hits left before the phase drops; it refills to maxShellIntegrity after a phase change or
     * after 20 idle ticks.
     */
    private static final EntityDataAccessor<Integer> OUTER_SHELL_INTEGRITY = SynchedEntityData.defineId(EntityIronSlime.class, EntityDataSerializers.INT);
    /**
     * tickCount of the latest accepted pickaxe hit, compared in aiStep to decide whether the shell
     * refills.
     */
    private static final EntityDataAccessor<Integer> LAST_MINED_TICK = SynchedEntityData.defineId(EntityIronSlime.class, EntityDataSerializers.INT);
    /**
     * Radius passed to setHomeTo and the distance beyond which the boss regenerates.
     */
    public final float homeRange = 7;

    private final float maxPhase = 5;
    private final int maxShellIntegrity = 28;

    /**
     * Shown to players only between startSeenByPlayer and stopSeenByPlayer.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(UUID.randomUUID(), this.getDisplayName(), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);

    public EntityIronSlime(Level world) {
        this(EntityInit.IRON_SLIME.get(), world);
    }

    public EntityIronSlime(EntityType<? extends EntityIronSlime> type, Level level) {
        super(type, level);
        // 3 by 3 matches the size aiStep derives for the starting phase 5 (5 × 0.5 + 0.5).
        this.nativeDimensions = EntityDimensions.scalable(3F, 3F);
        this.refreshDimensions();
        // Must be a SlimeMoveHelper, because every goal casts getMoveControl() to that class.
        this.moveControl = new SlimeMoveHelper(this);
        this.xpReward = 1500;
        // Keeps the boss from despawning, so its phase and home survive when no player is near.
        setPersistenceRequired();
    }

    public AABB getFluidInteractionBox() {
        // Shrinks the fluid check by 0.1 on each horizontal side and 0.4 vertically, so only
        // liquid well inside the body counts as contact.
        return this.getBoundingBox().inflate(-0.10000000149011612D, -0.4000000059604645D, -0.10000000149011612D);
    }

    public boolean isPushedByFluid() {
        return false;
    }

    public void setLastMinedTick(int tick){
        this.getEntityData().set(LAST_MINED_TICK, tick);
    }

    public int getLastMinedTick(){
        return this.getEntityData().get(LAST_MINED_TICK);
    }

    protected void dropFromLootTable(ServerLevel serverLevel, DamageSource damageSource, boolean playerKill) {
        this.dropFromLootTable(serverLevel, damageSource, playerKill, LootTableHandler.IRONSLIME);
    }

    @Override
    public ItemEntity spawnAtLocation(ServerLevel serverLevel, ItemStack stack, Vec3 offset) {
        if (stack.is(ItemTags.PICKAXES)){
            // Any pickaxe in the drops gets Unbreaking at level 20 before it is spawned.
            stack.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.UNBREAKING), 20);
        }
        return super.spawnAtLocation(serverLevel, stack, offset);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder datamanager) {
        super.defineSynchedData(datamanager);
        datamanager.define(LAST_MINED_TICK, 0);
        // Starts at the full phase and an intact shell, and no hit recorded yet.
        datamanager.define(PHASE, (int) this.maxPhase);
        datamanager.define(OUTER_SHELL_INTEGRITY, maxShellIntegrity);
    }

    public void setPhase(int phase) {
        this.getEntityData().set(PHASE, phase);
    }

    public int getPhase() {
        return this.getEntityData().get(PHASE);
    }

    public void setShellIntegrity(int shellIntegrity) {
        this.getEntityData().set(OUTER_SHELL_INTEGRITY, shellIntegrity);
    }

    public int getShellIntegrity() {
        return this.getEntityData().get(OUTER_SHELL_INTEGRITY);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Float has top priority. Return home and attack hold only the LOOK flag, so they run
        // alongside hop or float, which hold MOVE and JUMP.
        this.goalSelector.addGoal(1, new EntityIronSlime.AIReturnHome(this));
        this.goalSelector.addGoal(0, new EntityIronSlime.AISlimeFloat(this));
        this.goalSelector.addGoal(2, new EntityIronSlime.AISlimeAttack(this));
        this.goalSelector.addGoal(5, new EntityIronSlime.AISlimeHop(this));
        // Players are preferred as targets; any other visible living entity is the fallback.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, 0, true, true, null));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, LivingEntity.class, 0, true, true, null));
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        valueInput.getLong("HomePosition").ifPresent(homePos -> {
            BlockPos pos = BlockPos.of(homePos);
            // A stored zero position is ignored, so the boss keeps whatever home it already has.
            if (!pos.equals(BlockPos.ZERO)) {
                this.setHomeTo(pos, (int)this.homeRange);
            }
        });
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        // The home is saved as a packed long and restored with the same 7-block radius.
        if (this.hasHome()) {
            valueOutput.putLong("HomePosition", this.getHomePosition().asLong());
        }
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        // While the shell is intact, pickaxe hits chip away at it instead of dealing damage
        if (source.getEntity() instanceof Player) {
            Player playerEntity = (Player) source.getEntity();
            if (this.getPhase() >= 2 && playerEntity.getMainHandItem().is(ItemTags.PICKAXES)) {
                // Only a server-side hit with no cooldown counts: it starts a 10-tick cooldown on
                // the pickaxe, stamps the mining tick and removes 1 integrity, or 2 while the boss
                // burns.
                if ((!this.level().isClientSide()) && (0f == playerEntity.getCooldowns().getCooldownPercent(playerEntity.getMainHandItem(), 1.0F))) {
                    playerEntity.getCooldowns().addCooldown(playerEntity.getMainHandItem(), 10);
                    this.setLastMinedTick(this.tickCount);
                    this.setShellIntegrity(this.getShellIntegrity() - (this.isOnFire() ? 2 : 1));
                    return true;
                } else if (playerEntity.getCooldowns().getCooldownPercent(playerEntity.getMainHandItem(), 1.0F) != 0) {
                    this.playSound(SoundEvents.SLIME_HURT, 1.0F, 1.0F);
                    return true;
                }
            }
        }
        // Damage that bypasses invulnerability, such as the kill command or the void, always
        // reaches the normal damage path.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return super.hurtServer(serverLevel, source, amount);
        }
        // With the shell up, every other source is refused; burning only silences the hurt sound.
        if (this.getPhase() >= 2) {
            if (!this.level().isClientSide() && !this.isOnFire()) {
                this.playSound(SoundEvents.SLIME_HURT, 0.1F, 0.1F);
            }
            return false;
        } else {
            return super.hurtServer(serverLevel, source, amount);
        }
    }

    @Override
    public void playerTouch(Player playerEntity) {
        super.playerTouch(playerEntity);
        // Contact alone also attacks, both on player touch and when the boss is pushed into or
        // pushes an entity.
        NativeCombat.attack(this, playerEntity);
    }

    @Override
    public void push(Entity entityIn) {
        super.push(entityIn);
        NativeCombat.attack(this, entityIn);
    }

    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, Entity target) {
        boolean hit = super.doHurtTarget(serverLevel, target);
        if (hit) {
            if (target instanceof LivingEntity livingTarget) {
                // Every hand and armour slot of the victim loses durability: iron armour 5, iron
                // pickaxes 75 and other pickaxes 5.
                for (EquipmentSlot equipmentSlot : List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD)) {
                    ItemStack stack = livingTarget.getItemBySlot(equipmentSlot);
                    if (NativeEquipment.ironArmor(stack)) {
                        stack.hurtAndBreak(5, livingTarget, equipmentSlot);
                    }

                    if (stack.is(ItemTags.PICKAXES)) {
                        stack.hurtAndBreak((NativeEquipment.ironPickaxe(stack) ? 75 : 5), livingTarget, equipmentSlot);
                    }
                }

                if (this.isOnFire()) {
                    target.igniteForSeconds(2.0F);
                }

                livingTarget.knockback(10, Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD), this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
                livingTarget.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2));
            }
        }

        // The knockback strength 10 uses the facing yaw converted to radians, and slowness at
        // amplifier 2 lasts 60 ticks; both apply only when the hit landed on a living target.
        return hit;
    }

    @Override
    public boolean skipAttackInteraction(Entity playerEntity) {
        return super.skipAttackInteraction(playerEntity);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor serverLevel, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnData) {
        // The home is the spawn block unless saved data already restored one.
        if (!this.hasHome()) {
            this.setHomeTo(this.blockPosition(), (int) this.homeRange);
        }
        return super.finalizeSpawn(serverLevel, difficulty, spawnReason, spawnData);
    }

    public AABB getCollisionBoundingBox() {
        return this.isAlive() ? this.getBoundingBox() : null;
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Size is phase × 0.5 + 0.5, so phase 5 gives 3.0 and phase 1 gives 1.0 blocks. It is
        // recomputed every tick on both sides from the synced phase.
        this.nativeDimensions = EntityDimensions.scalable(this.getPhase() * 0.5F + 0.5F, this.getPhase() * 0.5F + 0.5F);
        this.refreshDimensions();

        // More than 20 ticks without an accepted pickaxe hit refills the shell, so players must
        // keep mining steadily.
        if ((!this.level().isClientSide()) && this.tickCount - this.getLastMinedTick() > 20){
            this.setShellIntegrity(maxShellIntegrity);
        }

        // A broken shell drops one phase and lifts the boss 0.25, or 0.75 on reaching phase 1.
        // Integrity is refilled so only one phase is lost per break.
        if ((this.getShellIntegrity() <= 0)){
            int currentPhase = this.getPhase();
            currentPhase--;
            this.setPhase(currentPhase);
            this.setPos(this.getX(),this.getY()+0.25,this.getZ());
            if (currentPhase == 1){
                this.setPos(this.getX(),this.getY()+0.5,this.getZ());
            }
            this.setShellIntegrity(maxShellIntegrity);
        }
    }

    public boolean clientPlayerMining() {
        // Always false on the server; on the client it asks IronSlimeClientMining.
        return this.level().isClientSide() ? IronSlimeClientMining.isMining() : false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Knockback resistance 1.0 keeps player hits from pushing the boss around.
        return Monster.createMonsterAttributes()
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    public int getJumpDelay() {
        return 40;
    }

    public boolean makesSoundOnJump() {
        return true;
    }

    public boolean canDamagePlayer() {
        return true;
    }

    @Override
    protected float getJumpPower() {
        // The much larger jump in lava lets it leap back out of it.
        return this.isInLava() ? 2.0F : 0.42F;
    }

    private void faceBlockPos(BlockPos pos) {
        double dx = pos.getX() - this.getX();
        double dz = pos.getZ() - this.getZ();
        double dy = pos.getY() - this.getY();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        // Yaw is atan2(dz, dx) in degrees minus 90; a target straight along +Z gives 90 − 90 = 0.
        // Pitch is minus the vertical angle over the horizontal distance.
        float yaw = (float) (Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.setXRot((float) (-(Mth.atan2(dy, horizontalDist) * (180.0D / Math.PI))));
        this.setYRot(yaw);
    }

    protected SoundEvent getJumpSound() {
        return SoundEvents.IRON_GOLEM_STEP;
    }

    protected SoundEvent getFallSound(int height) {
        return SoundEvents.ANVIL_LAND;
    }

    @Override
    public void startSeenByPlayer(ServerPlayer serverPlayerEntity) {
        super.startSeenByPlayer(serverPlayerEntity);
        this.bossInfo.addPlayer(serverPlayerEntity);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer serverPlayerEntity) {
        super.stopSeenByPlayer(serverPlayerEntity);
        this.bossInfo.removePlayer(serverPlayerEntity);

        // Nobody is watching anymore: reset the fight
        if (this.bossInfo.getPlayers().isEmpty()) {
            this.setHealth((float) this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
            this.setPhase(((int) this.maxPhase));
        }

    }

    public boolean isNonBoss() {
        return false;
    }

    @Override
    protected void customServerAiStep(ServerLevel serverLevel) {
        super.customServerAiStep(serverLevel);
        float bossDamageIncrease = 0.0F;

        if (this.getPhase() <= 1.0){
            bossDamageIncrease = 11.0F;
            // Progress is (phase minus the missing fraction of 28) over 5. For phase 3 with
            // integrity 14 that is (3 − 0.5) / 5 = 0.5. In phase 1 health stands in for integrity,
            // giving health / 140.
            this.bossInfo.setProgress((this.getPhase() - (1.0F - (this.getHealth() / maxShellIntegrity))) / maxPhase);
        } else {
            this.bossInfo.setProgress((this.getPhase() - (1.0F - ((float) this.getShellIntegrity() / (float) maxShellIntegrity))) / maxPhase);
        }

        // Each lost phase adds 0.08 speed and 2.5 damage: phase 5 gives 0.58 and 8.0, while phase
        // 1 gives 0.9 and 5.5 + 11 + 12.5 = 29.0.
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.5F + 0.08F * (maxPhase + 1.0F - this.getPhase()));
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(5.5F + bossDamageIncrease + 2.5F * (maxPhase + 1.0F - this.getPhase()));
        float dist = Float.MAX_VALUE;

        // Viewers within 15 blocks get mining fatigue at amplifier 2 for 100 ticks, renewed every
        // tick.
        for (Player playerEntity : this.bossInfo.getPlayers()) {
            dist = Math.min(playerEntity.distanceTo(this), dist);
            if (playerEntity.distanceTo(this) < 15.0F) {
                playerEntity.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 100, 2));
            }
        }
        // Regenerates while every watching player is outside the home range
        if (dist > homeRange) {
            // With no viewers, dist stays at Float.MAX_VALUE, so the boss also heals then.
            this.heal(1.0F);
        }

    }

    @Override
    public void die(DamageSource damageSource) {
        super.die(damageSource);

        if (this.level() instanceof ServerLevel) {
            // On the server, the boss's death clears the saved dungeon data for the iron mines
            // structure.
            WorldCustomData.get(this.level()).dungeonData.resetData(WorldGenCustomStructures.THE_IRON_MINES);
        }

    }

    static class AIReturnHome extends Goal {
        private final EntityIronSlime slime;
        private int growTieredTimer;

        public AIReturnHome(EntityIronSlime slimeIn) {
            this.slime = slimeIn;
            this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean canUse() {
            // Starts once the boss leaves its home range, unless it already stands on the home
            // block.
            return !this.slime.isWithinHome() && !this.slime.blockPosition().equals(this.slime.getHomePosition());
        }

        @Override
        public void start() {
            super.start();
        }

        public boolean canContinueToUse() {
            // Keeps steering until the bounding box touches the home block, which is stricter than
            // the range that started the goal.
            return !(new AABB(this.slime.getHomePosition())).intersects(this.slime.getBoundingBox());
        }

        @Override
        public void tick() {
            this.slime.faceBlockPos(this.slime.getHomePosition());
            ((EntityIronSlime.SlimeMoveHelper) this.slime.getMoveControl()).setDirection(this.slime.getYRot(), this.slime.canDamagePlayer());
        }
    }

    static class AISlimeAttack extends Goal {
        private final EntityIronSlime slime;
        private int growTieredTimer;

        public AISlimeAttack(EntityIronSlime slimeIn) {
            this.slime = slimeIn;
            this.setFlags(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean canUse() {
            LivingEntity livingentity = this.slime.getTarget();
            if (livingentity == null) {
                return false;
            } else if (!livingentity.isAlive()) {
                return false;
            } else {
                return !(livingentity instanceof Player) || !((Player) livingentity).getAbilities().invulnerable;
            }
        }

        @Override
        public void start() {
            // Chases for at most 300 ticks, after which the goal ends and canUse may restart it.
            this.growTieredTimer = 300;
            super.start();
        }

        public boolean canContinueToUse() {
            LivingEntity livingentity = this.slime.getTarget();
            if (livingentity == null) {
                return false;
            } else if (!livingentity.isAlive()) {
                return false;
            } else if (livingentity instanceof Player && ((Player) livingentity).getAbilities().invulnerable) {
                return false;
            } else {
                return --this.growTieredTimer > 0;
            }
        }

        @Override
        public void tick() {
            this.slime.lookAt(this.slime.getTarget(), 10.0F, 10.0F);
            ((EntityIronSlime.SlimeMoveHelper) this.slime.getMoveControl()).setDirection(this.slime.getYRot(), this.slime.canDamagePlayer());
        }
    }

    static class AISlimeFloat extends Goal {
        private final EntityIronSlime slime;

        public AISlimeFloat(EntityIronSlime slimeIn) {
            this.slime = slimeIn;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
            ((GroundPathNavigation) slimeIn.getNavigation()).setCanFloat(true);
        }

        public boolean canUse() {
            return this.slime.isInWater() || this.slime.isInLava();
        }

        @Override
        public void tick() {
            // nextFloat returns values below 1, so a jump is requested on every tick while the
            // boss is in liquid.
            if (this.slime.getRandom().nextFloat() < 2.0F) {
                this.slime.getJumpControl().jump();
            }

            ((EntityIronSlime.SlimeMoveHelper) this.slime.getMoveControl()).setSpeed(3.0D);
        }
    }

    static class SlimeMoveHelper extends MoveControl {
        private float yRot;
        private int jumpDelay;
        private final EntityIronSlime slime;
        private boolean isAggressive;

        public SlimeMoveHelper(EntityIronSlime slimeIn) {
            super(slimeIn);
            this.slime = slimeIn;
            // Initial target yaw; goals overwrite it through setDirection.
            this.yRot = 180.0F * slimeIn.getYRot() / Mth.PI;
        }

        public void setDirection(float yRotIn, boolean aggressiveIn) {
            this.yRot = yRotIn;
            this.isAggressive = aggressiveIn;
        }

        public void setSpeed(double speedIn) {
            this.speedModifier = speedIn;
            this.operation = MoveControl.Operation.MOVE_TO;
        }

        public void tick() {
            // Turns at most 90 degrees per tick toward the requested yaw, and head and body follow
            // it.
            this.mob.setYRot(this.rotlerp(this.mob.getYRot(), this.yRot, 90.0F));
            this.mob.yHeadRot = this.mob.getYRot();
            this.mob.yBodyRot = this.mob.getYRot();
            if (this.operation != MoveControl.Operation.MOVE_TO) {
                this.mob.setZza(0.0F);
            } else {
                // Falling back to WAIT means the boss stops unless a goal calls setSpeed again on
                // the next tick.
                this.operation = MoveControl.Operation.WAIT;
                if (this.mob.onGround()) {
                    this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
                    // This check runs before the countdown, so after a reset to 40 or 13 the step
                    // sound also plays on the following tick.
                    if (this.jumpDelay == this.slime.getJumpDelay() || this.jumpDelay == this.slime.getJumpDelay() / 3) {
                        this.slime.playSound(this.slime.getJumpSound(), this.slime.getSoundVolume(), ((this.slime.getRandom().nextFloat() - this.slime.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                    }

                    // Jumps when the counter runs out, then resets it to 40, or to 13 (40 / 3)
                    // when aggressive; canDamagePlayer always returns true, so goals using it get
                    // the short delay.
                    if (this.jumpDelay-- <= 0) {
                        this.jumpDelay = this.slime.getJumpDelay();
                        if (this.isAggressive) {
                            this.jumpDelay /= 3;
                        }

                        this.slime.getJumpControl().jump();
                        if (this.slime.makesSoundOnJump()) {
                            this.slime.playSound(this.slime.getJumpSound(), this.slime.getSoundVolume(), ((this.slime.getRandom().nextFloat() - this.slime.getRandom().nextFloat()) * 0.2F + 1.0F) * 0.8F);
                        }
                    } else {
                        // Between jumps, input and speed are zeroed on the ground, so horizontal
                        // travel happens only during hops.
                        this.slime.setXxa(0.0F);
                        this.slime.setZza(0.0F);
                        this.mob.setSpeed(0.0F);
                    }
                } else {
                    this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
                }
            }

        }
    }

    static class AISlimeHop extends Goal {
        private final EntityIronSlime slime;

        public AISlimeHop(EntityIronSlime slimeIn) {
            this.slime = slimeIn;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
        }

        public boolean canUse() {
            // Always active at the lowest priority, so a move is requested every tick whenever
            // float does not hold MOVE.
            return true;
        }

        @Override
        public void tick() {
            ((EntityIronSlime.SlimeMoveHelper) this.slime.getMoveControl()).setSpeed(1);
        }
    }
}
