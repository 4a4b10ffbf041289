/*
 * Item that links to the player's bed respawn point and, after a 100-tick charge, warps the player
 * there. On the server, use checks the respawn point and stores the link (isLinked, Dimension,
 * HomePos) in the stack's custom data through NativeItemData; finishUsingItem reads the link back
 * and warps. A per-stack cooldown in that same data, counted down by inventoryTick, blocks reuse
 * after a warp. A short player cooldown covers the charge itself.
 */
package com.vallenex.dungeonsmod.items;

import com.vallenex.dungeonsmod.util.Location;
import com.vallenex.dungeonsmod.util.TeleportHelper;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public final class ItemHomeGem extends ItemBase {
	/**
	 * 15m in ticks
	 */
	public static final int MAX_COOLDOWN = 15 * 60 * 20;

	public ItemHomeGem(final String name) {
		super(name, new Properties().stacksTo(1));
	}

	@Override
	public void inventoryTick(final ItemStack stack, final ServerLevel level, final Entity entity, final EquipmentSlot slot) {
		// Counts the stack's own cooldown down by one each tick while it is in an inventory; this
		// is separate from the player's item cooldowns.
		NativeItemData.tick(stack);
	}

	@Override
	public int getUseDuration(final ItemStack stack, final LivingEntity entity) {
		return 100;
	}

	@Override
	public ItemUseAnimation getUseAnimation(final ItemStack stack) {
		return ItemUseAnimation.BOW;
	}

	@Override
	public boolean isFoil(final ItemStack stack) {
		// Glints only while the last use found a valid bed link.
		return NativeItemData.read(stack).getBooleanOr("isLinked", false);
	}

	@Override
	public boolean isBarVisible(final ItemStack stack) {
		return NativeItemData.cooldown(stack) > 0;
	}

	@Override
	public int getBarWidth(final ItemStack stack) {
		// With 9000 of 18000 ticks left, the bar is round(6.5) = 7 of 13 pixels wide, and it fills
		// as the cooldown runs out.
		return NativeItemData.barWidth(stack, MAX_COOLDOWN);
	}

	@Override
	public boolean shouldCauseReequipAnimation(final ItemStack oldStack, final ItemStack newStack, final boolean slotChanged) {
		return false;
	}

	@Override
	public boolean releaseUsing(final ItemStack stack, final Level level, final LivingEntity entity, final int timeCharged) {
		if (entity instanceof final Player player && entity.getUseItem() == stack) {
				// Letting go before the charge ends clears the 100-tick player cooldown set in
				// use, so the gem can be tried again at once; the identity check skips any stack
				// other than the one being used.
				player.getCooldowns().removeCooldown(player.getCooldowns().getCooldownGroup(stack));
		}
		return false;
	}

	@Override
	public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
		if (player instanceof final ServerPlayer serverPlayer) {
			final ItemStack heldItem = player.getItemInHand(hand);
			final ServerPlayer.RespawnConfig config = serverPlayer.getRespawnConfig();
			final var tag = NativeItemData.read(heldItem);

			// With no respawn point, any earlier link is cleared and the use fails.
			if (config == null) {
				tag.putBoolean("isLinked", false);
				NativeItemData.write(heldItem, tag);
				return InteractionResult.FAIL;
			}

			final var data = config.respawnData();

			final ServerLevel respawnServerLevel = serverPlayer.level().getServer().getLevel(data.dimension());
			final BlockPos pos = data.pos();
			// The link is kept only if the dimension is loaded, the block at the saved position is
			// still a bed, and that bed has a free stand-up spot for the player's facing and yaw.
			if (respawnServerLevel == null || !(respawnServerLevel.getBlockState(pos).getBlock() instanceof AbstractBedBlock) || AbstractBedBlock.findStandUpPosition(serverPlayer.getType(), respawnServerLevel, pos, respawnServerLevel.getBlockState(pos).getValue(HorizontalDirectionalBlock.FACING), data.yaw()).isEmpty()) {
				tag.putBoolean("isLinked", false);
				NativeItemData.write(heldItem, tag);
				return InteractionResult.FAIL;
			}

			tag.putBoolean("isLinked", true);
			tag.putString("Dimension", data.dimension().identifier().toString());
			tag.putLong("HomePos", pos.asLong());
			NativeItemData.write(heldItem, tag);

			// The link is refreshed even while the stack is on cooldown; only the charge is
			// refused.
			if (NativeItemData.cooldown(heldItem) != 0) return InteractionResult.PASS;
			player.startUsingItem(hand);
			// Matches the 100-tick use duration, so another use can't begin during the charge.
			player.getCooldowns().addCooldown(heldItem, 100);
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
		if (entity instanceof final ServerPlayer player) {
			final var tag = NativeItemData.read(stack);
			// An empty or malformed Dimension parses to null, and the method returns here without
			// warping.
			final Identifier dimension = Identifier.tryParse(tag.getStringOr("Dimension", ""));
			if (dimension == null || !tag.getBooleanOr("isLinked", false)) return stack;
			if (TeleportHelper.warp(player, new Location(BlockPos.of(tag.getLongOr("HomePos", 0)), ResourceKey.create(Registries.DIMENSION, dimension)))) {
				// The long cooldown starts only when the warp reports success.
				NativeItemData.cooldown(stack, MAX_COOLDOWN);
			}
		}
		return stack;
	}

	@Override
	public void appendHoverText(final ItemStack stack, final TooltipContext context, final TooltipDisplay tooltipDisplay, final Consumer<Component> tooltipAdder, final TooltipFlag flag) {
		if (NativeItemData.read(stack).getBooleanOr("isLinked", false)) {
			tooltipAdder.accept(Component.literal("Linked"));
		}
		final int cd = NativeItemData.cooldown(stack);
		// Converts ticks to time: 1250 ticks gives 1250 / 1200 = 1 minute and (1250 / 20) % 60 = 2
		// seconds.
		tooltipAdder.accept(Component.literal("Cooldown: " + (cd / 1200) + " minutes " + ((cd / 20) % 60) + " seconds"));
	}
}
