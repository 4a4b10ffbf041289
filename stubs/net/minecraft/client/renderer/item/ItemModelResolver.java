/* Stand-in for Minecraft's ItemModelResolver (host API, not the mod): fills an item render state with a copy of the stack and the display context. */
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        state.item = stack.copy();
        state.displayContext = displayContext;
    }
}
