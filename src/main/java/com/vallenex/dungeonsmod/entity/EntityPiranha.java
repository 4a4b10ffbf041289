/*
 * Water-bound hostile mob that swims with its own movement control and only paths through water.
 * It targets players more than 3 blocks away. While it has a target, each server tick sets its
 * position to the target's x and z, part way up the target's body. PiranhaMoveHelper turns path
 * waypoints into yaw, an eased speed, wobbling swim velocity and a smoothed look point, and sets
 * the moving flag. travel reads that flag to decide whether an idle piranha sinks slowly. Out of
 * water, extra gravity pulls it down, and the attack goal lifts it toward a target on land.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.NativeSpawns;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

public class EntityPiranha extends Monster
{
	/**
	 * Stays null until the constructor sets it after super(), so any size lookup made during
	 * construction falls back to the superclass size.
	 */
	private EntityDimensions nativeDimensions;

	@Override
	protected EntityDimensions getDefaultDimensions(Pose pose)
	{
		return this.nativeDimensions == null ? super.getDefaultDimensions(pose) : this.nativeDimensions;
	}

	/**
	 * Written only by PiranhaMoveHelper.tick and read only by travel.
	 */
	private boolean moving = false;
	protected RandomStrollGoal wander;

	public EntityPiranha(final Level world)
	{
		this(EntityInit.PIRANHA.get(), world);
	}

	public EntityPiranha(final EntityType<? extends EntityPiranha> entityType, final Level world)
	{
		super(entityType, world);
		// Replaces the default move control, so navigation waypoints are turned into swim motion
		// by PiranhaMoveHelper.
		this.moveControl = new PiranhaMoveHelper(this);
		this.nativeDimensions = EntityDimensions.scalable(0.8F, 0.8F);
		this.refreshDimensions();
		this.xpReward = 2;
	}

	/**
	 * Left empty so the piranha never pushes other entities; isPushable returning false also keeps
	 * others from pushing it.
	 */
	@Override
	protected void doPush(Entity entityIn)
	{
	}

	@Override
	public boolean isPushable()
	{
		return false;
	}

	@Override
	protected void dropFromLootTable(ServerLevel level, DamageSource damagesource, boolean recentlyHitIn)
	{
		this.dropFromLootTable(level, damagesource, recentlyHitIn, LootTableHandler.PIRANHA);
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData entityData)
	{
		return super.finalizeSpawn(world, difficulty, spawnReason, entityData);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Monster.createMonsterAttributes() //
				.add(Attributes.ATTACK_DAMAGE, 0.3D) //
				.add(Attributes.MOVEMENT_SPEED, 0.5D) //
				.add(Attributes.FOLLOW_RANGE, 10.0D) //
				.add(Attributes.MAX_HEALTH, 3.0D);
	}

	@Override
	public boolean doHurtTarget(ServerLevel world, Entity entity)
	{
		return super.doHurtTarget(world, entity);
	}

	@Override
	protected void customServerAiStep(ServerLevel level)
	{
		super.customServerAiStep(level);
		// While it has a target, its position is set every server tick, skipping normal movement.
		// The y is the target's feet plus three quarters of its eye height, so an eye height of
		// 1.62 puts it about 1.215 up.
		if(this.getTarget() != null)
		{
			final Vec3 vec = this.getTarget().position();
			this.setPos(vec.x, vec.y + this.getTarget().getEyeHeight() * 0.75, vec.z);
		}
	}

	@Override
	protected void registerGoals()
	{
		super.registerGoals();
		final MoveTowardsRestrictionGoal goal = new MoveTowardsRestrictionGoal(this, 1.0D);
		this.wander = new RandomStrollGoal(this, 1.0D, 80);
		// Priority 3 lets the attack goal win over restriction movement (5) and wandering (7).
		this.goalSelector.addGoal(3, new AIPiranhaAttack(this, 1.0D, false));
		// Wandering claims only JUMP, not MOVE, so it does not block the MOVE and LOOK flags set
		// on the restriction goal further down.
		this.wander.setFlags(EnumSet.of(Goal.Flag.JUMP));
		this.goalSelector.addGoal(5, goal);
		this.goalSelector.addGoal(7, this.wander);
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		// Flags are set after the goal is added; this works because the selector holds this same
		// goal object.
		goal.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		// Looks for any living entity about every 10 ticks, needs line of sight but not a
		// reachable path, and lets PiranhaTargetSelector narrow the choice to players.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				new PiranhaTargetSelector(this)));
	}

	@Override
	public void travel(Vec3 vec)
	{
		// Only the server uses the custom swim physics, and only in water. The client, or a
		// piranha on land, uses the standard travel.
		if(!this.level().isClientSide() && this.isInWater())
		{
			this.moveRelative(0.1F, vec);
			this.move(MoverType.SELF, this.getDeltaMovement());
			// These three calls together scale the velocity by about 0.9 on each axis on every
			// call, which acts as water drag.
			this.setDeltaMovement(this.getDeltaMovement().x * 0.8999999761581421D, this.getDeltaMovement().y, this.getDeltaMovement().z);
			this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y * 0.8999999761581421D, this.getDeltaMovement().z);
			this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y, this.getDeltaMovement().z * 0.8999999761581421D);
			// With no path in progress and no target, it sinks 0.005 more per call, so an idle
			// fish slowly drifts down.
			if(!this.isMoving() && this.getTarget() == null)
				this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y - 0.005D, this.getDeltaMovement().z);
		}
		else
			super.travel(vec);
	}

	private void setMoving(boolean moving)
	{
		this.moving = moving;
	}

	private boolean isMoving()
	{
		return this.moving;
	}

	@Override
	protected PathNavigation createNavigation(Level level)
	{
		// Water-bound navigation keeps planned paths inside water, which is where
		// PiranhaMoveHelper turns them into motion.
		return new WaterBoundPathNavigation(this, level);
	}

	protected boolean isValidLightLevel()
	{
		return true;
	}

	@Override
	public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason spawnType)
	{
		// The spawn check depends only on NativeSpawns.waterRules at the current block; spawnType
		// is ignored.
		return NativeSpawns.waterRules(world, this.blockPosition());
	}

	@Override
	public void aiStep()
	{
		super.aiStep();
		// Refilling air to 300 on every step in water keeps it from drowning while submerged.
		if(this.isInWater())
			this.setAirSupply(300);
		else if(!this.isNoGravity())
			this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y - 0.08D, this.getDeltaMovement().z);
	}

	public boolean isNotColliding()
	{
		// True when no other entity's collision gets in the way of the current bounding box.
		return this.level().isUnobstructed(this, Shapes.create(this.getBoundingBox()));
	}

	static class AIPiranhaAttack extends MeleeAttackGoal
	{
		EntityPiranha piranha;

		public AIPiranhaAttack(final EntityPiranha piranha, final double speed, final boolean longMemory)
		{
			super(piranha, speed, longMemory);
			this.piranha = piranha;
		}

		/**
		 * Keep ticking a continuous task that has already been started
		 */
		@Override
		public void tick()
		{
			// When the target is out of water, it adds 0.07 upward per tick before the normal
			// melee tick, so the fish rises toward prey on land.
			if(!this.piranha.getTarget().isInWater())
				this.piranha.setDeltaMovement(this.piranha.getDeltaMovement().x, this.piranha.getDeltaMovement().y + 0.07D,
						this.piranha.getDeltaMovement().z);
			super.tick();
		}
	}

	public static class PiranhaTargetSelector implements TargetingConditions.Selector
	{
		private final EntityPiranha parentEntity;

		public PiranhaTargetSelector(EntityPiranha parentEntityIn)
		{
			this.parentEntity = parentEntityIn;
		}

		@Override
		public boolean test(LivingEntity entity, ServerLevel level)
		{
			// Compares squared distances: a player 2 blocks away gives 4, which is not above 9, so
			// that player is skipped; at 4 blocks it gives 16, so the player qualifies.
			return entity instanceof Player && entity.distanceToSqr(this.parentEntity) > 9.0D;
		}
	}

	static class PiranhaMoveHelper extends MoveControl
	{
		private final EntityPiranha entityPiranha;

		public PiranhaMoveHelper(EntityPiranha piranha)
		{
			super(piranha);
			this.entityPiranha = piranha;
		}

		@Override
		public void tick()
		{
			// Steers only while a move is requested and navigation still has path left. Otherwise
			// the else branch stops it.
			if(this.operation == MoveControl.Operation.MOVE_TO && !this.entityPiranha.getNavigation().isDone())
			{
				final double dx = this.wantedX - this.entityPiranha.getX();
				final double dy = this.wantedY - this.entityPiranha.getY();
				final double dz = this.wantedZ - this.entityPiranha.getZ();
				final double distance = Math.sqrt((dx * dx) + (dy * dy) + (dz * dz));
				// distance is the straight-line distance to the waypoint, and verticalShare is the share of that
				// distance that is vertical, from -1 to 1.
				final double verticalShare = dy / distance;
				// Converts the horizontal offset to degrees and subtracts 90 to match the game's
				// yaw convention. rotlerp then turns the body at most 90 degrees per tick.
				final float targetYaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
				this.entityPiranha.setYRot(this.rotlerp(this.entityPiranha.getYRot(), targetYaw, 90.0F));
				this.entityPiranha.yBodyRot = this.entityPiranha.getYRot();
				final float targetSpeed = (float) (this.speedModifier * this.entityPiranha.getAttribute(Attributes.MOVEMENT_SPEED).getValue());
				// Speed moves one eighth of the way toward speedModifier times MOVEMENT_SPEED each
				// tick. From 0 with a goal of 0.5, it becomes 0.0625, then about 0.117.
				this.entityPiranha.setSpeed(this.entityPiranha.getSpeed() + ((targetSpeed - this.entityPiranha.getSpeed()) * 0.125F));
				double wobbleScale = 0.05D;
				// Sideways wobble of at most 0.05, driven by tick count plus entity id so fish do
				// not wobble in step. Mth.DEG_TO_RAD converts degrees to radians for the cos and sin
				// of yaw.
				final double sideWobble = Math.sin((this.entityPiranha.tickCount + this.entityPiranha.getId()) * 0.5D) * wobbleScale;
				final double cosYaw = Math.cos(this.entityPiranha.getYRot() * Mth.DEG_TO_RAD);
				final double sinYaw = Math.sin(this.entityPiranha.getYRot() * Mth.DEG_TO_RAD);
				this.entityPiranha.setDeltaMovement(this.entityPiranha.getDeltaMovement().x + (sideWobble * cosYaw), this.entityPiranha.getDeltaMovement().y,
						this.entityPiranha.getDeltaMovement().z);
				this.entityPiranha.setDeltaMovement(this.entityPiranha.getDeltaMovement().x, this.entityPiranha.getDeltaMovement().y,
						this.entityPiranha.getDeltaMovement().z + (sideWobble * sinYaw));
				// A second sine at a different rate adds a small vertical bob, scaled by a quarter
				// of sin plus cos of yaw.
				final double verticalBob = Math.sin((this.entityPiranha.tickCount + this.entityPiranha.getId()) * 0.75D) * wobbleScale;
				this.entityPiranha.setDeltaMovement(this.entityPiranha.getDeltaMovement().x, this.entityPiranha.getDeltaMovement().y + (verticalBob * (sinYaw + cosYaw) * 0.25D),
						this.entityPiranha.getDeltaMovement().z);
				// Climbs or dives in proportion to speed and verticalShare, at a tenth of
				// that product per tick.
				this.entityPiranha.setDeltaMovement(this.entityPiranha.getDeltaMovement().x,
						this.entityPiranha.getDeltaMovement().y + ((this.entityPiranha.getSpeed() * verticalShare) * 0.1D), this.entityPiranha.getDeltaMovement().z);
				final LookControl lookControl = this.entityPiranha.getLookControl();
				// Look point about 2 blocks ahead along the direction to the waypoint, at eye
				// height.
				final double lookX = this.entityPiranha.getX() + ((dx / distance) * 2.0D);
				final double lookY = this.entityPiranha.getEyeHeight() + this.entityPiranha.getY() + (verticalShare / distance);
				final double lookZ = this.entityPiranha.getZ() + ((dz / distance) * 2.0D);
				double prevLookX = lookControl.getWantedX();
				double prevLookY = lookControl.getWantedY();
				double prevLookZ = lookControl.getWantedZ();
				// If the look control is not already aimed, it starts from the new point so the
				// easing below does not swing in from an old direction.
				if(!lookControl.isLookingAtTarget())
				{
					prevLookX = lookX;
					prevLookY = lookY;
					prevLookZ = lookZ;
				}
				// Moves the look target one eighth of the way per tick, turning at most 10 degrees
				// of yaw and 40 of pitch.
				this.entityPiranha.getLookControl().setLookAt(prevLookX + ((lookX - prevLookX) * 0.125D), prevLookY + ((lookY - prevLookY) * 0.125D), prevLookZ + ((lookZ - prevLookZ) * 0.125D), 10.0F, 40.0F);
				this.entityPiranha.setMoving(true);
			}
			else
			{
				// Once the path is done or no move is requested, speed drops to zero and the
				// moving flag clears, so travel lets an idle fish sink.
				this.entityPiranha.setSpeed(0.0F);
				this.entityPiranha.setMoving(false);
			}
		}
	}
}
