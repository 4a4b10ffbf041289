/* Stand-in for Minecraft's ItemCost (host API, not the mod): a count of one item a trade asks for. */
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemCost(Item item, int count) {
    /** The item as a one-item stack and the count apart, so a cost of zero keeps its item. */
    public static final Codec<ItemCost> CODEC = CompoundTag.CODEC.xmap(
            tag -> new ItemCost(tag.read("item", ItemStack.CODEC).orElse(ItemStack.EMPTY).getItem(), tag.getIntOr("count", 1)), cost -> {
        CompoundTag tag = new CompoundTag();
        tag.store("item", ItemStack.CODEC, new ItemStack(cost.item()));
        tag.putInt("count", cost.count());
        return tag;
    });

    public ItemCost(Item item) {
        this(item, 1);
    }

    /** The cost shown as a stack. */
    public ItemStack itemStack() {
        return new ItemStack(item, count);
    }

    /** Whether the offered stack is this item (the count is checked separately). */
    public boolean test(ItemStack stack) {
        return stack.is(item);
    }
}
