/* Stand-in for Minecraft's BaseContainerBlockEntity (host API, not the mod): a block entity holding a fixed number of item slots. */
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Item slots are only read from saved data here and never written back, unlike Minecraft, where
 * container block entities also save their items.
 */
public abstract class BaseContainerBlockEntity extends BlockEntity {
    private final List<ItemStack> items = new ArrayList<>();

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state);
        for (int i = 0; i < size; i++) items.add(ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.size(); }

    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /** "Items": compounds of "Slot", "id" and "count"; unknown items are left out. */
    @Override
    protected void loadAdditional(CompoundTag tag) {
        ListTag list = tag.getListOrEmpty("Items");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompoundOrEmpty(i);
            int slot = entry.getIntOr("Slot", -1);
            Item air = Items.AIR;
            Item item = BuiltInRegistries.ITEM.get(ResourceKey.create(Registries.ITEM, Identifier.parse(entry.getStringOr("id", "minecraft:air")))).map(Holder::value).orElse(air);
            if (slot >= 0 && slot < items.size()) items.set(slot, new ItemStack(item, entry.getIntOr("count", entry.getIntOr("Count", 1))));
        }
    }

    public boolean isEmpty() {
        for (ItemStack stack : items) if (!stack.isEmpty()) return false;
        return true;
    }
}
