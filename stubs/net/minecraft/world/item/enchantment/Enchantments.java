/* Stand-in for Minecraft's Enchantments (host API, not the mod): keys of the vanilla enchantments, and their registration into a server's registry. */
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> FEATHER_FALLING = key("feather_falling");
    public static final ResourceKey<Enchantment> RESPIRATION = key("respiration");
    public static final ResourceKey<Enchantment> DEPTH_STRIDER = key("depth_strider");
    public static final ResourceKey<Enchantment> THORNS = key("thorns");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> LOOTING = key("looting");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");

    private Enchantments() {}

    /** Registers each enchantment above with its vanilla maximum level. */
    public static void bootstrap(Registry<Enchantment> registry) {
        register(registry, PROTECTION, 4);
        register(registry, FEATHER_FALLING, 4);
        register(registry, RESPIRATION, 3);
        register(registry, DEPTH_STRIDER, 3);
        register(registry, THORNS, 3);
        register(registry, SHARPNESS, 5);
        register(registry, LOOTING, 3);
        register(registry, UNBREAKING, 3);
    }

    private static void register(Registry<Enchantment> registry, ResourceKey<Enchantment> key, int maxLevel) {
        Identifier id = key.identifier();
        // This stub keeps only a description and maximum level, whereas Minecraft's enchantment
        // definitions also carry weight, costs, supported items, slots and effects.
        registry.register(key, new Enchantment(Component.translatable("enchantment." + id.getNamespace() + "." + id.getPath()), maxLevel));
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace(name));
    }
}
