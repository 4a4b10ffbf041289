/* Stand-in for Minecraft's ConsumeItemTrigger (host API, not the mod): fired when a player uses up an item; the stand-in has no advancements to award, so nothing follows. */
package net.minecraft.advancements.triggers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    public void trigger(ServerPlayer player, ItemStack stack) {
    }
}
