/* Stand-in for Minecraft's ConsumeItemTrigger (host API, not the mod): fired when a player uses up an item; passes it to that player's listeners (advancement criteria). */
package net.minecraft.advancements.triggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    private final Map<UUID, List<Consumer<ItemStack>>> listeners = new HashMap<>();

    /** Adds a criterion listener for this player. */
    public void addPlayerListener(ServerPlayer player, Consumer<ItemStack> listener) {
        listeners.computeIfAbsent(player.getUUID(), uuid -> new ArrayList<>()).add(listener);
    }

    public void trigger(ServerPlayer player, ItemStack stack) {
        for (Consumer<ItemStack> listener : listeners.getOrDefault(player.getUUID(), List.of())) listener.accept(stack);
    }
}
