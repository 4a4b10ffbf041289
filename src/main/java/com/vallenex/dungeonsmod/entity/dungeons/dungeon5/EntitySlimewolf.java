/*
 * Lab creature placed by Dungeon5 at its spawn_slimewolf markers. It hunts players in melee and
 * drops from the slimewolf loot table.
 */
package com.vallenex.dungeonsmod.entity.dungeons.dungeon5;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntitySlimewolf extends Monster
{
	public EntitySlimewolf(final Level world)
	{
		// This depends on EntityInit.SLIMEWOLF already being registered.
		this(EntityInit.SLIMEWOLF.get(), world);
	}

	public EntitySlimewolf(final EntityType<? extends EntitySlimewolf> entityType, final Level world)
	{
		super(entityType, world);
	}

	@Override
	protected void dropFromLootTable(ServerLevel level, DamageSource damagesource, boolean byPlayer)
	{
		// The slimewolf always drops from LootTableHandler.SLIMEWOLF instead of the type's default
		// table.
		this.dropFromLootTable(level, damagesource, byPlayer, LootTableHandler.SLIMEWOLF);
	}

	@Override
	protected void registerGoals()
	{
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// It chases at 1.2 times its movement speed, for example 0.35 × 1.2 = 0.42, and wanders at
		// 1.0; it gives up once it loses sight of the target.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, false));
		this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		// Whoever hurt it is targeted first; after that, the nearest player in line of sight.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Monster defaults are overridden with 16 health, 4 attack damage and 0.35 movement speed;
		// armor and follow range stay at the monster defaults.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 16.0D)
				.add(Attributes.ATTACK_DAMAGE, 4.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.35D);
	}
}
