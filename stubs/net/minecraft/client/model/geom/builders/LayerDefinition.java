/* Stand-in for Minecraft's LayerDefinition (host API, not the mod): a mesh ready to bake (texture size plays no part without pixels); bakeRoot builds a fresh part tree each call. */
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public final class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    public ModelPart bakeRoot() {
        return this.mesh.getRoot().bake();
    }
}
