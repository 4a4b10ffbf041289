/*
 * Registers the mod's items: three named items plus one spawn egg per entity type from EntityInit,
 * with the eggs built in the static block. Reading EntityInit.REGISTRY makes that class initialize
 * first, so all of its entity entries exist before the loop runs.
 */
package com.vallenex.dungeonsmod.init;

import com.vallenex.dungeonsmod.items.ItemBackPergamine;
import com.vallenex.dungeonsmod.items.ItemHomeGem;
import com.vallenex.dungeonsmod.items.ItemSunOverdrive;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ItemsInit {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "dungeonsmod");
    public static final RegistryObject<ItemHomeGem> HOME_GEM = REGISTRY.register("home_gem",
            () -> new ItemHomeGem("home_gem"));
    public static final RegistryObject<ItemBackPergamine> BACK_PERGAMINE = REGISTRY.register("back_pergamine",
            () -> new ItemBackPergamine("back_pergamine"));
    public static final RegistryObject<ItemSunOverdrive> SUN_OVERDRIVE = REGISTRY.register("sun_overdrive",
            () -> new ItemSunOverdrive("sun_overdrive"));
    public static final List<RegistryObject<SpawnEggItem>> SPAWN_EGGS = new ArrayList<>();

    static {
        // One spawn egg per registered entity, except the tiny iron slime.
        for (RegistryObject<? extends EntityType<?>> entityType : EntityInit.REGISTRY.getEntries()) {
            String path = entityType.getId().getPath();
            if (path.equals("tiny_iron_slime")) continue;
            // Each egg is named after its entity's path, so shark becomes shark_spawn_egg. The id
            // is captured per iteration, so each supplier keeps its own id.
            Identifier id = Identifier.fromNamespaceAndPath("dungeonsmod", path + "_spawn_egg");
            // entityType.get() sits inside the supplier, so the entity type is looked up only when
            // the item registry builds the egg, not while this loop runs.
            SPAWN_EGGS.add(REGISTRY.register(path + "_spawn_egg",
                    () -> new SpawnEggItem(new Item.Properties()
                            .setId(ResourceKey.create(Registries.ITEM, id))
                            .spawnEgg(entityType.get()))));
        }
    }
}
