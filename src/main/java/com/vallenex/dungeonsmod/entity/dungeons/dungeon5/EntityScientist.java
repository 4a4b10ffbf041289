/*
 * Lab keeper placed by Dungeon5 at its spawn_scientist markers. As written book 5 says, the
 * scientists protect their experiments at all cost: it attacks players that come near.
 */
package com.vallenex.dungeonsmod.entity.dungeons.dungeon5;

import com.vallenex.dungeonsmod.init.EntityInit;

import net.minecraft.world.entity.EntityType;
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

public class EntityScientist extends Monster
{
	public EntityScientist(final Level world)
	{
		// This depends on EntityInit.SCIENTIST already being registered.
		this(EntityInit.SCIENTIST.get(), world);
	}

	public EntityScientist(final EntityType<? extends EntityScientist> entityType, final Level world)
	{
		super(entityType, world);
	}

	@Override
	protected void registerGoals()
	{
		this.goalSelector.addGoal(0, new FloatGoal(this));
		// It chases at base speed and gives up once it loses sight of the target.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
		// When a home restriction is set, this pulls the scientist back toward it, so it stays
		// near its spawn area instead of wandering.
		this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
		// A player must be in line of sight to become a target; whoever hurt it still comes first.
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// Monster defaults are overridden with 24 health, 3 attack damage, 0.25 movement speed and
		// 2 armor.
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, 24.0D)
				.add(Attributes.ATTACK_DAMAGE, 3.0D)
				.add(Attributes.MOVEMENT_SPEED, 0.25D)
				.add(Attributes.ARMOR, 2.0D);
	}
}
