/* Stand-in for Minecraft's ItemStackRenderState (host API, not the mod): the item and display context resolved for one frame; submit hands it to the collector. */
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    ItemStack item = ItemStack.EMPTY;
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;

    public ItemStack item() {
        return this.item;
    }

    public ItemDisplayContext displayContext() {
        return this.displayContext;
    }

    public boolean isEmpty() {
        return this.item.isEmpty();
    }

    /** Nothing is submitted for an empty stack. */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        if (!this.isEmpty()) collector.submitItem(this, poseStack, light, overlay, outlineColor);
    }
}
