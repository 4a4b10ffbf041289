/*
 * Crystal boss whose bar is shown to every player tracking it and which heals fully when no one
 * is watching. It fights in melee; LayerRefractor draws its shell while it is visible.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.UUID;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityRefractor extends Monster {

    /**
     * The bar is built along with the entity, so it takes the display name the entity has at that
     * moment; setDarkenScreen returns a BossEvent, hence the cast back.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(
            UUID.randomUUID(),
            this.getDisplayName(),
            BossEvent.BossBarColor.BLUE,
            BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);

    public EntityRefractor(Level level) {
        // This depends on EntityInit.REFRACTOR already being registered.
        this(EntityInit.REFRACTOR.get(), level);
    }

    public EntityRefractor(EntityType<? extends EntityRefractor> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // There is no wandering goal, so the refractor moves only while it floats or chases a
        // target.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Every player that starts tracking the boss is added to the bar, so the bar's player set
        // is the same as the boss's viewers.
        this.bossInfo.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossInfo.removePlayer(player);
        // When the last viewer stops tracking, health goes back to the base value of max health;
        // attribute modifiers are not counted, so a base of 150 always gives 150.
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
        // The bar is refreshed on each server AI step as health over max health; for example, 75
        // of 150 gives 0.5.
        this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Monster defaults are overridden with 150 health, 8 attack damage, 0.25 movement speed, a
        // follow range of 32 and 8 armor.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 150.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.FOLLOW_RANGE, 32.0D)
                .add(Attributes.ARMOR, 8.0D);
    }
}
