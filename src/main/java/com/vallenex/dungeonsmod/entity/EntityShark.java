/*
 * Gives a monster all of its behaviour from EntityPiranha, differing only in the SHARK entity type
 * that the level-only constructor passes up.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.init.EntityInit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityShark extends EntityPiranha {

    public EntityShark(Level level) {
        this(EntityInit.SHARK.get(), level);
    }

    public EntityShark(EntityType<? extends EntityShark> entityType, Level level) {
        super(entityType, level);
    }


}
