/* Stand-in for Minecraft's RandomizableContainerBlockEntity (host API, not the mod): a container that may hold a loot table and seed, rolled into its slots the first time its items are read or set. */
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state, size);
    }

    public ResourceKey<LootTable> getLootTable() { return lootTable; }

    public void setLootTable(ResourceKey<LootTable> lootTable) { this.lootTable = lootTable; }

    public long getLootTableSeed() { return lootTableSeed; }

    public void setLootTableSeed(long seed) { this.lootTableSeed = seed; }

    /** "LootTable" and "LootTableSeed" when the saved container has a table, else its items. */
    @Override
    protected void loadAdditional(CompoundTag tag) {
        Optional<String> table = tag.getString("LootTable");
        if (table.isPresent()) {
            lootTable = ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(table.get()));
            lootTableSeed = tag.getLongOr("LootTableSeed", 0L);
        } else {
            super.loadAdditional(tag);
        }
    }

    /** On a server, rolls the pending table with its seed into random empty slots and forgets the table. */
    public void unpackLootTable() {
        if (lootTable == null || level == null || level.getServer() == null) return;
        LootTable table = level.getServer().reloadableRegistries().getLootTable(lootTable);
        lootTable = null;
        RandomSource random = RandomSource.create(lootTableSeed);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < getContainerSize(); i++) if (super.getItem(i).isEmpty()) empty.add(i);
        for (ItemStack stack : table.getRandomItems(random)) {
            if (empty.isEmpty()) break;
            super.setItem(empty.remove(random.nextInt(empty.size())), stack);
        }
    }

    @Override
    public ItemStack getItem(int slot) {
        unpackLootTable();
        return super.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        unpackLootTable();
        super.setItem(slot, stack);
    }

    @Override
    public boolean isEmpty() {
        unpackLootTable();
        return super.isEmpty();
    }
}
