/* Stand-in for Minecraft's Enchantment (host API, not the mod): an enchantment in the data registry; what it does is keyed by its registry key in EnchantmentHelper. */
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int maxLevel) {
}
