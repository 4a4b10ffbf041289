/*
 * Client-only check that is true while the attack key is held down and the crosshair's current hit
 * result is an entity.
 */
package com.vallenex.dungeonsmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.HitResult;

public final class IronSlimeClientMining
{
	private IronSlimeClientMining()
	{
	}

	public static boolean isMining()
	{
		Minecraft minecraft = Minecraft.getInstance();
		return minecraft.options.keyAttack.isDown() && minecraft.hitResult != null && minecraft.hitResult.getType() == HitResult.Type.ENTITY;
	}
}
