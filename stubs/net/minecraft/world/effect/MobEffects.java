/* Stand-in for Minecraft's MobEffects (host API, not the mod): the status effects the mod gives and checks. */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = create("slowness");
    public static final Holder<MobEffect> MINING_FATIGUE = create("mining_fatigue");
    public static final Holder<MobEffect> REGENERATION = create("regeneration");
    public static final Holder<MobEffect> BLINDNESS = create("blindness");
    public static final Holder<MobEffect> WEAKNESS = create("weakness");
    public static final Holder<MobEffect> LEVITATION = create("levitation");

    private MobEffects() {
    }

    private static Holder<MobEffect> create(String name) {
        return Holder.direct(new MobEffect("effect.minecraft." + name));
    }
}
