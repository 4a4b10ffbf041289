/*
 * Shared base for the mod's mob renderers that use DungeonsRenderState. It supplies that state
 * object and, on each extraction, copies the entity's swing, crouch, fire and health values plus
 * per-boss flags into it, so models and layers read the state rather than the entity. Subclasses
 * call super.extractRenderState first and then adjust the filled state.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.EntityAnthermite;
import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class DungeonsMobRenderer<T extends Mob, M extends EntityModel<DungeonsRenderState>> extends MobRenderer<T, DungeonsRenderState, M> {

	protected DungeonsMobRenderer(EntityRendererProvider.Context pContext, M pModel, float pShadowRadius) {
		super(pContext, pModel, pShadowRadius);
	}

	@Override
	public DungeonsRenderState createRenderState() {
		return new DungeonsRenderState();
	}

	@Override
	public void extractRenderState(T entity, DungeonsRenderState state, float partialTick) {
		// Vanilla fields are filled first; subclass overrides rely on them, for example ageInTicks
		// in RenderAnthermite.
		super.extractRenderState(entity, state, partialTick);
        state.partialTick = partialTick;
        state.attackTime = entity.getSwingAnimation(partialTick);
        state.isCrouching = entity.isShiftKeyDown();
        state.onFire = entity.isOnFire();
        state.health = entity.getHealth();
        state.maxHealth = entity.getMaxHealth();
        // Each boss-specific field falls back to a neutral value for any other entity type: false,
        // phase 1, fire armor 0.
        state.finisherAttacking = entity instanceof EntityCrawler crawler && crawler.isFinisherAttacking();
        state.phase = entity instanceof EntityIronSlime slime ? slime.getPhase() : 1;
        state.fireArmor = entity instanceof EntityDeserted deserted ? deserted.getFireArmor() : 0;
        state.haveSugar = entity instanceof EntityAnthermite anthermite&&anthermite.haveSugar();
        // The sugar slot is updated on every extraction, with the empty stack when haveSugar is
        // false, so the main-hand item resolves in the third-person left-hand context only while
        // carrying sugar.
        this.itemModelResolver.updateForLiving(state.sugarItem, state.haveSugar?entity.getMainHandItem():ItemStack.EMPTY, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
	}

}
