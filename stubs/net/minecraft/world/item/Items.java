/* Stand-in for Minecraft's Items (host API, not the mod): the vanilla items the mod and its dungeons name, registered in BuiltInRegistries.ITEM with their item tags. */
package net.minecraft.world.item;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", p -> p);
    public static final Item COAL = register("coal", p -> p);
    public static final Item COMPASS = register("compass", p -> p);
    public static final Item EMERALD = register("emerald", p -> p);
    public static final Item SUGAR = register("sugar", p -> p);
    public static final Item POPPY = register("poppy", p -> p);
    public static final Item IRON_INGOT = register("iron_ingot", p -> p);
    public static final Item IRON_BLOCK = register("iron_block", p -> new BlockItem(Blocks.IRON_BLOCK, p), p -> p);
    // Named by the mod's loot tables (data/dungeonsmod/loot_table/*.json).
    public static final Item GOLD_BLOCK = register("gold_block", p -> new BlockItem(Blocks.GOLD_BLOCK, p), p -> p);
    public static final Item REDSTONE_BLOCK = register("redstone_block", p -> new BlockItem(Blocks.REDSTONE_BLOCK, p), p -> p);
    public static final Item CHEST = register("chest", p -> new BlockItem(Blocks.CHEST, p), p -> p);
    public static final Item BLAZE_ROD = register("blaze_rod", p -> p);
    public static final Item COD = register("cod", p -> p.component(DataComponents.FOOD, new FoodProperties(2, 0.1F, false)));
    public static final Item INK_SAC = register("ink_sac", p -> p);
    public static final Item SLIME_BALL = register("slime_ball", p -> p);
    public static final Item SUNFLOWER = register("sunflower", p -> p);
    public static final Item WRITTEN_BOOK = register("written_book", p -> p.stacksTo(16));
    public static final Item SPLASH_POTION = register("splash_potion", p -> p.stacksTo(1));
    /**
     * Unlike Minecraft's elytra, which has 432 durability and equips to the chest slot, this is a
     * plain item that only stacks to one.
     */
    public static final Item ELYTRA = register("elytra", p -> p.stacksTo(1));
    public static final Item FILLED_MAP = register("filled_map", MapItem::new, p -> p);
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", p -> p.durability(64));
    /**
     * Tools and weapons here carry only durability and a tag, without Minecraft's attack damage
     * and speed modifiers or tool component.
     */
    public static final Item STONE_SWORD = register("stone_sword", p -> p.durability(131), ItemTags.SWORDS);
    public static final Item GOLDEN_HOE = register("golden_hoe", p -> p.durability(32), ItemTags.HOES);
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", p -> p.durability(32), ItemTags.PICKAXES);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", p -> p.durability(250).repairable(IRON_INGOT), ItemTags.PICKAXES);
    public static final Item IRON_HELMET = ironArmor("iron_helmet", EquipmentSlot.HEAD, 165, 2, ItemTags.HEAD_ARMOR);
    public static final Item IRON_CHESTPLATE = ironArmor("iron_chestplate", EquipmentSlot.CHEST, 240, 6, ItemTags.CHEST_ARMOR);
    public static final Item IRON_LEGGINGS = ironArmor("iron_leggings", EquipmentSlot.LEGS, 225, 5, ItemTags.LEG_ARMOR);
    public static final Item IRON_BOOTS = ironArmor("iron_boots", EquipmentSlot.FEET, 195, 2, ItemTags.FOOT_ARMOR);

    private Items() {}

    /** Iron armour for the slot, worn with the iron look and giving armour points while worn. */
    private static Item ironArmor(String name, EquipmentSlot slot, int durability, int armor, TagKey<Item> tag) {
        return register(name, p -> p.durability(durability).repairable(IRON_INGOT)
                .component(DataComponents.EQUIPPABLE, new Equippable(slot, Optional.of(EquipmentAssets.IRON)))
                .component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(Attributes.ARMOR, armor, slot)))), tag);
    }

    @SafeVarargs
    private static Item register(String name, Function<Item.Properties, Item.Properties> properties, TagKey<Item>... tags) {
        return register(name, Item::new, properties, tags);
    }

    @SafeVarargs
    private static Item register(String name, Function<Item.Properties, Item> factory, Function<Item.Properties, Item.Properties> properties, TagKey<Item>... tags) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = factory.apply(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        Holder<Item> holder = BuiltInRegistries.ITEM.register(item.getId(), item);
        for (TagKey<Item> tag : tags) BuiltInRegistries.ITEM.bindTag(tag, holder);
        return item;
    }
}
