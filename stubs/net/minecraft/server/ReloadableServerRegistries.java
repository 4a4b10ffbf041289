/* Stand-in for Minecraft's ReloadableServerRegistries (host API, not the mod): the server's loot tables, read from the classpath by key. */
package net.minecraft.server;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static final class Holder {
        private final ResourceManager resources;
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        Holder(ResourceManager resources) {
            this.resources = resources;
        }

        /** The table at data/<ns>/loot_table/<path>.json, or LootTable.EMPTY when there is no such file. */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // Tables are read on first request and cached for the holder's lifetime, while
            // Minecraft reads all loot tables when data packs load.
            return lootTables.computeIfAbsent(key, k -> {
                Identifier file = Identifier.fromNamespaceAndPath(k.identifier().getNamespace(), "loot_table/" + k.identifier().getPath() + ".json");
                return resources.getResource(file).map(resource -> {
                    try (Reader reader = resource.openAsReader()) {
                        return LootTable.fromJson(new Gson().fromJson(reader, Map.class));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }).orElse(LootTable.EMPTY);
            });
        }
    }
}
