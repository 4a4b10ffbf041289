/*
 * A 5 by 5 boss monster that shows a red boss bar to players who can see it and fights through two
 * timed area-attack goals ahead of ordinary melee. The goals set one of two synced flags before
 * calling NativeCombat.attack on every nearby living entity, and doHurtTarget reads those flags to
 * choose its damage formula. Each server AI step heals the boss from redstone blocks at the stored
 * heart positions, from being far from watchers, and at a constant rate, then updates the bar.
 * Heart positions persist as a count plus indexed packed longs, and death resets the dungeon data
 * for THE_LAB.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.DungeonsMod;
import com.vallenex.dungeonsmod.entity.NativeCombat;
import com.vallenex.dungeonsmod.entity.NativeEquipment;
import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.util.ArrayList;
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
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class EntityCrawler extends Monster
{
	/**
	 * Still null while the superclass constructor runs, so getDefaultDimensions falls back to the
	 * inherited size until the constructor assigns it.
	 */
	private EntityDimensions nativeDimensions;
	@Override protected EntityDimensions getDefaultDimensions(Pose pose) { return (nativeDimensions == null ? super.getDefaultDimensions(pose) : nativeDimensions); }
	
	/**
	 * Distance in blocks; when no boss-bar player is closer than this, customServerAiStep adds an
	 * extra 1 health per step.
	 */
	int MAX_DISTANCE = 10;
	
    /**
     * Players join and leave through startSeenByPlayer and stopSeenByPlayer, and
     * customServerAiStep sets its progress to the health fraction.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(UUID.randomUUID(), this.getDisplayName(), BossEvent.BossBarColor.RED,  BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);
    /**
     * Synced flags set by the two attack goals and cleared in their stop(); doHurtTarget checks
     * HEAVY_ATTACK first, so it wins if both are set.
     */
    private static final EntityDataAccessor<Boolean> HEAVY_ATTACK = SynchedEntityData.defineId(EntityCrawler.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> FINISHER_ATTACK = SynchedEntityData.defineId(EntityCrawler.class, EntityDataSerializers.BOOLEAN);
    
    /**
     * Created only when the level is not client side, so it stays null on the client; entries
     * equal to BlockPos.ZERO are skipped when healing.
     */
    public ArrayList<BlockPos> HEART_PLACES;
    
    public EntityCrawler(Level world) { this(EntityInit.CRAWLER.get(), world); }
    
	public EntityCrawler(EntityType<? extends EntityCrawler> type, Level world)
	{
		super(type, world);
		
		nativeDimensions = EntityDimensions.scalable(5.0f, 5.0f);
		// Needed after assigning nativeDimensions so the bounding box takes the 5 by 5 size
		// instead of the one computed during super().
		refreshDimensions();
		this.xpReward = 7000;
		// Keeps the boss from despawning when no player is near.
		this.setPersistenceRequired();
		
		if(!world.isClientSide()) HEART_PLACES = new ArrayList<BlockPos>();
	}
	
	@Override protected void dropFromLootTable(ServerLevel world, DamageSource source, boolean causedByPlayer) { dropFromLootTable(world, source, causedByPlayer, LootTableHandler.CRAWLER); }
	
	@Override 
	protected void defineSynchedData(SynchedEntityData.Builder entityData)
	{
		super.defineSynchedData(entityData);
        entityData.define(HEAVY_ATTACK, false);
        entityData.define(FINISHER_ATTACK, false);
	}
	
	@Override
	public ItemEntity spawnAtLocation(ServerLevel world, ItemStack drop, Vec3 pos)
	{
		// Armor drops are enchanted by slot before spawning: chest gets Protection 8, feet Depth
		// Strider 2 and Feather Falling 2, head Respiration 2, legs Thorns 3; other items pass
		// through unchanged.
		if(NativeEquipment.armor(drop))
		{
			if (this.getEquipmentSlotForItem(drop) == EquipmentSlot.CHEST)
				drop.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.PROTECTION), 8);
			if (this.getEquipmentSlotForItem(drop) == EquipmentSlot.FEET)
			{
				drop.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.DEPTH_STRIDER), 2);
				drop.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FEATHER_FALLING), 2);
			}
			if (this.getEquipmentSlotForItem(drop) == EquipmentSlot.HEAD)
				drop.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.RESPIRATION), 2);
			if (this.getEquipmentSlotForItem(drop) == EquipmentSlot.LEGS)
				drop.enchant(registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.THORNS), 3);
		}
        return(super.spawnAtLocation(world, drop, pos));
	}
	
	public boolean isHeavyAttacking() { return(getEntityData().get(HEAVY_ATTACK)); }
	public void setHeavyAttack(boolean value) { getEntityData().set(HEAVY_ATTACK, value); }
	public boolean isFinisherAttacking() { return(getEntityData().get(FINISHER_ATTACK)); }
	public void setFinisherAttack(boolean value) { getEntityData().set(FINISHER_ATTACK, value); }
	@Override public boolean doHurtTarget(ServerLevel world, Entity target)
	{
		// Starts from the ATTACK_DAMAGE attribute (base 6) and, for living targets, lets the
		// main-hand item's enchantments adjust damage and add knockback.
		float attackdamage = (float) this.getAttribute(Attributes.ATTACK_DAMAGE).getValue();
	    int knockBack = 0;
		if(target instanceof LivingEntity)
		{
			attackdamage = EnchantmentHelper.modifyDamage(world, this.getMainHandItem(), target, this.damageSources().mobAttack(this), attackdamage);
			knockBack += EnchantmentHelper.modifyKnockback(world, this.getMainHandItem(), target, this.damageSources().mobAttack(this), 0.0F);
		}
		boolean doHit = false;
		
		// Heavy hits deal three quarters of the target's current health, so a target at 20 health
		// takes 15, ignoring the attribute damage.
		if(isHeavyAttacking()) doHit = NativeCombat.hurt(target, NativeCombat.mobDamage(this, true, false), (float) (((LivingEntity)target).getHealth() * 0.75D));
		else if(isFinisherAttacking())
		{
			// Finisher damage grows with the number of carried items and the distance to the target
			float itemDamage = 0;
			if(target instanceof Player)
				for (final ItemStack stack : ((Player)target).getInventory().getNonEquipmentItems())
					if(stack.isEmpty()) continue;
					else itemDamage += 0.1D;
			// Adds 0.1 per non-empty inventory slot of a player to 0.005 per block of distance; a
			// player carrying 12 stacks at 20 blocks takes 1.2 + 0.1 = 1.3.
			float dmg = (float)(itemDamage + distanceTo(target) * 0.005D);
			DungeonsMod.logger.info("A"+dmg);
			doHit = NativeCombat.hurt(target, this.damageSources().mobAttack(this), dmg);
		}
		else doHit = NativeCombat.hurt(target, this.damageSources().mobAttack(this), attackdamage);
		
		if(doHit)
		{
	        // Knockback applies only when enchantments supplied some; the multiplier turns the yaw
	        // from degrees into radians, and the attacker's own horizontal speed is then cut to
	        // 60%.
	        if (knockBack > 0 && target instanceof LivingEntity)
	        {
	            ((LivingEntity)target).knockback(knockBack * 0.5F, Mth.sin(this.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(this.getYRot() * Mth.DEG_TO_RAD), this.damageSources().mobAttack(this), attackdamage);
	            this.setDeltaMovement(this.getDeltaMovement().x * 0.6D, this.getDeltaMovement().y, this.getDeltaMovement().z);
	            this.setDeltaMovement(this.getDeltaMovement().x, this.getDeltaMovement().y, this.getDeltaMovement().z * 0.6D);
	        }
	        
	        EnchantmentHelper.doPostAttackEffects(world, target, this.damageSources().mobAttack(this));
		}
		
		return doHit;
	}
	/**
	 * Passes the configured Crawler spawn rate and the result of the inherited spawn check to
	 * EntityInit.rareSpawn.
	 */
	@Override public boolean checkSpawnRules(LevelAccessor world, EntitySpawnReason reason) { return(EntityInit.rareSpawn(this.getRandom(), ConfigHandler.spawnRates.Crawler, super.checkSpawnRules(world, reason))); }
	
	@Override protected void readAdditionalSaveData(ValueInput compound)
	{
		super.readAdditionalSaveData(compound);
        // Neither attack flag is read back: the goal that would clear it does not survive a reload.
        // Cleared first so loading replaces the list rather than appending; a missing heartPos
        // child gives a count of 0 and an empty list.
        HEART_PLACES.clear();
        ValueInput heartPoss = compound.childOrEmpty("heartPos");
        for(int i = 0; i < heartPoss.getIntOr("index", 0); i++)
        	HEART_PLACES.add(BlockPos.of(heartPoss.getLongOr("heart_" + i, 0)));
	}

	@Override protected void addAdditionalSaveData(ValueOutput compound)
	{
		super.addAdditionalSaveData(compound);
        compound.putBoolean("HeavyAttack", this.isHeavyAttacking());
        ValueOutput heartPoss = compound.child("heartPos");
        // The count is written under "index" and the entries as heart_0 to heart_(count-1), the
        // same layout readAdditionalSaveData expects.
        heartPoss.putInt("index", HEART_PLACES.size());
        for(int i = 0; i < HEART_PLACES.size(); i++)
        	heartPoss.putLong("heart_" + i, HEART_PLACES.get(i).asLong());
	}

	@Override
	protected void registerGoals()
	{
		// Lower numbers run first: finisher (cooldown 200, duration 30) beats heavy (interval 40,
		// cooldown 50, duration 81), which beats melee; since all three use the MOVE and LOOK
		// flags, only one runs at a time.
		this.goalSelector.addGoal(0, new AIDoFinisherAttack(this, 200, 30));
		this.goalSelector.addGoal(1, new AIDoHeavyAttack(this, 40, 50, 81));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
		// Targets players, and only ones it can see and reach.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 0, true, true, null));
	}
	
	@Override public boolean hurtServer(ServerLevel world, DamageSource source, float amount)
	{
		return super.hurtServer(world, source, amount);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Knockback resistance 1.0 means the boss is never pushed back by hits.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 500.0D)
				.add(Attributes.ATTACK_DAMAGE, 6.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.5D)
				.add(Attributes.FOLLOW_RANGE, 40.0D)
				.add(Attributes.ARMOR, 0.0D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
	}
	
	@Override protected float getJumpPower() { return 0.8F; }
	@Override protected SoundEvent getAmbientSound() { return SoundEvents.REDSTONE_TORCH_BURNOUT; }
	protected SoundEvent getFallSound(int distanceIn) { return SoundEvents.GENERIC_EXPLODE.value(); }
	public boolean isNonBoss() { return(false); }
	
	@Override
	protected void customServerAiStep(ServerLevel world)
	{
		super.customServerAiStep(world);
		
		// Each intact redstone heart heals the boss
		for(BlockPos pos : HEART_PLACES)
			if(!pos.equals(BlockPos.ZERO) && this.level().getBlockState(pos).getBlock() == Blocks.REDSTONE_BLOCK) heal(2.0F);
		
		// With no boss-bar players the value stays at Float.MAX_VALUE, which exceeds MAX_DISTANCE,
		// so an unwatched boss also gets the extra heal.
		float nearestPly = Float.MAX_VALUE;
		
		for(Player ply : this.bossInfo.getPlayers())
			nearestPly = Math.min(ply.distanceTo(this), nearestPly);
		
		if(nearestPly > MAX_DISTANCE) heal(1.0F);
		
		heal(0.4F);
		this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
	}

	@Override
	public void stopSeenByPlayer(ServerPlayer PlyEntity)
	{
		super.stopSeenByPlayer(PlyEntity);
		this.bossInfo.removePlayer(PlyEntity);
		// When the last watcher leaves, health snaps back to the base maximum, undoing any
		// progress on the fight.
		if(this.bossInfo.getPlayers().isEmpty())
			this.setHealth((float) this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
	}

	@Override
	public void startSeenByPlayer(ServerPlayer PlyEntity)
	{
		super.startSeenByPlayer(PlyEntity);
		this.bossInfo.addPlayer(PlyEntity);
	}
	
    @Override public void die(DamageSource source)
	{
		super.die(source);
		// Dungeon data is changed only on the server side.
		if(this.level() instanceof ServerLevel)
		{
			WorldCustomData.get(this.level()).dungeonData.resetData(WorldGenCustomStructures.THE_LAB);
		}
	}
	
	class AIDoHeavyAttack extends Goal
	{
		/**
		 * groundedTicks counts grounded ticks since start(); ticksSinceLastAttack counts canUse polls
		 * since the last stop().
		 */
		int interval, duration, groundedTicks, distance, cooldown, ticksSinceLastAttack;
		EntityCrawler attacker;
		
		public AIDoHeavyAttack(EntityCrawler attacker, int interval, int cooldown, int duration)
		{
				this.interval = interval;
				this.duration = duration;
				this.cooldown = cooldown;
				this.attacker = attacker;
				this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}
		
		@Override public void stop()
		{
			// Clears the crouch pose and the heavy flag and restarts the cooldown count.
			this.attacker.setShiftKeyDown( false);
			ticksSinceLastAttack = 0;
			this.attacker.setHeavyAttack(false);
		}

		@Override public void tick()
		{
			if(!this.attacker.isShiftKeyDown())
				this.attacker.setShiftKeyDown( true);
			// Traced with interval 40: at groundedTicks 40 a jump is requested and the count moves to
			// 41, and it stays there while airborne; on landing 41 % 40 == 1 triggers the slam.
			// The same happens at 80 and 81, after which 82 > 81 ends the goal, giving two
			// jump-slams.
			if(groundedTicks % interval == 0 && groundedTicks != 0) this.attacker.getJumpControl().jump();
			if(this.attacker.onGround())
			{
				if(groundedTicks % interval == 1 && groundedTicks != 1)
				{
					// Hits every living entity within 25 blocks of the bounding box except other
					// crawlers, setting the heavy flag before each attack; an explosion sound
					// plays once for each player in range.
					List<LivingEntity> listaAlvos = this.attacker.level().getEntitiesOfClass(LivingEntity.class, this.attacker.getBoundingBox().inflate(25.0D));
					if(!listaAlvos.isEmpty()) for(LivingEntity alvo : listaAlvos)
					{
						if(alvo instanceof EntityCrawler) continue;
						if(alvo instanceof Player) this.attacker.playSound(SoundEvents.GENERIC_EXPLODE.value(), 1.0F, 1.0F);
						this.attacker.setHeavyAttack(true);
						NativeCombat.attack(this.attacker, alvo);
					}
				}
				groundedTicks += 1;
			}
		}

		@Override public boolean canUse()
		{
			// The counter advances only when this is polled and must pass the cooldown while a
			// target exists; stop() sets it back to 0.
			return(++ticksSinceLastAttack > this.cooldown && this.attacker.getTarget() != null);
		}

		/**
		 * Ends once groundedTicks exceeds duration, which lets a hit on the final counted tick land
		 * first.
		 */
		@Override public boolean canContinueToUse() { return(!(groundedTicks > duration)); }
		@Override public void start() { groundedTicks = 0; }
	}
	
	class AIDoFinisherAttack extends Goal
	{
		int duration, groundedTicks, distance, cooldown, ticksSinceLastAttack;
		EntityCrawler attacker;
		
		public AIDoFinisherAttack(EntityCrawler attacker, int cooldown, int duration)
		{
				this.duration = duration;
				this.cooldown = cooldown;
				this.attacker = attacker;
				this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}
		
		@Override public void stop()
		{
			ticksSinceLastAttack = 0;
			this.attacker.setFinisherAttack(false);
		}

		@Override public void tick()
		{
			// The finisher flag stays set for the whole goal, so any hit the boss deals during the
			// wind-up uses the finisher formula.
			this.attacker.setFinisherAttack(true);
			if(this.attacker.onGround())
			{
				// With duration 30, the blast fires when the thirtieth grounded tick is reached;
				// groundedTicks then becomes 31, so canContinueToUse ends the goal after one blast. If
				// the boss is airborne at that point, the blast waits until it lands.
				if(groundedTicks >= duration)
				{
					// Reaches every living entity within 50 blocks of the bounding box, skipping
					// other crawlers.
					List<LivingEntity> listaAlvos = this.attacker.level().getEntitiesOfClass(LivingEntity.class, this.attacker.getBoundingBox().inflate(50.0D));
					if(!listaAlvos.isEmpty()) for(LivingEntity alvo : listaAlvos)
					{
						if(alvo instanceof EntityCrawler) continue;
						NativeCombat.attack(this.attacker, alvo);
					}
				}
				groundedTicks += 1;
			}
		}

		@Override public boolean canUse()
		{
			// Same polling cooldown as the heavy goal, but 200 polls long and reset only by this
			// goal's stop().
			return(++ticksSinceLastAttack > this.cooldown && this.attacker.getTarget() != null);
		}

		@Override public boolean canContinueToUse() { return(!(groundedTicks > duration)); }
		@Override public void start() { groundedTicks = 0; }
	}
	
}
