/* Stand-in for Minecraft's MobEffects (host API, not the mod): the status effects the mod gives and checks. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = create("slowness", false);
    public static final Holder<MobEffect> MINING_FATIGUE = create("mining_fatigue", false);
    public static final Holder<MobEffect> REGENERATION = create("regeneration", true);
    public static final Holder<MobEffect> BLINDNESS = create("blindness", false);
    public static final Holder<MobEffect> WEAKNESS = create("weakness", false);
    public static final Holder<MobEffect> LEVITATION = create("levitation", false);

    private MobEffects() {
    }

    private static Holder<MobEffect> create(String name, boolean beneficial) {
        return Holder.direct(new MobEffect("effect.minecraft." + name, beneficial));
    }
}
