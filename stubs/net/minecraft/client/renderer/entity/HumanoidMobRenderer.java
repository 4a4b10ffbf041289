/* Stand-in for Minecraft's HumanoidMobRenderer (host API, not the mod): fills the humanoid pose and the worn and held items of a render state. */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;

public final class HumanoidMobRenderer {
    private HumanoidMobRenderer() {
    }

    /** Mobs here are right-handed: the main hand is the right hand, the off hand the left. */
    public static void extractHumanoidRenderState(LivingEntity entity, HumanoidRenderState state, float partialTick, ItemModelResolver itemModelResolver) {
        state.isCrouching = entity.isShiftKeyDown();
        state.attackTime = entity.getSwingAnimation(partialTick);
        state.chestEquipment = entity.getItemBySlot(EquipmentSlot.CHEST).copy();
        itemModelResolver.updateForLiving(state.headItem, entity.getItemBySlot(EquipmentSlot.HEAD), ItemDisplayContext.HEAD, entity);
        itemModelResolver.updateForLiving(state.rightHandItem, entity.getItemBySlot(EquipmentSlot.MAINHAND), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
        itemModelResolver.updateForLiving(state.leftHandItem, entity.getItemBySlot(EquipmentSlot.OFFHAND), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
    }
}
