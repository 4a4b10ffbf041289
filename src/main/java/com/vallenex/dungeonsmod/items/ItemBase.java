/*
 * Base for the mod's items that binds each item's properties to the id dungeonsmod:name before the
 * Item is built; the one-argument form uses default properties.
 */
package com.vallenex.dungeonsmod.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ItemBase extends Item {
	public ItemBase(final String name) {
		this(name, new Properties());
	}

	public ItemBase(final String name, final Properties properties) {
		super(properties.setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dungeonsmod", name))));
    }
}
