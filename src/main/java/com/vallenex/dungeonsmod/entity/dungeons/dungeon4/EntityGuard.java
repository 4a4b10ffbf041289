/*
 * Castle guard placed by Dungeon4 at its spawn_guard and spawn_bodyguard markers. As written book
 * 4 says, guards attack anything near them except their own side (other guards and the king), and
 * those special to the king get a great amount of power: finalizeSpawn with GroupData(true) makes
 * a bodyguard with more health and attack damage than a plain guard.
 */
package com.vallenex.dungeonsmod.entity.dungeons.dungeon4;

import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.init.EntityInit;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class EntityGuard extends Monster
{
	/**
	 * Spawn data handed to finalizeSpawn; bodyguard true marks a guard special to the king.
	 */
	public static class GroupData implements SpawnGroupData
	{
		public final boolean bodyguard;

		public GroupData(final boolean bodyguard)
		{
			this.bodyguard = bodyguard;
		}
	}

	public EntityGuard(final Level world)
	{
		this(EntityInit.KING_GUARD.get(), world);
	}

	public EntityGuard(final EntityType<? extends EntityGuard> entityType, final Level world)
	{
		super(entityType, world);
	}

	@Override
	protected void registerGoals()
	{
		this.goalSelector.addGoal(0, new FloatGoal(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		// Anything living that comes near is a target, except the guards themselves and the king.
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, true, false,
				(target, level) -> !(target instanceof EntityGuard) && !(target instanceof EntityKing)));
	}

	/**
	 * A bodyguard's health and attack damage are tripled and it starts at its new full health.
	 */
	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnData)
	{
		if(spawnData instanceof GroupData data && data.bodyguard)
		{
			this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(this.getAttribute(Attributes.MAX_HEALTH).getBaseValue() * 3.0D);
			this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(this.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue() * 3.0D);
			this.setHealth(this.getMaxHealth());
		}
		return super.finalizeSpawn(levelAccessor, difficulty, spawnReason, spawnData);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 30.0D)
				.add(Attributes.ATTACK_DAMAGE, 5.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.FOLLOW_RANGE, 16.0D)
				.add(Attributes.ARMOR, 6.0D);
	}
}
