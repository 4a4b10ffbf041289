/* Stand-in for Minecraft's MoverType (host API, not the mod): what caused an Entity.move call. */
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
