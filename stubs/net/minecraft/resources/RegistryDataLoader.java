/* Stand-in for Minecraft's RegistryDataLoader (host API, not the mod): builds a server's RegistryAccess: the built-in registries, the vanilla data entries, and data/<ns>/<registry>/*.json from the classpath. */
package net.minecraft.resources;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.decoration.painting.PaintingVariants;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biomes;

public final class RegistryDataLoader {
    private RegistryDataLoader() {
    }

    /**
     * Built-in registries are shared as they are; data registries are new per call, filled with the
     * vanilla entries and then with every data/<ns>/damage_type/<name>.json ("message_id",
     * "exhaustion") and data/<ns>/tags/damage_type/<tag>.json ("values") the resources hold.
     */
    public static RegistryAccess load(ResourceManager resources) {
        RegistryAccess access = new RegistryAccess();
        access.add(BuiltInRegistries.ENTITY_TYPE);
        access.add(BuiltInRegistries.ITEM);
        access.add(BuiltInRegistries.VILLAGER_PROFESSION);
        Registry<DamageType> damageTypes = access.lookupOrCreate(Registries.DAMAGE_TYPE);
        DamageTypes.bootstrap(damageTypes);
        Biomes.bootstrap(access.lookupOrCreate(Registries.BIOME));
        Enchantments.bootstrap(access.lookupOrCreate(Registries.ENCHANTMENT));
        Potions.bootstrap(access.lookupOrCreate(Registries.POTION));
        PaintingVariants.bootstrap(access.lookupOrCreate(Registries.PAINTING_VARIANT));
        WorldClocks.bootstrap(access.lookupOrCreate(Registries.WORLD_CLOCK));
        // Only damage types and their tags are read from the resources; the other registries made
        // above hold their bootstrap entries alone, while Minecraft also reads data-pack files for
        // its data-driven registries.
        try {
            for (Map.Entry<Identifier, Resource> file : resources.listResources("damage_type", id -> id.getPath().endsWith(".json")).entrySet()) {
                Map<?, ?> json = read(file.getValue());
                // A missing exhaustion becomes 0 here and scaling or effects are never read, while
                // Minecraft's damage type codec requires exhaustion and scaling.
                Object exhaustion = json.get("exhaustion");
                damageTypes.register(ResourceKey.create(Registries.DAMAGE_TYPE, strip(file.getKey(), "damage_type/")),
                        new DamageType((String) json.get("message_id"), exhaustion == null ? 0.0F : ((Number) exhaustion).floatValue()));
            }
            for (Map.Entry<Identifier, Resource> file : resources.listResources("tags/damage_type", id -> id.getPath().endsWith(".json")).entrySet()) {
                TagKey<DamageType> tag = TagKey.create(Registries.DAMAGE_TYPE, strip(file.getKey(), "tags/damage_type/"));
                for (Object value : (List<?>) read(file.getValue()).get("values")) {
                    // An entry is an id or {"id", "required"}; entries naming other tags ("#...") are not followed.
                    String id = value instanceof Map<?, ?> entry ? (String) entry.get("id") : (String) value;
                    if (id.startsWith("#")) continue;
                    // An id missing from the registry is skipped silently even when marked
                    // required, while Minecraft reports such a tag as failing to load.
                    damageTypes.get(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.parse(id))).ifPresent(holder -> damageTypes.bindTag(tag, holder));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return access;
    }

    private static Map<?, ?> read(Resource resource) throws IOException {
        try (Reader reader = resource.openAsReader()) {
            return new Gson().fromJson(reader, Map.class);
        }
    }

    /** ns:dir/name.json -> ns:name */
    private static Identifier strip(Identifier file, String dir) {
        String path = file.getPath();
        return Identifier.fromNamespaceAndPath(file.getNamespace(), path.substring(dir.length(), path.length() - ".json".length()));
    }
}
