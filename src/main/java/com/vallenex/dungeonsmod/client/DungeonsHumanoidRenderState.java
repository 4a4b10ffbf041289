/*
 * Humanoid render state with one extra resting flag for renderers to read.
 */
package com.vallenex.dungeonsmod.client;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public final class DungeonsHumanoidRenderState extends HumanoidRenderState
{
	public boolean resting;
}
