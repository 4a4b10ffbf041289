/* Stand-in for Minecraft's CreativeModeTabs (host API, not the mod): keys of the vanilla creative tabs. */
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");

    private CreativeModeTabs() {}

    /** Every tab, in display order; the client builds each one's contents in turn. */
    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return List.of(TOOLS_AND_UTILITIES, SPAWN_EGGS);
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name));
    }
}
