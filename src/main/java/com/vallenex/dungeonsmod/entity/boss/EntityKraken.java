/*
 * Makes a water-bound boss with ten hitbox parts that are moved every aiStep to set points around
 * the body's centre, based on body yaw and pitch. The body ignores most damage, so normal hits
 * land through the parts and hurtPart. On the server, a custom move control and a damped travel
 * step drive swimming. A successful melee hit on a player can bind that player by a synced entity
 * id; aiStep then debuffs them and holds them at the head until they die or leave, or a tentacle
 * is hit. A boss bar follows health, and death resets the ship's dungeon data.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.NativeSpawns;
import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

public class EntityKraken extends Monster {

    /**
     * Null until the constructor sets it, so any earlier getDefaultDimensions call falls back to
     * the type's size; refreshDimensions in the constructor then applies the 12 by 10 box.
     */
    private EntityDimensions nativeDimensions;

    @Override
    protected EntityDimensions getDefaultDimensions(Pose pPose) {
        // Eye height is half the box height, so the 10-high box gives an eye height of 5.
        EntityDimensions dimensions = nativeDimensions == null ? super.getDefaultDimensions(pPose) : nativeDimensions;
        return dimensions.withEyeHeight(dimensions.height() * 0.5f);
    }

    /**
     * Holds the entity id of the bound player, or -1 for none; being synced, clients see the same
     * value.
     */
    private static final EntityDataAccessor<Integer> BINDED_PLAYER = SynchedEntityData.defineId(EntityKraken.class,
            EntityDataSerializers.INT);
    /**
     * Last pitch kept by fixRotationPitch, so it can restore the pitch when it reads as exactly
     * zero.
     */
    public float krakenPitch;
    public float krakenYaw;
    /**
     * The order matters: recreateFromPacket gives ids to parts by index, so client and server must
     * build this array in the same order.
     */
    public KrakenPart[] krakenPartArray;
    /**
     * The 6 by 6 sizes given here last only until the first aiStep, which resizes every part each
     * tick.
     */
    public KrakenPart krakenPartHead = new KrakenPart(this, "head", 6.0F, 6.0F);
    public KrakenPart krakenPartNeck = new KrakenPart(this, "neck", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle1 = new KrakenPart(this, "tentacle1", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle2 = new KrakenPart(this, "tentacle2", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle3 = new KrakenPart(this, "tentacle3", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle4 = new KrakenPart(this, "tentacle4", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle5 = new KrakenPart(this, "tentacle5", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle6 = new KrakenPart(this, "tentacle6", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle7 = new KrakenPart(this, "tentacle7", 6.0F, 6.0F);
    public KrakenPart krakenPartTentacle8 = new KrakenPart(this, "tentacle8", 6.0F, 6.0F);
    /**
     * Set only by KrakenMoveHelper and read by travel to decide whether to sink; it is not synced.
     */
    boolean moving = false;
    /**
     * Kept in a field so AIKrakenAttack.stop can trigger it.
     */
    protected RandomStrollGoal wander;
    /**
     * One boss bar per kraken; players join and leave it through the seen-by-player callbacks.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(
            UUID.randomUUID(),
            this.getDisplayName(),
            BossEvent.BossBarColor.BLUE,
            BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);

    public EntityKraken(Level world) {
        this(EntityInit.KRAKEN.get(), world);
    }

    public EntityKraken(EntityType<? extends EntityKraken> type, Level world) {
        super(type, world);
        nativeDimensions = EntityDimensions.scalable(12f, 10f);
        this.refreshDimensions();
        this.xpReward = 2500;
        // Swaps in the swimming move control, which writes velocity directly instead of walking.
        this.moveControl = new KrakenMoveHelper(this);
        // Keeps the boss from despawning by distance.
        this.setPersistenceRequired();
        this.krakenPartArray = new KrakenPart[] { this.krakenPartHead, this.krakenPartNeck, this.krakenPartTentacle1,
                this.krakenPartTentacle2, this.krakenPartTentacle3, this.krakenPartTentacle4, this.krakenPartTentacle5,
                this.krakenPartTentacle6, this.krakenPartTentacle7, this.krakenPartTentacle8 };
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
        // Starts at -1 so a new kraken has no bound player.
        pBuilder.define(BINDED_PLAYER, -1);
    }

    public void setPlayerBinded(int value) {
        this.getEntityData().set(BINDED_PLAYER, value);
    }

    public int getPlayerBinded() {
        return this.getEntityData().get(BINDED_PLAYER);
    }

    protected void dropFromLootTable(ServerLevel serverLevel, DamageSource pSource, boolean pAttackedRecently) {
        // Always uses the kraken loot table instead of the entity type's default.
        this.dropFromLootTable(serverLevel, pSource, pAttackedRecently, LootTableHandler.KRAKEN);
    }

    // The body only takes thorns or invulnerability-bypassing damage; parts route through hurtPart
    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        // A source that does not bypass invulnerability never reaches super.hurtServer here, so it
        // deals no damage; the return value is true only for thorns.
        if (!source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return source.is(DamageTypes.THORNS);
        }
        // Sources that bypass invulnerability, such as the kill command, go through normal damage
        // handling.
        return super.hurtServer(serverLevel, source, amount);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Knockback resistance 1.0 cancels knockback entirely; the 300 max health is also the
        // value restored when no player can see the kraken.
        return Monster.createMonsterAttributes().add(Attributes.ATTACK_DAMAGE, 5D).add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.FOLLOW_RANGE, 30.0D).add(Attributes.MAX_HEALTH, 300.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        MoveTowardsRestrictionGoal moveTowardsRestriction = new MoveTowardsRestrictionGoal(this, 1.0D);
        this.wander = new RandomStrollGoal(this, 0.5D, 80);
        this.goalSelector.addGoal(3, new AIKrakenAttack(this, 0.5, false));
        // With only the JUMP flag, the stroll goal no longer claims MOVE, so the goal selector
        // does not block it against the melee goal, which uses MOVE.
        wander.setFlags(EnumSet.of(Goal.Flag.JUMP));
        this.goalSelector.addGoal(5, moveTowardsRestriction);
        this.goalSelector.addGoal(7, wander);
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 20.0f, 1.0f));
        // Targets any LivingEntity that passes KrakenTargetSelector, which in practice means
        // players more than 2 blocks away.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, LivingEntity.class, 0, false,
                false, new KrakenTargetSelector(this)));
    }

    /**
     * Left empty so the large body never shoves nearby entities; isPushable below stops others
     * from shoving it.
     */
    protected void doPush(Entity entity) {
    }

    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, Entity entity) {
        boolean hit = super.doHurtTarget(serverLevel, entity);
        // Binding needs a landed hit on a player and a 1-in-3 roll, and it stores the current
        // target's id, not necessarily the id of the entity just hit.
        if (hit && entity instanceof Player && this.getRandom().nextInt(3) == 0 && this.getTarget() != null) {
            this.setPlayerBinded(this.getTarget().getId());
        }

        return hit;
    }

    @Override
    public void travel(Vec3 travelVector) {
        // Only the server, and only in water, uses this custom path; clients and out-of-water
        // movement use the normal travel.
        if (!level().isClientSide() && this.isInWater()) {
            this.moveRelative(0.1F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            // Each axis is damped by 0.9 per tick in three separate writes, which equals scaling
            // the whole vector: a speed of 1.0 falls to 0.9, then 0.81.
            this.setDeltaMovement(this.getDeltaMovement().x * 0.9f, this.getDeltaMovement().y,
                    this.getDeltaMovement().z);
            this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y * 0.9f,
                    this.getDeltaMovement().z);
            this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y,
                    this.getDeltaMovement().z * 0.9f);
            // Slowly sink when idle
            if (!this.isMoving() && this.getTarget() == null)
                this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y - 0.005D,
                        this.getDeltaMovement().z);
        } else {
            super.travel(travelVector);
        }
    }

    /**
     * Steers the kraken toward the navigation's wanted point by writing velocity, adding a
     * sideways sway and a vertical bob.
     */
    static class KrakenMoveHelper extends MoveControl {

        private final EntityKraken entityKraken;

        public KrakenMoveHelper(EntityKraken entityKraken) {
            super(entityKraken);
            this.entityKraken = entityKraken;
        }

        public void tick() {
            // Runs only while a MOVE_TO is active and the path is unfinished; otherwise speed goes
            // to zero and the moving flag clears, which lets travel sink the idle body.
            if (this.operation == MoveControl.Operation.MOVE_TO && !this.entityKraken.getNavigation().isDone()) {
                double x = this.wantedX - this.entityKraken.getX();
                double y = this.wantedY - this.entityKraken.getY();
                double z = this.wantedZ - this.entityKraken.getZ();
                double distanceTo = Math.sqrt(x * x + y * y + z * z);
                // After this, y is the vertical share of the unit direction: a target 3 up and 4
                // across is 5 away, so y becomes 0.6.
                y /= distanceTo;
                // Subtracting 90 converts the atan2 angle to the game's yaw, where 0 faces +Z;
                // rotlerp turns at most 90 degrees per tick.
                float targetYaw = (float) (Mth.atan2(z, x) * (180D / Math.PI)) - 90.0F;
                this.entityKraken.setYRot(rotlerp(this.entityKraken.getYRot(), targetYaw, 90.0f));
                this.entityKraken.yBodyRot = this.entityKraken.getYRot();
                float newSpeed = (float) (this.speedModifier * this.entityKraken.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
                // Speed eases one eighth of the way to its goal each tick: with modifier 0.5 and
                // speed 0.3 the goal is 0.15, so from rest it reaches 0.01875 after one tick.
                this.entityKraken.setSpeed(this.entityKraken.getSpeed() + (newSpeed - this.entityKraken.getSpeed()) * 0.125F);
                // Wobble while swimming
                double xMove = Math.sin((entityKraken.tickCount + entityKraken.getId()) * 0.5) * 0.05;
                double cos = Math.cos(this.entityKraken.getYRot() * Mth.DEG_TO_RAD);
                double sin = Math.sin(this.entityKraken.getYRot() * Mth.DEG_TO_RAD);
                // Adding xMove along (cos, sin) of the yaw pushes at right angles to the facing
                // direction, so the sway is sideways.
                this.entityKraken.setDeltaMovement(this.entityKraken.getDeltaMovement().x + xMove * cos,
                        entityKraken.getDeltaMovement().y, this.entityKraken.getDeltaMovement().z);
                this.entityKraken.setDeltaMovement(this.entityKraken.getDeltaMovement().x,
                        this.entityKraken.getDeltaMovement().y, this.entityKraken.getDeltaMovement().z + xMove * sin);
                // A faster bob with a period of about 8.4 ticks, scaled by (sin + cos) * 0.25, so
                // its strength depends on the heading.
                double yMove = Math.sin((entityKraken.tickCount + entityKraken.getId()) * 0.75) * 0.05;
                this.entityKraken.setDeltaMovement(this.entityKraken.getDeltaMovement().x,
                        this.entityKraken.getDeltaMovement().y + yMove * (sin + cos) * 0.25,
                        this.entityKraken.getDeltaMovement().z);
                // The climb or dive follows the vertical share of the direction times current
                // speed, so the kraken rises or falls only while moving.
                this.entityKraken.setDeltaMovement(this.entityKraken.getDeltaMovement().x,
                        this.entityKraken.getDeltaMovement().y + this.entityKraken.getSpeed() * y * 0.1,
                        this.entityKraken.getDeltaMovement().z);
                LookControl lookController = this.entityKraken.getLookControl();
                // The look point lies two blocks ahead of the body toward the goal, level with the
                // eyes plus a small vertical offset.
                double lookAtX = this.entityKraken.getX() + x / distanceTo * 2.0D;
                double lookAtY = this.entityKraken.getEyeHeight() + this.entityKraken.getY() + y / distanceTo;
                double lookAtZ = this.entityKraken.getZ() + z / distanceTo * 2.0D;
                double currentLookAtX = lookController.getWantedX();
                double currentLookAtY = lookController.getWantedY();
                double currentLookAtZ = lookController.getWantedZ();
                // If the look control is not already aiming somewhere, it starts from the new
                // point, so there is nothing to blend.
                if (!lookController.isLookingAtTarget()) {
                    currentLookAtX = lookAtX;
                    currentLookAtY = lookAtY;
                    currentLookAtZ = lookAtZ;
                }
                // Moves the look point one eighth of the way toward the new point each tick, with
                // yaw and pitch capped at 10 and 40 degrees per tick.
                this.entityKraken.getLookControl().setLookAt(
                        currentLookAtX + (lookAtX - currentLookAtX) * 0.125D,
                        currentLookAtY + (lookAtY - currentLookAtY) * 0.125D,
                        currentLookAtZ + (lookAtZ - currentLookAtZ) * 0.125D, 10.0F, 40.0F);
                this.entityKraken.setMoving(true);
            } else {
                this.entityKraken.setSpeed(0.0f);
                this.entityKraken.setMoving(false);
            }
        }
    }

    private void setMoving(boolean moving) {
        this.moving = moving;
    }

    private boolean isMoving() {
        return this.moving;
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossInfo.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossInfo.removePlayer(player);
        // Once no player can see it, the kraken heals to the base max health, so leaving and
        // coming back resets the fight.
        if (this.bossInfo.getPlayers().isEmpty()) {
            this.setHealth((float) this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        }
    }

    /**
     * Returning false marks the kraken as a boss.
     */
    public boolean isNonBoss() {
        return false;
    }

    @Override
    protected void customServerAiStep(ServerLevel serverLevel) {
        super.customServerAiStep(serverLevel);
        // The bar shows the health fraction: 150 of 300 gives 0.5.
        this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
    }

    static class AIKrakenAttack extends MeleeAttackGoal {

        EntityKraken kraken;

        public AIKrakenAttack(EntityKraken kraken, double speedIn, boolean useLongMemory) {
            super(kraken, speedIn, useLongMemory);
            this.kraken = kraken;
        }

        @Override
        public void stop() {
            super.stop();
            // Forces the stroll goal to run the next time it is checked, so the kraken moves on
            // once a chase ends; it relies on registerGoals having set wander.
            this.kraken.wander.trigger();
        }

        protected boolean canPerformAttack(LivingEntity target) {
            // Reach is the squared box width, so the 12-wide kraken hits anything within 12
            // blocks, given the attack cooldown has passed and there is line of sight.
            double reachSqr = this.mob.getBbWidth() * this.mob.getBbWidth();
            return this.isTimeToAttack() && this.mob.distanceToSqr(target) <= reachSqr
                    && this.mob.getSensing().hasLineOfSight(target);
        }

        @Override
        public void tick() {
            super.tick();
        }
    }

    public static class KrakenTargetSelector implements TargetingConditions.Selector {

        private final EntityKraken parentEntity;

        public KrakenTargetSelector(EntityKraken parentEntity) {
            this.parentEntity = parentEntity;
        }

        public boolean test(LivingEntity entity, ServerLevel serverLevel) {
            // Accepts only players whose squared distance is above 4.0, that is, more than 2
            // blocks from the kraken.
            if (entity instanceof Player && entity.distanceToSqr(this.parentEntity) > 4.0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void die(DamageSource cause) {
        super.die(cause);
        // Runs only on a server level, where it clears the saved dungeon data for the ship
        // structure so it can be used again.
        if (level() instanceof ServerLevel) {
            WorldCustomData.get(this.level()).dungeonData
                    .resetData(WorldGenCustomStructures.THE_SHIP);
        }
    }

    protected boolean isValidLightLevel() {
        return true;
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor accessor, EntitySpawnReason spawnReason) {
        // Spawning passes only when the water rules hold at the kraken's block position and the
        // rare-spawn roll succeeds at the configured kraken rate.
        return EntityInit.rareSpawn(getRandom(), ConfigHandler.spawnRates.Kraken,
                NativeSpawns.waterRules(accessor, this.blockPosition()));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (this.isInWater()) {
            // Keeps the air supply at 300 while in water.
            setAirSupply(300);
        }
        // Resized every tick: the neck is 7 by 7, while the head and tentacles are 1 by 1.
        krakenPartHead.resize(1.0F, 1.0F);
        krakenPartNeck.resize(7.0F, 7.0F);
        krakenPartTentacle1.resize(1.0F, 1.0F);
        krakenPartTentacle2.resize(1.0F, 1.0F);
        krakenPartTentacle3.resize(1.0F, 1.0F);
        krakenPartTentacle4.resize(1.0F, 1.0F);
        krakenPartTentacle5.resize(1.0F, 1.0F);
        krakenPartTentacle6.resize(1.0F, 1.0F);
        krakenPartTentacle7.resize(1.0F, 1.0F);
        krakenPartTentacle8.resize(1.0F, 1.0F);
        // Runs before the parts are placed, so a pitch that reads as zero is already restored when
        // offsets are worked out.
        this.fixRotationPitch();
        // The head sits at the body's centre; the neck's negative distance puts it 10.5 blocks
        // behind; each tentacle sits 4.5 blocks out, turned by its yaw and pitch offset from the
        // facing direction.
        setPartBoundingPosition(this.krakenPartHead, 0.0F, 0.0F, 0.0);
        setPartBoundingPosition(this.krakenPartNeck, 0.0F, 0.0F, -10.5);
        setPartBoundingPosition(this.krakenPartTentacle1, 20F, 0.0F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle2, -20F, 0.0F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle3, 0.0F, 20F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle4, 0.0F, -25F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle5, 20F, -20F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle6, -20F, -20F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle7, 20F, 20F, 4.5F);
        setPartBoundingPosition(this.krakenPartTentacle8, -20F, 20F, 4.5F);

        // A bound player is debuffed and held at the head
        if (!level().isClientSide() && this.getPlayerBinded() >= 0) {
            // The bound id must still resolve to a living ServerPlayer, otherwise it is cleared to
            // -1 so the check stops running.
            if (level().getEntity(this.getPlayerBinded()) instanceof ServerPlayer && level()
                    .getEntity(this.getPlayerBinded()).isAlive()) {
                Entity player = level().getEntity(this.getPlayerBinded());
                ((ServerPlayer) player).addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100));
                ((ServerPlayer) player).addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 100));
                ((ServerPlayer) player).addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100));
                ((ServerPlayer) player).addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100));
                Vec3 headPos = krakenPartHead.position();
                // Holds the player at the head part each tick, where the head was placed earlier
                // in this aiStep.
                player.teleportTo(headPos.x(), headPos.y(), headPos.z());
            } else {
                this.setPlayerBinded(-1);
            }
        }
    }

    public boolean isNotColliding() {
        return level().isUnobstructed(this, Shapes.create(this.getBoundingBox()));
    }

    protected PathNavigation createNavigation(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    /**
     * The pivot is the body's vertical centre: a kraken at y 60 with a 10-high box gives a pivot
     * at y 65.
     */
    public void setPartBoundingPosition(KrakenPart part, float yawOffset, float pitchOffset, double distance) {
        setPartBoundingPosition(part,
                position().add(0.0D, (this.getBoundingBox().maxY - this.getBoundingBox().minY) / 2.0D, 0.0D), yawOffset,
                pitchOffset, distance);
    }

    /**
     * Aims along body yaw plus the yaw offset, in the game's convention where forward is (-sin,
     * +cos); the horizontal reach shrinks with |cos pitch|, and y drops by sin pitch times
     * distance. With yaw 0, pitch 0 and distance 4.5, the point moves 4.5 along +Z; with yaw 90,
     * it moves 4.5 along -X.
     */
    public Vec3 getPositionFromVector(Vec3 vec, float yawOffset, float pitchOffset, double distance) {
        float offsetYaw = this.yBodyRot + yawOffset;
        float offsetPitch = this.getXRot() + pitchOffset;
        float sinYaw = Mth.sin((float) (offsetYaw * (Math.PI / 180D)));
        float cosYaw = Mth.cos((float) (offsetYaw * (Math.PI / 180D)));
        float sinPitch = Mth.sin((float) (offsetPitch * (Math.PI / 180D)));
        float cosPitch = Mth.cos((float) (offsetPitch * (Math.PI / 180D)));
        double dx = vec.x - sinYaw * (distance * Math.abs(cosPitch));
        double dz = vec.z + cosYaw * (distance * Math.abs(cosPitch));
        double dy = vec.y - sinPitch * distance;
        return new Vec3(dx, dy, dz);
    }

    public void setPartBoundingPosition(KrakenPart part, Vec3 vec, float yawOffset, float pitchOffset, double distance) {
        if (part != null) {
            Vec3 krakenPartPos = getPositionFromVector(vec, yawOffset, pitchOffset, distance);
            // Lowers the target by half the part height, so the part's box, which rises from its
            // position, is centred on the computed point.
            Vec3 partSetPos = new Vec3(krakenPartPos.x, krakenPartPos.y - part.getBbHeight() / 2, krakenPartPos.z);
            part.tick();
            part.snapTo(partSetPos.x, partSetPos.y, partSetPos.z, 0, 0);
        }
    }

    /**
     * A pitch of exactly zero is taken as unset and replaced by the last kept pitch, so once the
     * pitch is nonzero it can only get back to zero if the kept pitch is zero.
     */
    public void fixRotationPitch() {
        if (this.getXRot() == 0) {
            this.setXRot(krakenPitch);
        }
        krakenPitch = this.getXRot();
    }

    public Level getWorld() {
        return this.level();
    }

    /**
     * Damage that reaches a part comes here and goes to super.hurtServer, skipping the body's
     * filter; any part whose name contains "tentacle" doubles the damage, so 10 becomes 20, and
     * frees the bound player.
     */
    public boolean hurtPart(ServerLevel serverLevel, KrakenPart part, DamageSource source, float amount) {
        if (part.partName.contains("tentacle")) {
            amount *= 2F;
            this.setPlayerBinded(-1);
        }
        return super.hurtServer(serverLevel, source, amount);
    }

    @Override
    public KrakenPart[] getParts() {
        return krakenPartArray;
    }

    /**
     * Reporting true, together with getParts, makes the game treat the parts as extra hit targets
     * for this entity.
     */
    public boolean isMultipartEntity() {
        return true;
    }

    // Part ids follow the parent id on the client
    @Override
    public void recreateFromPacket(ClientboundAddEntityPacket packet) {
        // Parts take the ids after the parent in array order: a kraken with id 100 gets head 101,
        // neck 102 and so on up to tentacle8 at 110.
        super.recreateFromPacket(packet);
        for (int i = 0; i < krakenPartArray.length; i++) {
            krakenPartArray[i].setId(packet.getId() + i + 1);
        }
    }

    protected SoundEvent getAmbientSound() {
        return SoundEvents.SQUID_AMBIENT;
    }
}
