/* Stand-in for Minecraft's HumanoidRenderState (host API, not the mod): crouch, swing, worn and held items for humanoid models and layers. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends LivingEntityRenderState {
    public boolean isCrouching;
    public float attackTime;
    public ItemStack chestEquipment = ItemStack.EMPTY;
    public final ItemStackRenderState headItem = new ItemStackRenderState();
    public final ItemStackRenderState rightHandItem = new ItemStackRenderState();
    public final ItemStackRenderState leftHandItem = new ItemStackRenderState();
}
