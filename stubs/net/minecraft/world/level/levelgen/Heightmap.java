/* Stand-in for Minecraft's Heightmap (host API, not the mod): the kinds of surface a height is taken from. */
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Any block but air. */
        WORLD_SURFACE_WG(state -> !state.isAir()),
        /** Blocks that stop movement, and liquids (the stand-in has no leaves to leave out). */
        MOTION_BLOCKING_NO_LEAVES(state -> state.blocksMotion() || state.liquid());

        private final Predicate<BlockState> occupied;

        Types(Predicate<BlockState> occupied) {
            this.occupied = occupied;
        }

        /** True when a block of this state counts as the surface for this kind of height. */
        public Predicate<BlockState> isOpaque() {
            return occupied;
        }
    }
}
