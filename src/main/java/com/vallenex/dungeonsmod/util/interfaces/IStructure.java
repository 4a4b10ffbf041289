/*
 * Holds one StructurePlaceSettings that places templates unmirrored and unrotated, skips saved
 * entities and drops structure blocks. As an interface field it is static, so every implementer
 * shares this one instance.
 */
package com.vallenex.dungeonsmod.util.interfaces;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

public interface IStructure {


  StructurePlaceSettings settings = new StructurePlaceSettings()
          .setIgnoreEntities(true)
          .addProcessor(BlockIgnoreProcessor.STRUCTURE_BLOCK)
          .setMirror(Mirror.NONE)
          .setRotation(Rotation.NONE);
}
