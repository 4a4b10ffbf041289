/* Stand-in for Minecraft's ItemCost (host API, not the mod): a count of one item a trade asks for. */
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ItemCost(Item item, int count) {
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
