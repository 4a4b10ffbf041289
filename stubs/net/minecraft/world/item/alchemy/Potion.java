/* Stand-in for Minecraft's Potion (host API, not the mod): a potion kind in the data registry, known by its name. */
package net.minecraft.world.item.alchemy;

public record Potion(String name) {
}
