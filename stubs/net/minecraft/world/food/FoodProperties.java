/* Stand-in for Minecraft's FoodProperties (host API, not the mod): marks an item as food, with the hunger and saturation it restores. */
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
