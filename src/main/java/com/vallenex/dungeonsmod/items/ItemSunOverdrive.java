/*
 * Item that, after a 200-tick charge, moves the overworld clock forward by 10 minutes of ticks and
 * then locks itself for 2 hours. The lock is a per-stack cooldown kept by NativeItemData and
 * counted down by inventoryTick. A 200-tick player cooldown set in use covers the charge and is
 * lifted again if the player lets go early.
 */
package com.vallenex.dungeonsmod.items;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class ItemSunOverdrive extends ItemBase {
	/**
	 * 120m in ticks
	 */
	public static final int MAX_COOLDOWN = 2 * 60 * 60 * 20;

	public ItemSunOverdrive(final String name) {
		super(name, new Properties().stacksTo(1));
	}

	@Override
	public void inventoryTick(final ItemStack stack, final ServerLevel level, final Entity entity, final EquipmentSlot slot) {
		NativeItemData.tick(stack);
	}

	@Override
	public int getUseDuration(final ItemStack stack, final LivingEntity entity) {
		return 200;
	}

	@Override
	public ItemUseAnimation getUseAnimation(final ItemStack stack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public boolean isBarVisible(final ItemStack stack) {
		// Shown only while the stack's own cooldown is above zero.
		return NativeItemData.cooldown(stack) > 0;
	}

	@Override
	public int getBarWidth(final ItemStack stack) {
		// With 72000 of 144000 ticks left, the bar is round(6.5) = 7 of 13 pixels.
		return NativeItemData.barWidth(stack, MAX_COOLDOWN);
	}

	@Override
	public boolean shouldCauseReequipAnimation(final ItemStack oldStack, final ItemStack newStack, final boolean slotChanged) {
		return false;
	}

	@Override
	public boolean releaseUsing(final ItemStack stack, final Level level, final LivingEntity entity, final int timeCharged) {
		if (entity instanceof final Player player && entity.getUseItem() == stack) {
				// Releasing early lifts the charge cooldown so the item can be retried at once.
				player.getCooldowns().removeCooldown(player.getCooldowns().getCooldownGroup(stack));
		}
		return false;
	}

	@Override
	public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
		final ItemStack heldItem = player.getItemInHand(hand);
		// Checked on both sides, so neither side starts a charge while the stack is locked.
		if (NativeItemData.cooldown(heldItem) != 0) return InteractionResult.PASS;
		player.startUsingItem(hand);
		if (!level.isClientSide()) {
			// Only the server sets the player cooldown, and its length equals the use duration.
			player.getCooldowns().addCooldown(heldItem, 200);
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * 10 minutes in ticks
	 */
	private static final int OV_DURATION = 10 * 60 * 20;

	@Override
	public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
		if (level instanceof final ServerLevel serverLevel) {
			// Always the overworld, whatever level the item was used in.
			final ServerLevel overworld = serverLevel.getServer().overworld();
			final var clock = overworld.registryAccess()
					.lookupOrThrow(Registries.WORLD_CLOCK)
					.getOrThrow(WorldClocks.OVERWORLD);
			// OV_DURATION adds 10 * 60 * 20 = 12000 ticks to that clock.
			overworld.clockManager().addTicks(clock, OV_DURATION);

			// Sets the lock to 144000 ticks, which use, the bar and the tooltip all read.
			NativeItemData.cooldown(stack, MAX_COOLDOWN);
		}
		return stack;
	}

	@Override
	public void appendHoverText(final ItemStack stack, final TooltipContext context, final TooltipDisplay tooltipDisplay, final Consumer<Component> tooltipAdder, final TooltipFlag flag) {
		final int cd = NativeItemData.cooldown(stack);
		// At full cooldown this shows 144000 / 1200 = 120 minutes and (144000 / 20) % 60 = 0
		// seconds.
		tooltipAdder.accept(Component.literal("Cooldown: " + (cd / 1200) + " minutes " + ((cd / 20) % 60) + " seconds"));
	}
}
