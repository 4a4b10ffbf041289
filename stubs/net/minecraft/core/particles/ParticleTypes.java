/* Stand-in for Minecraft's ParticleTypes (host API, not the mod): the vanilla particle kinds the mod sends. */
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");

    private ParticleTypes() {
    }
}
