/*
 * A stationary boss monster that fires large fireballs at its target, adds a melee hit at close
 * range and reacts to the kind of damage it takes. Fire damage starts a client-synced countdown of
 * damage reduction, suffocation clears nearby sand and stone, and a falling anvil breaks the block
 * it stands in before healing the damage back. Water starts a goal that zeroes its armor, which
 * aiStep turns into a smaller hitbox until the goal ends, clears nearby water and restores armor.
 * A server boss bar tracks health, losing every viewer resets health to full, and death resets the
 * saved dungeon data for THE_HOUSE.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.entity.NativeCombat;
import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class EntityDeserted extends Monster implements RangedAttackMob
{
	/**
	 * Stays null until the first aiStep assigns it, so getDefaultDimensions falls back to the
	 * type's own size until then.
	 */
	private EntityDimensions nativeDimensions;
	protected EntityDimensions getDefaultDimensions(Pose pPose) {
		return this.nativeDimensions == null ? super.getDefaultDimensions(pPose) : this.nativeDimensions;
	}
	/**
	 * Remaining ticks of fire armor, kept in synced entity data so both sides read the same value;
	 * fire damage sets it to 100 and each server aiStep lowers it by one.
	 */
	private static final EntityDataAccessor<Integer> FIRE_ARMOR_TIME = SynchedEntityData.defineId(EntityDeserted.class, EntityDataSerializers.INT);
	/**
	 * Progress is refreshed in customServerAiStep, and players join or leave the bar as they start
	 * or stop seeing the boss.
	 */
	private final ServerBossEvent bossInfo = (ServerBossEvent)new ServerBossEvent(UUID.randomUUID(), this.getDisplayName(), BossEvent.BossBarColor.YELLOW, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);
    
	public EntityDeserted(Level worldIn) 
	{
		this(EntityInit.DESERTED.get(), worldIn);
	}
	
	public EntityDeserted(EntityType<? extends EntityDeserted> type, Level worldIn)
	{
		super(type, worldIn);
		this.xpReward = 1000;
		// Keeps the boss from despawning when players move away.
		setPersistenceRequired();
	}
	
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) 
	{
		super.defineSynchedData(builder);
		builder.define(FIRE_ARMOR_TIME, 0);
	}
	
	public int getFireArmor() { return this.getEntityData().get(FIRE_ARMOR_TIME); }
	
	public void setFireArmor(int ticks) { this.getEntityData().set(FIRE_ARMOR_TIME, ticks); }
	
	@Override
	protected void dropFromLootTable(ServerLevel serverLevel, DamageSource damageSource, boolean hitByPlayer)
     {this.dropFromLootTable(serverLevel, damageSource, hitByPlayer, LootTableHandler.DESERTED);}
	
	public ItemEntity spawnAtLocation(ServerLevel sLevel, ItemStack stack, Vec3 offset)
	{
		// Any sword stack passed through here gets Sharpness at level 32 before it is spawned as
		// an item entity.
		if(stack.is(ItemTags.SWORDS))
			stack.enchant(this.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SHARPNESS), 32);
		return super.spawnAtLocation(sLevel, stack, offset);
	}
	
	public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount)
	{
		// Fire armor quarters every hit, e.g. 20 becomes 5; this runs before the fire branch, so
		// the fire hit that first grants armor is only reduced if armor was already active.
		if(this.getFireArmor() > 0)
			amount *= 0.25F;
		
		if(source.is(DamageTypes.IN_WALL)) 
		{
			// The box grows by 1.5 blocks on every side; the explosion particle lands at a random
			// point inside it, and the listed blocks inside it are removed.
			AABB aabb = this.getBoundingBox().inflate(1.5D);
			double x = aabb.minX
					+ (aabb.maxX - aabb.minX) 
					* this.getRandom().nextFloat();
			double y = aabb.minY
					+ (aabb.maxY - aabb.minY) 
					* this.getRandom().nextFloat();
			double z = aabb.minZ
					+ (aabb.maxZ - aabb.minZ) 
					* this.getRandom().nextFloat();
			serverLevel.sendParticles(ParticleTypes.EXPLOSION, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
			this.destroyBlocksInAABB(aabb, Blocks.SAND, Blocks.GRAVEL, Blocks.ANVIL, Blocks.COBBLESTONE, Blocks.STONE);
		}
		
		// Fire damage refreshes fire armor to 100 ticks, and one time in three heals twice the
		// already reduced amount before the damage itself is applied further down.
		if(source.is(DamageTypeTags.IS_FIRE))
		{
			this.setFireArmor(100);
			if(this.getRandom().nextInt(3) == 0)
				this.heal(amount * 2.0F);
			destroyBlocksInAABB(this.getBoundingBox().inflate(2.0D), Blocks.FIRE, Blocks.LAVA, Blocks.LAVA);
		}
		
		if(source.is(DamageTypes.FALLING_ANVIL))
		{
			// A falling anvil breaks the block at the boss's position without drops, applies the
			// damage, then heals the same amount straight back, e.g. 20 damage returns as ten
			// heals of 2; true is returned whatever super reports.
			this.level().destroyBlock(this.blockPosition(), false);
			super.hurtServer(serverLevel, source, amount);
			this.healInSteps(amount, 10);
			return true;
		}
		
		return super.hurtServer(serverLevel, source, amount);
	}
	
	public AABB getFluidInteractionBox()
	{ return this.getBoundingBox().inflate(-0.10000000149011612D, -0.4000000059604645D, -0.10000000149011612D); }
	
	@Override
	public boolean isPushedByFluid()
	{ return false; }
	
	/**
	 * All heals run within this one call: steps 10 gives ten heals of amount/10, restoring amount
	 * in total; steps 0 heals nothing.
	 */
	private void healInSteps(float amount, int steps)
	{
		int totalSteps = steps;
		while(--steps >= 0) 
			this.heal(amount / totalSteps);
	}
	
    /**
     * Head offset 0 or less gives a point 1.0 block out at body yaw plus 90 degrees; offset 1 uses
     * the body yaw and offset 2 the opposite direction, both 1.3 blocks out.
     */
    private double getHeadX(int pHeadOffset)
    {
    	if(pHeadOffset <= 0)
    	{
            return this.getX() + Mth.cos((this.yBodyRot + 90.0F) * Mth.DEG_TO_RAD) * 1.0D;
    	}
        return this.getX() + Mth.cos((this.yBodyRot + (180 * (pHeadOffset-1))) * Mth.DEG_TO_RAD) * 1.3D;
    }
    
    private double getHeadY(int pHeadOffset) 
    {
        // Matches getHeadX and getHeadZ: 1.9 blocks up for head 0 or less, 2.2 for the others.
        return pHeadOffset <= 0 ? this.getY() + 1.9D : this.getY() + 2.2D;
    }
    
    private double getHeadZ(int pHeadOffset)
    {
    	if(pHeadOffset <= 0)
    	{
            return this.getZ() + Mth.sin((this.yBodyRot + 90.0F) * Mth.DEG_TO_RAD) * 1.0D;
    	}
        return this.getZ() + Mth.sin((this.yBodyRot + (180 * (pHeadOffset-1))) * Mth.DEG_TO_RAD) * 1.3D;
    }
    
    private void launchProjectiletoEntity(int headNum, LivingEntity pTarget)
    {
    	// Aims at the target's mid-body height, half its eye height above its feet.
    	this.launchProjectiletoCoords(headNum, pTarget.getX(), pTarget.getY() + pTarget.getEyeHeight() * 0.5D, pTarget.getZ(), headNum == 0 && this.getRandom().nextFloat() < 0.001F);
    }
    
    private void launchProjectiletoCoords(int headNum, double px, double py, double pz, boolean pIsBlueSkull)
    {
    	this.level().levelEvent(null, 1024, this.blockPosition(), 0);
    	double headX = this.getHeadX(headNum);
    	double headY = this.getHeadY(headNum);
    	double headZ = this.getHeadZ(headNum);
    	Vec3 direction = new Vec3(px - headX, py - headY, pz - headZ);
    	// The fireball gets the normalized direction from head to target and explosion power 0;
    	// the three setPos calls each replace one coordinate, so it ends up at the head point (headX,
    	// headY, headZ).
    	LargeFireball fireball = new LargeFireball(this.level(), this, direction.normalize(), 0);
    	fireball.setPos(fireball.getX(), headY, fireball.getZ());
    	fireball.setPos(headX, fireball.getY(), fireball.getZ());
    	fireball.setPos(fireball.getX(), fireball.getY(), headZ);
    	this.level().addFreshEntity(fireball);
    }
    
	@Override
	protected void registerGoals()
	{
		// Priority 0 with MOVE, LOOK and JUMP flags lets the water goal stop the lower-priority
		// attack and look goals while it runs.
		this.goalSelector.addGoal(0, new AIDoNothing(this));
		// Fires every 7 goal ticks at targets up to 20 blocks away; speed 1.0 has no effect since
		// movement speed is 0.
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.0D, 7, 20.0F));
		this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 16.0F));
		// Any living entity can become a target, provided it is seen and reachable.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 0, true, true, null));
	}
	
	protected SoundEvent getDeathSound() { return super.getDeathSound(); }

	public static AttributeSupplier.Builder createAttributes()
	{
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 140.0D)
				.add(Attributes.ATTACK_DAMAGE, 20.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.0D)
				.add(Attributes.FOLLOW_RANGE, 40.0D)
				.add(Attributes.ARMOR, 30.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
	}
    
	@Override
	protected void doPush(Entity pEntity) { }
    
    @Override
	public boolean isPushable(){ return false; }
	
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor serverlevel, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData data)
	{
		// Flooring moves to the block corner, e.g. X -3.7 becomes -4.0.
		this.setPos(Mth.floor(this.getX()), this.getY(), Mth.floor(this.getZ()));
		return super.finalizeSpawn(serverlevel, difficulty, spawnReason, data);
	}
	
	@Override
	public void aiStep()
	{
		super.aiStep();
		// The block position is read after super.aiStep, and the boss is moved back to that
		// block's corner every tick, e.g. X 10.6 becomes 10.0 and X -0.4 becomes -1.0, which keeps
		// it pinned in place.
		BlockPos pos = this.blockPosition();
		// Shrinks while its armor is stripped by water
		if(this.getAttribute(Attributes.ARMOR).getValue() == 0D) 
		{
			this.nativeDimensions = EntityDimensions.scalable(1.0F, 1.0F);
			this.refreshDimensions();
		}else
		{
			this.nativeDimensions = EntityDimensions.scalable(1.5F, 2.5F);
			this.refreshDimensions();
		}
		this.setPos(pos.getX(), pos.getY(), pos.getZ());
		
		// Only the server counts down; clients see the new value through synced data.
		if(!this.level().isClientSide())
			if(this.getFireArmor() > 0)
			{
				this.setFireArmor(this.getFireArmor() - 1);
			}
	}
	
	public void performRangedAttack(LivingEntity pTarget, float pDistanceFactor)
	{
		// The distance factor from RangedAttackGoal is distance divided by the 20-block range, so
		// 0.35 means about 7 blocks; the fireball is launched at every range.
		if(pDistanceFactor <= 0.35F) 
			NativeCombat.attack(this, pTarget);
		this.swing(InteractionHand.OFF_HAND, SwingAnimation.DEFAULT);
		this.launchProjectiletoEntity(0, pTarget);
	}
	
	public void setSwingingArms(boolean swinging) {  }
	
	@Override
	protected void onInsideBlock(BlockState state)
	{
		// Being inside sand removes the sand in its hitbox and heals 10 health.
		if(state.getBlock() == Blocks.SAND) 
		{
			this.destroyBlocksInAABB(this.getBoundingBox(), Blocks.SAND);
			this.heal(10.0F);
		}
		super.onInsideBlock(state);
	}
	
	/**
	 * Scans every whole block from the floored minimum to the floored maximum corner inclusive and
	 * removes only blocks matching the list, when mob griefing is enabled and both the block and
	 * the Forge destroy event allow it. It returns true if any non-air block was refused or failed
	 * to match at least one list entry; none of the shown callers read the result.
	 */
	private boolean destroyBlocksInAABB(AABB boundingBox, Block... blocks)
	{
		if (!(this.level() instanceof ServerLevel))
			return false;
		ServerLevel sLevel = (ServerLevel)this.level();
        int minX = Mth.floor(boundingBox.minX);
        int minY = Mth.floor(boundingBox.minY);
        int minZ = Mth.floor(boundingBox.minZ);
        int maxX = Mth.floor(boundingBox.maxX);
        int maxY = Mth.floor(boundingBox.maxY);
        int maxZ = Mth.floor(boundingBox.maxZ);
        boolean skippedAny = false;
        boolean removedAny = false;
        
        for(int x = minX; x <= maxX; ++x) {
           for(int y = minY; y <= maxY; ++y) {
              for(int z = minZ; z <= maxZ; ++z) {
                 BlockPos blockpos = new BlockPos(x, y, z);
                 BlockState blockstate = this.level().getBlockState(blockpos);
                 Block block = blockstate.getBlock();
                 if (!blockstate.isAir())
                 {
                    if (!ForgeEventFactory.getMobGriefingEvent(sLevel, this)) {
                       skippedAny = true;
                    } else if (!block.canEntityDestroy(blockstate, this.level(), blockpos, this) ||
                    		!ForgeEventFactory.onEntityDestroyBlock(this, blockpos, blockstate))
                       skippedAny = true;
                    else
                       for(Block b : blocks)
                       {
                    	   if(block == b)
                    		   removedAny = sLevel.removeBlock(blockpos, false) || removedAny;
                    	   else
                    		   skippedAny = true;
                       }
                    	   
                 }
              }
           }
        }
        return skippedAny;
     }

    public boolean isNonBoss()
    { return false; }
	
    @Override
	protected void customServerAiStep(ServerLevel serverLevel)
	{
		super.customServerAiStep(serverLevel);
		// Health as a fraction of maximum, e.g. 70 of 140 shows a half-full bar.
		this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
	}

    @Override
	public void stopSeenByPlayer(ServerPlayer pPlayer)
	{
		super.stopSeenByPlayer(pPlayer);
		this.bossInfo.removePlayer(pPlayer);
		// Once the last viewer leaves, health returns to the base maximum, 140 by default, so the
		// fight starts over.
		if(this.bossInfo.getPlayers().isEmpty()) 
			this.setHealth((float)this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
	}

    @Override
	public void startSeenByPlayer(ServerPlayer pPlayer)
	{
		super.startSeenByPlayer(pPlayer);
		this.bossInfo.addPlayer(pPlayer);
	}
    
    @Override
   public void die(DamageSource pDamageSource)
   {
	  super.die(pDamageSource);
      if(this.level() instanceof ServerLevel)
      {
	      // On the server only, resets the saved dungeon state for THE_HOUSE so the structure's
	      // data starts fresh.
	      WorldCustomData.get(this.level()).dungeonData.resetData(WorldGenCustomStructures.THE_HOUSE);
      }
   }
  
    
    @Override
	protected SoundEvent getAmbientSound()
	{ return SoundEvents.SAND_FALL; }
	@Override
	protected SoundEvent getHurtSound(DamageSource pDamageSource)
	{ return SoundEvents.SAND_HIT; }
    
	// While in water the boss loses its armor and stays weakened for a while
	class AIDoNothing extends Goal
	{
		EntityDeserted deserted;
		/**
		 * Countdown of goal ticks left in the weakened state, set to 500 when the goal starts.
		 */
		int weaken;
		
		public AIDoNothing(EntityDeserted boss)
		{
			this.deserted = boss;
			
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}
		

		@Override
		public void stop()
		{
			super.stop();
			// Removes water within 3 blocks so the boss does not fall back into the goal at once,
			// then restores base armor to 30, the same as createAttributes.
			AABB aabb = this.deserted.getBoundingBox().inflate(3.0D);
			EntityDeserted.this.destroyBlocksInAABB(aabb, Blocks.WATER, Blocks.WATER);
			this.deserted.getAttribute(Attributes.ARMOR).setBaseValue(30.0D);
		}

		@Override
		public boolean canUse()
		{ return this.deserted.isInWater(); }

		@Override
		public boolean canContinueToUse()
		{ return this.weaken > 0; }
		
		@Override
		public void tick()
		{
			super.tick();
			--this.weaken;
		}


		@Override
		public void start()
		{
			this.weaken = 500;
			// Zero armor makes aiStep shrink the hitbox for as long as the goal runs.
			this.deserted.getAttribute(Attributes.ARMOR).setBaseValue(0.0D);
		}

	}
	
}
