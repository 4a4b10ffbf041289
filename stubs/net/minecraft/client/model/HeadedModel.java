/* Stand-in for Minecraft's HeadedModel (host API, not the mod): a model with a head part that head items follow. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HeadedModel {
    ModelPart getHead();
}
