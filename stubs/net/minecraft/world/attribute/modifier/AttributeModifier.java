/* Stand-in for Minecraft's AttributeModifier (host API, not the mod): how an attribute entry's argument combines with the value below it (type marker here). */
package net.minecraft.world.attribute.modifier;

public interface AttributeModifier<V, A> {
}
