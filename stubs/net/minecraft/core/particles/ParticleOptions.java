/* Stand-in for Minecraft's ParticleOptions (host API, not the mod): what a particle is, as sent to clients. */
package net.minecraft.core.particles;

public interface ParticleOptions {
}
