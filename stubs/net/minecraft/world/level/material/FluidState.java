/* Stand-in for Minecraft's FluidState (host API, not the mod): the fluid in a block space (empty for most blocks). */
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }

    public boolean is(Fluid fluid) { return type == fluid; }

    @Override
    public String toString() { return "FluidState{" + type + "}"; }
}
