/* Stand-in for Minecraft's RenderTypes (host API, not the mod): builds the render types the mod and the renderers ask for. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture, 0.0F, 0.0F);
    }

    public static RenderType entityTranslucent(Identifier texture) {
        return new RenderType("entity_translucent", texture, 0.0F, 0.0F);
    }

    public static RenderType outline(Identifier texture) {
        return new RenderType("outline", texture, 0.0F, 0.0F);
    }

    public static RenderType energySwirl(Identifier texture, float uOffset, float vOffset) {
        return new RenderType("energy_swirl", texture, uOffset, vOffset);
    }
}
