/* Stand-in for Minecraft's Potions (host API, not the mod): puts the vanilla potions into a server's potion registry. */
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Potions {
    /**
     * Minecraft registers further potions not named here, among them luck, slow_falling and
     * turtle_master.
     */
    private static final String[] NAMES = {"water", "mundane", "thick", "awkward", "night_vision", "long_night_vision",
            "invisibility", "long_invisibility", "leaping", "long_leaping", "strong_leaping", "fire_resistance",
            "long_fire_resistance", "swiftness", "long_swiftness", "strong_swiftness", "slowness", "long_slowness",
            "strong_slowness", "water_breathing", "long_water_breathing", "healing", "strong_healing", "harming",
            "strong_harming", "poison", "long_poison", "strong_poison", "regeneration", "long_regeneration",
            "strong_regeneration", "strength", "long_strength", "strong_strength", "weakness", "long_weakness"};

    private Potions() {}

    /** Registers every vanilla potion under minecraft:<name>. */
    public static void bootstrap(Registry<Potion> registry) {
        for (String name : NAMES) {
            registry.register(ResourceKey.create(Registries.POTION, Identifier.withDefaultNamespace(name)), new Potion(name));
        }
    }
}
