/*
 * Small iron slime of the iron mines, drawn with the iron slime boss's model and texture. It
 * hunts players in melee; it has no loot table of its own and no spawn egg.
 */
package com.vallenex.dungeonsmod.entity.dungeons.dungeon2;

import com.vallenex.dungeonsmod.init.EntityInit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityTinyIronSlime extends Monster
{
	public EntityTinyIronSlime(final Level world)
	{
		// This depends on EntityInit.TINY_IRON_SLIME already being registered.
		this(EntityInit.TINY_IRON_SLIME.get(), world);
	}

	public EntityTinyIronSlime(final EntityType<? extends EntityTinyIronSlime> entityType, final Level world)
	{
		super(entityType, world);
	}

	@Override
	protected void registerGoals()
	{
		// There is no wandering or player-watching goal, so apart from floating it moves only to
		// chase a target.
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// It chases at base speed and gives up once it loses sight of the target.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		// The slime that hurt it is chosen before the nearest visible player.
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Monster defaults are overridden with 10 health, 2 attack damage, 0.3 movement speed and
		// 8 armor, so it takes little damage for its size.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 10.0D)
				.add(Attributes.ATTACK_DAMAGE, 2.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.3D)
				.add(Attributes.ARMOR, 8.0D);
	}
}
