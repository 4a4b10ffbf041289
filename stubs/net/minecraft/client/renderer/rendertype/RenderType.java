/* Stand-in for Minecraft's RenderType (host API, not the mod): names how a submission is drawn, with its texture and any texture scroll offsets. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture, float uOffset, float vOffset) {
}
