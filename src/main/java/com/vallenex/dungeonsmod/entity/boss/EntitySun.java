/*
 * The sun that EventsHandler summons 40 blocks above a burning player in the Nether. It hangs in
 * the air, shows a yellow bar to every player tracking it, throws fireballs at its target from
 * up to 40 blocks away and heals fully when no one is watching. LayerSun draws its swirl shell
 * while its health is at least half of its maximum. It drops from the sun loot table.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.util.handlers.LootTableHandler;

import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntitySun extends Monster implements RangedAttackMob {

    /**
     * This works like the refractor's bar but is yellow; the cast is needed because
     * setDarkenScreen returns a BossEvent.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(
            UUID.randomUUID(),
            this.getDisplayName(),
            BossEvent.BossBarColor.YELLOW,
            BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);

    public EntitySun(Level level) {
        // This depends on EntityInit.SUN already being registered.
        this(EntityInit.SUN.get(), level);
    }

    public EntitySun(EntityType<? extends EntitySun> type, Level level) {
        super(type, level);
        // The sun stays where it was summoned.
        this.setNoGravity(true);
    }

    @Override
    protected void registerGoals() {
        // It fires every 40 ticks at targets within 40 blocks; speed 1.0 scales a movement speed
        // of 0, so the goal never moves it.
        this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.0D, 40, 40.0F));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // A player counts as a target only if it is in line of sight; whoever hurt the sun is
        // chosen first.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void performRangedAttack(LivingEntity target, float distanceFactor) {
        // The aim runs from the sun's position to the target's position; for example, a target 30
        // blocks east and 40 blocks below gives (30, -40, 0), which normalizes to (0.6, -0.8, 0).
        Vec3 direction = new Vec3(target.getX() - this.getX(), target.getY() - this.getY(), target.getZ() - this.getZ());
        // The sun is set as the fireball's owner, and 2 is the explosion power; distanceFactor is
        // not used.
        LargeFireball fireball = new LargeFireball(this.level(), this, direction.normalize(), 2);
        // The fireball starts exactly at the sun's own coordinates.
        fireball.setPos(this.getX(), this.getY(), this.getZ());
        this.level().addFreshEntity(fireball);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Every player that starts tracking the sun is added to the bar, so the bar's players
        // match its viewers.
        this.bossInfo.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossInfo.removePlayer(player);
        // With no viewers left, health goes back to the base max health of 300; attribute
        // modifiers are not counted.
        if (this.bossInfo.getPlayers().isEmpty()) {
            this.setHealth((float) this.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        }
    }

    public boolean isNonBoss() {
        return false;
    }

    @Override
    protected void customServerAiStep(ServerLevel serverLevel) {
        super.customServerAiStep(serverLevel);
        // Bar progress is health over max health; for example, 150 of 300 gives 0.5.
        this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
    }

    @Override
    protected void dropFromLootTable(ServerLevel level, DamageSource damagesource, boolean byPlayer) {
        // The sun always drops from LootTableHandler.SUN.
        this.dropFromLootTable(level, damagesource, byPlayer, LootTableHandler.SUN);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // A movement speed of 0 keeps the sun in place, and a follow range of 40 matches the range
        // of its attack goal; attack damage is left at the monster default.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 300.0D)
                .add(Attributes.FOLLOW_RANGE, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ARMOR, 10.0D);
    }
}
