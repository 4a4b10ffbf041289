/* Stand-in for Minecraft's SimpleParticleType (host API, not the mod): a particle kind with no options, known by name. */
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
