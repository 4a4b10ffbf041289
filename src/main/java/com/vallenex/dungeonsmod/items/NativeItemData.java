/*
 * Keeps the mod's per-stack data in a dungeonsmod compound inside the stack's custom data
 * component, with helpers for an integer cooldown stored under the cooldown key.
 */
package com.vallenex.dungeonsmod.items;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class NativeItemData {
	private static final String ROOT = "dungeonsmod";
	private static final String COOLDOWN = "cooldown";

	public static CompoundTag read(final ItemStack stack) {
		// A missing component or compound gives an empty tag; edits to the returned tag take
		// effect only once it is passed to write.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompoundOrEmpty(ROOT);
	}

	public static void write(final ItemStack stack, final CompoundTag data) {
		// The whole custom data tag is rebuilt, so keys outside dungeonsmod are kept.
		final CompoundTag stackTag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		stackTag.put(ROOT, data.copy());
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(stackTag));
	}

	public static int cooldown(final ItemStack stack) {
		return read(stack).getIntOr(COOLDOWN, 0);
	}

	public static void tick(final ItemStack stack) {
		final var tag = read(stack);
		final int cooldown = tag.getIntOr(COOLDOWN, 0);
		// Stops at zero and writes only when the value changes.
		if (cooldown > 0) {
			tag.putInt(COOLDOWN, cooldown - 1);
			write(stack, tag);
		}
	}

	public static void cooldown(final ItemStack stack, final int value) {
		final var tag = read(stack);
		tag.putInt(COOLDOWN, value);
		write(stack, tag);
	}

	public static int barWidth(final ItemStack stack, final int maxCooldown) {
		// Bar pixels run from 0 to 13 and grow as the cooldown falls; the clamp pins a cooldown
		// above maxCooldown at 0.
		return Math.clamp(Math.round(13.0F - cooldown(stack) * 13.0F / maxCooldown), 0, 13);
	}
}
