/*
 * One named hitbox part of the kraken. EntityKraken resizes and places its ten parts every
 * aiStep; damage that reaches a part is handed to the kraken's hurtPart with the part, so hits
 * land through the parts while the body itself ignores most damage. Parts keep no data and are
 * never saved; they are pickable, so a player's melee attack reaches them.
 */
package com.vallenex.dungeonsmod.entity.boss;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.entity.PartEntity;

public class KrakenPart extends PartEntity<EntityKraken> {

    public final String partName;
    private EntityDimensions size;

    public KrakenPart(EntityKraken parent, String partName, float width, float height) {
        super(parent);
        this.partName = partName;
        this.size = EntityDimensions.scalable(width, height);
        this.refreshDimensions();
    }

    public void resize(float width, float height) {
        this.size = EntityDimensions.scalable(width, height);
        this.refreshDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // Null only while the entity constructor runs, before the field is assigned.
        return this.size == null ? super.getDimensions(pose) : this.size;
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        return this.getParent().hurtPart(serverLevel, this, source, amount);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

}
