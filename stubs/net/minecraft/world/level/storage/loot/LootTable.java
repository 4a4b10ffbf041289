/* Stand-in for Minecraft's LootTable (host API, not the mod): pools read from data/<ns>/loot_table/<path>.json, rolled plainly: rolls, weighted item (or empty) entries, set_count. */
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LootTable {
    /** A table that rolls nothing, for keys with no file. */
    public static final LootTable EMPTY = new LootTable(List.of());

    private final List<?> pools;

    private LootTable(List<?> pools) {
        this.pools = pools;
    }

    /** A table from its parsed JSON object ({"pools": [...]}). */
    public static LootTable fromJson(Map<?, ?> json) {
        Object pools = json.get("pools");
        return new LootTable(pools instanceof List<?> list ? list : List.of());
    }

    /**
     * Each pool draws its number of rolls; each roll picks one entry by weight (default 1). An item
     * entry gives its item, counted by its set_count functions; an empty entry gives nothing.
     */
    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (Object poolObject : pools) {
            Map<?, ?> pool = (Map<?, ?>) poolObject;
            List<?> entries = pool.get("entries") instanceof List<?> list ? list : List.of();
            int rolls = number(pool.get("rolls"), random, 1);
            int total = 0;
            for (Object entry : entries) total += weight(entry);
            for (int roll = 0; roll < rolls && total > 0; roll++) {
                int pick = random.nextInt(total);
                for (Object entryObject : entries) {
                    pick -= weight(entryObject);
                    if (pick >= 0) continue;
                    Map<?, ?> entry = (Map<?, ?>) entryObject;
                    if (String.valueOf(entry.get("type")).endsWith("item")) {
                        int count = 1;
                        if (entry.get("functions") instanceof List<?> functions)
                            for (Object function : functions)
                                if (function instanceof Map<?, ?> f && String.valueOf(f.get("function")).endsWith("set_count"))
                                    count = number(f.get("count"), random, 1);
                        ItemStack stack = new ItemStack(item(Identifier.parse((String) entry.get("name"))));
                        if (count > 0 && !stack.isEmpty()) {
                            stack.setCount(count);
                            items.add(stack);
                        }
                    }
                    break;
                }
            }
        }
        return items;
    }

    /** The registered item of that name, or air. */
    private static Item item(Identifier id) {
        Item air = Items.AIR;
        return BuiltInRegistries.ITEM.get(ResourceKey.create(Registries.ITEM, id)).map(Holder::value).orElse(air);
    }

    private static int weight(Object entry) {
        return entry instanceof Map<?, ?> map ? number(map.get("weight"), null, 1) : 0;
    }

    /** A plain number, or a uniform {"min", "max"} drawn with the random. */
    private static int number(Object value, RandomSource random, int fallback) {
        if (value instanceof Number n) return (int) Math.floor(n.doubleValue());
        if (value instanceof Map<?, ?> range && range.get("min") instanceof Number min && range.get("max") instanceof Number max) {
            int lo = (int) Math.floor(min.doubleValue());
            int hi = (int) Math.floor(max.doubleValue());
            return hi <= lo ? lo : lo + random.nextInt(hi - lo + 1);
        }
        return fallback;
    }
}
