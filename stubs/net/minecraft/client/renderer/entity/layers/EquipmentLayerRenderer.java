/* Stand-in for Minecraft's EquipmentLayerRenderer (host API, not the mod): submits a worn-equipment model in the texture of its equipment asset. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class EquipmentLayerRenderer {
    /** Equipment textures live at textures/entity/equipment/<layer>/<asset>.png of the asset's namespace. */
    public <S extends LivingEntityRenderState> void submit(String layer, Identifier asset, EntityModel<? super S> model, S state, PoseStack poseStack, SubmitNodeCollector collector, int packedLight) {
        Identifier texture = Identifier.parse(asset.getNamespace() + ":textures/entity/equipment/" + layer + "/" + asset.getPath() + ".png");
        collector.submitModel(model, state, poseStack, RenderTypes.entityCutout(texture), packedLight, LivingEntityRenderer.getOverlayCoords(state, 0.0F), -1, null, state.outlineColor);
    }
}
