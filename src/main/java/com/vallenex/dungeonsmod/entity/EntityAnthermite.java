/*
 * Small hostile mob that fights players and sometimes sets a struck target alight. It keeps one
 * sugar item in its main hand, taken either from the ground or from a struck player. Main-hand
 * sugar is the shared state here: doHurtTarget and pickUpItem fill the slot, haveSugar reads it,
 * and the priority-0 goal holds the mob still until it empties the slot. Touching water hurts the
 * mob on every AI step.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class EntityAnthermite extends Monster
{
	/**
	 * getDefaultDimensions checks for null because Java runs field initializers only after the
	 * superclass constructor returns; any size lookup made before then gets the superclass
	 * default.
	 */
	private EntityDimensions nativeDimensions = EntityDimensions.scalable(1.0F, 0.75F);

	@Override
	protected EntityDimensions getDefaultDimensions(Pose pose)
	{
		return this.nativeDimensions == null ? super.getDefaultDimensions(pose) : this.nativeDimensions;
	}

	public EntityAnthermite(final Level world)
	{
		this(EntityInit.ANTHERMITE.get(), world);
	}

	public EntityAnthermite(final EntityType<? extends EntityAnthermite> entityType, final Level world)
	{
		super(entityType, world);
		// Recomputes the hitbox now that nativeDimensions is set, giving it the 1.0 by 0.75 size.
		this.refreshDimensions();
		// Loot pickup must be on, or pickUpItem is never called; that override still accepts
		// nothing but sugar.
		this.setCanPickUpLoot(true);
		this.xpReward = 1;
	}

	@Override
	protected void dropFromLootTable(ServerLevel level, DamageSource damagesource, boolean byPlayer)
	{
		this.dropFromLootTable(level, damagesource, byPlayer, LootTableHandler.ANTHERMITE);
	}

	public boolean haveSugar()
	{
		return this.getItemBySlot(EquipmentSlot.MAINHAND).getItem() == Items.SUGAR;
	}

	@Override
	protected void registerGoals()
	{
		// At priority 0 this goal claims MOVE, LOOK and JUMP, so while it runs it shuts out melee,
		// strolling and looking.
		this.goalSelector.addGoal(0, new AIDoNothing(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
		this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Monster.createMonsterAttributes() //
				.add(Attributes.MAX_HEALTH, 0.5D) //
				.add(Attributes.ATTACK_DAMAGE, 0.2D) //
				.add(Attributes.MOVEMENT_SPEED, 0.45D) //
				.add(Attributes.FOLLOW_RANGE, 40.0D) //
				.add(Attributes.ARMOR, 1.0D);
	}

	@Override
	public boolean doHurtTarget(ServerLevel world, Entity entity)
	{
		final boolean result = super.doHurtTarget(world, entity);

		if(result)
		{
			// Only a hit that lands can ignite, and then one time in ten, for 1 second.
			if(this.getRandom().nextInt(10) == 0)
				entity.igniteForSeconds(1);

			if(entity instanceof Player)
			{
				final Player player = (Player) entity;
				final ItemStack mainHandItem = player.getMainHandItem();
				// Takes exactly one sugar, and only while its own hand holds no sugar. For
				// example, a player holding 5 sugar keeps 4, and the mob holds a copy with a count
				// of 1.
				if(!mainHandItem.isEmpty() && !this.haveSugar() && mainHandItem.getItem() == Items.SUGAR)
				{
					final ItemStack newStack = mainHandItem.copy();
					newStack.setCount(1);
					this.setItemSlot(EquipmentSlot.MAINHAND, newStack);
					mainHandItem.shrink(1);
				}
			}
		}

		return result;
	}

	@Override
	public void aiStep()
	{
		super.aiStep();
		// On every AI step in water it applies drown damage equal to its current max health, which
		// is 0.5 with the attributes above.
		if(this.isInWater())
			NativeCombat.hurt(this, this.damageSources().drown(), (float) this.getAttribute(Attributes.MAX_HEALTH).getValue());
	}

	@Override
	protected void pickUpItem(ServerLevel level, ItemEntity entity)
	{
		final ItemStack pickedUp = entity.getItem();
		// Any item other than sugar, and any sugar at all while one is already held, is left on
		// the ground.
		if(!this.haveSugar() && pickedUp.getItem() == Items.SUGAR)
		{
			this.onItemPickup(entity);
			// split(1) removes one item from the ground stack. A stack of 3 leaves 2 on the
			// ground, and the mob holds 1.
			this.setItemSlot(EquipmentSlot.MAINHAND, pickedUp.split(1));
			this.take(entity, 1);
			// The item entity is removed only once its stack is empty. Otherwise the rest stays in
			// the world.
			if(pickedUp.isEmpty())
				entity.discard();
		}
	}

	@Override
	protected SoundEvent getDeathSound()
	{
		return SoundEvents.FIRE_EXTINGUISH;
	}

	/**
	 * Idle goal that starts whenever sugar is held and holds the mob still through a countdown.
	 * When the count runs out it clears the main hand, which ends the goal.
	 */
	class AIDoNothing extends Goal
	{
		EntityAnthermite attacker;
		int eating;

		public AIDoNothing(final EntityAnthermite attacker)
		{
			this.attacker = attacker;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}

		@Override
		public boolean canUse()
		{
			return this.attacker.haveSugar();
		}

		@Override
		public boolean canContinueToUse()
		{
			// The count drops by one each time the selector rechecks the goal. Starting from 120,
			// the hand is emptied on the 120th recheck.
			--this.eating;
			if(this.eating <= 0)
				this.attacker.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
			// Once the slot has been cleared, haveSugar is false, so the goal ends on that same
			// recheck.
			return this.attacker.haveSugar();
		}

		@Override
		public void start()
		{
			// Resets the countdown each time the goal starts, so each new sugar item gets a full
			// 120 rechecks.
			this.eating = 120;
		}
	}
}
