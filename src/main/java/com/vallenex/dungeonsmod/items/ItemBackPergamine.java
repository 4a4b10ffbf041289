/*
 * Makes a one-use item. A right click starts use, and after a single tick the server fires the
 * consume-item advancement trigger, then takes one from the stack unless the player is in
 * creative, and passes the player to TeleportHelper.goBack.
 */
package com.vallenex.dungeonsmod.items;

import com.vallenex.dungeonsmod.util.TeleportHelper;

import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ItemBackPergamine extends ItemBase {
	public ItemBackPergamine(final String name) {
		super(name);
	}

	@Override
	public int getUseDuration(final ItemStack stack, final LivingEntity entity) {
		// One tick, so finishUsingItem runs almost at once after the click.
		return 1;
	}

	@Override
	public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
		player.startUsingItem(hand);
		return InteractionResult.SUCCESS;
	}

	@Override
	public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
		if (entity instanceof final ServerPlayer player) {
			CriteriaTriggers.CONSUME_ITEM.trigger(player, stack);
			if (!player.isCreative()) stack.shrink(1);

			TeleportHelper.goBack(player);
		}
		return stack;
	}
}
