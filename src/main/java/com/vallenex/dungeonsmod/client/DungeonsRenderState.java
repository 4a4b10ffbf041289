/*
 * Per-frame snapshot a renderer reads for these mobs: partial tick, health, fire and crouch flags,
 * attack timing and a phase that starts at 1. It also holds one item render state, built once per
 * instance and never replaced.
 */
package com.vallenex.dungeonsmod.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

public class DungeonsRenderState extends LivingEntityRenderState
{
	public float				partialTick;
	public int					phase		= 1;
	public int					fireArmor;
	public float				health;
	public float				maxHealth;
	public boolean				onFire;
	public boolean				haveSugar;
	public final ItemStackRenderState	sugarItem	= new ItemStackRenderState();
	public float				attackTime;
	public boolean isCrouching, finisherAttacking;
}
