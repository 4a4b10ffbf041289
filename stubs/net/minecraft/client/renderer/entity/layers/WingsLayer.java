/* Stand-in for Minecraft's WingsLayer (host API, not the mod): submits elytra wings on the back while an elytra is worn in the chest slot. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public class WingsLayer<S extends HumanoidRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private final EntityModel<S> wings;
    private final EquipmentLayerRenderer equipmentRenderer;

    public WingsLayer(LivingEntityRenderer<?, S, M> renderer, EntityModelSet modelSet, EquipmentLayerRenderer equipmentRenderer) {
        super(renderer);
        // The wings model here is an anonymous subclass with an empty body, so it never poses its
        // parts from the state; Minecraft uses an elytra model that sets the wing angles each
        // frame.
        this.wings = new EntityModel<S>(modelSet.bakeLayer(ModelLayers.ELYTRA)) {
        };
        this.equipmentRenderer = equipmentRenderer;
    }

    /** Two 10 by 20 plates hung from the shoulders behind the body, tilted out by 15 degrees. */
    public static LayerDefinition createWingsLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(22, 0).addBox(-10.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F), PartPose.offsetAndRotation(5.0F, 0.0F, 2.0F, 0.26F, 0.0F, -0.26F));
        mesh.getRoot().addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(22, 0).mirror().addBox(0.0F, 0.0F, 0.0F, 10.0F, 20.0F, 2.0F), PartPose.offsetAndRotation(-5.0F, 0.0F, 2.0F, 0.26F, 0.0F, 0.26F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        // In this stub only the elytra item itself shows wings, always with the elytra asset;
        // Minecraft goes by the chest item's equippable component instead, and can draw a player's
        // own elytra texture.
        if (!state.chestEquipment.is(Items.ELYTRA)) return;
        this.equipmentRenderer.submit("wings", Identifier.parse("minecraft:elytra"), this.wings, state, poseStack, collector, packedLight);
    }
}
