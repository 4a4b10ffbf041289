/* Stand-in for Minecraft's DamageType (host API, not the mod): an entry of the damage type data registry: its message id and hunger cost. */
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
