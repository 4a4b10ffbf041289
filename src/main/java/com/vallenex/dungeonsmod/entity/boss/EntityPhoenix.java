/*
 * Makes a pink boss whose bar is shown to every player tracking it and which heals fully when no
 * one is watching. Each server AI step goes over the bar's players and hurts those using a food
 * item close to the phoenix, then updates the bar's progress from health. Its attributes are the
 * plain monster defaults.
 */
package com.vallenex.dungeonsmod.entity.boss;

import com.vallenex.dungeonsmod.entity.NativeCombat;
import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityPhoenix extends Monster {

    /**
     * The players on this bar are also the set checked for the eating punishment.
     */
    private final ServerBossEvent bossInfo = (ServerBossEvent) new ServerBossEvent(
            UUID.randomUUID(),
            this.getDisplayName(),
            BossEvent.BossBarColor.PINK,
            BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(true);

    public EntityPhoenix(Level level) {
        this(EntityInit.PHOENIX.get(), level);
    }

    public EntityPhoenix(EntityType<? extends EntityPhoenix> type, Level level) {
        super(type, level);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        this.bossInfo.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        this.bossInfo.removePlayer(player);
        // With no player left watching, health goes back to the base max health.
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
        // Eating food near the phoenix is punished
        for (Player player : this.bossInfo.getPlayers()) {
            if (player.distanceTo(this) < 5.0F && player.getUseItem().has(DataComponents.FOOD)) {
                // The amount passed is the player's full max health.
                NativeCombat.hurt(player, NativeCombat.mobDamage(this, true, true), player.getMaxHealth());
            }
        }
        this.bossInfo.setProgress(this.getHealth() / this.getMaxHealth());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Adds nothing beyond the default monster attributes.
        return Monster.createMonsterAttributes();
    }
}
