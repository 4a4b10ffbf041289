/* Stand-in for Minecraft's VillagerProfession (host API, not the mod): a villager job: its name, job-site tests, wanted items, work sound and trades per level. */
package net.minecraft.world.entity.npc.villager;

import com.google.common.collect.ImmutableSet;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(Component name, Predicate<Holder<?>> heldJobSite, Predicate<Holder<?>> acquirableJobSite,
        ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound,
        Int2ObjectMap<List<MerchantOffer>> trades) {
}
