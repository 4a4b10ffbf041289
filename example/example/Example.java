/*
 * Runnable example: boots dungeonsmod through the stand-in Forge loader (stubs/) as a dedicated
 * server or as a client, runs a server over a world folder for a few ticks, prints what the mod
 * registered and stops the server.
 * Usage: mvn exec:java -Dexec.args="server|client [gameDir]" (gameDir defaults to a temp folder).
 */
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        // Anything but "server" or "client" as the first argument, or no argument at all, ends the
        // run with exit status 2 before anything loads; arguments after the second are ignored.
        if (args.length < 1 || !(args[0].equals("server") || args[0].equals("client"))) {
            System.err.println("usage: Example server|client [gameDir]");
            System.exit(2);
        }
        // Only "client" picks the client side; the check above leaves "server" as the one other
        // case.
        Dist dist = args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Path gameDir = args.length > 1 ? Path.of(args[1]) : Files.createTempDirectory("dungeonsmod-");
        // This is needed when a user names a folder that does not exist yet; it does nothing for
        // an existing folder, such as the temp folder just made.
        Files.createDirectories(gameDir);

        // Loading has to come first, because every registry listing below reads what the mod
        // registered during this call.
        ModLoader.LoadedMod loaded = ModLoader.load(dist, gameDir);
        System.out.println("Loaded dungeonsmod as " + dist + " in " + gameDir.toAbsolutePath());
        System.out.println("Config files: " + loaded.configs().stream().map(c -> loaded.configFile(c).toString()).toList());
        print("Entity types", names(BuiltInRegistries.ENTITY_TYPE));
        print("Items", names(BuiltInRegistries.ITEM));
        print("Villager professions", names(BuiltInRegistries.VILLAGER_PROFESSION));
        print("Biome modifier serializers", names(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS));
        // Spawn entries and renderer keys hold EntityType objects, so this map turns them back
        // into registry ids for printing; a type missing from the map prints as "null".
        Map<EntityType<?>, String> typeNames = BuiltInRegistries.ENTITY_TYPE.listElements()
                .collect(Collectors.toMap(h -> h.value(), h -> h.key().identifier().toString()));
        System.out.println("Natural spawns per biome:");
        loaded.biomes().listElements().forEach(biome -> {
            // The natural spawn attribute is resolved through the overlay modifier and cast to
            // MobSpawnSettings, so its mobs can be read per category.
            MobSpawnSettings spawns = (MobSpawnSettings) biome.value().getAttributes().get(EnvironmentAttributes.NATURAL_MOB_SPAWNS)
                    .cast(MobSpawnSettingsModifier.overlay());
            StringBuilder line = new StringBuilder();
            // Categories go in MobCategory order and each entry prints as " id wWEIGHT MIN-MAX";
            // for example, weight 100 with counts 4 to 4 gives " minecraft:zombie w100 4-4".
            for (MobCategory category : MobCategory.values())
                for (MobSpawnSettings.SpawnerData data : spawns.getMobs(category))
                    line.append(' ').append(typeNames.get(data.type())).append(" w").append(data.weight())
                            .append(' ').append(data.minCount()).append('-').append(data.maxCount());
            // A biome with no entries in any category prints " (none)" instead of an empty tail.
            System.out.println("  " + biome.key().identifier() + ":" + (line.isEmpty() ? " (none)" : line));
        });
        // Renderers and creative tabs are listed only for the client side.
        if (dist == Dist.CLIENT) {
            print("Entity renderers", loaded.renderers().keySet().stream().map(type -> typeNames.get(type)).toList());
            loaded.creativeTabs().forEach((tab, stacks) -> print("Creative tab " + tab.identifier(),
                    stacks.stream().map(ItemStack::getItem).map(item -> item.getId().identifier().toString()).toList()));
        }

        // The server keeps its world in a "world" subfolder of gameDir.
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        for (int i = 0; i < 20; i++) server.tickServer();
        System.out.println("Ran 20 server ticks");
        server.stopServer();
        System.out.println("Server stopped");
        // System.exit ends the JVM at once, so no thread that is still running can keep the
        // process alive after the server stops.
        System.exit(0);
    }

    /**
     * Only ids in the dungeonsmod namespace are kept, so vanilla entries stay out of every
     * listing; the order follows listElements.
     */
    private static List<String> names(Registry<?> registry) {
        return registry.listElements().map(h -> h.key().identifier().toString()).filter(id -> id.startsWith("dungeonsmod:")).toList();
    }

    private static void print(String title, List<String> names) {
        // An empty list prints as "Title (0): " with nothing after the colon.
        System.out.println(title + " (" + names.size() + "): " + String.join(", ", names));
    }
}
