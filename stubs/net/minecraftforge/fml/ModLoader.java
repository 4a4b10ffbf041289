/* Stand-in for Forge's ModLoader (host API, not the mod): boots the @Mod class for a side and game folder as Forge does at game start; tests boot through load(). */
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Boots only the one class named by MOD_CLASS and posts all of its setup events within a single
 * call, whereas Forge discovers mods from their metadata files.
 */
public final class ModLoader {
    public static final String MOD_CLASS = "com.vallenex.dungeonsmod.DungeonsMod";
    private static final String MOD_PACKAGE = "com/vallenex/dungeonsmod";

    private ModLoader() {
    }

    /**
     * Boots the mod for the side with gameDir as the game folder (config/ lives there). A later
     * boot in the same JVM first drops every listener on the global buses; registries are
     * static, so entries registered by an earlier boot stay and are not registered twice.
     */
    public static LoadedMod load(Dist dist, Path gameDir) {
        BusGroup.DEFAULT.clearListeners();
        FMLEnvironment.dist = dist;
        BusGroup modBus = new BusGroup();
        List<ModConfig> configs = new ArrayList<>();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus, configs);
        construct(context);
        for (Class<?> type : modClasses()) subscribe(type, dist, modBus);

        // Entity types come before items, so spawn eggs find their type.
        RegisterEvent.getBus(modBus).post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        RegisterEvent.getBus(modBus).post(new RegisterEvent(BuiltInRegistries.VILLAGER_PROFESSION));
        RegisterEvent.getBus(modBus).post(new RegisterEvent(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS));
        RegisterEvent.getBus(modBus).post(new RegisterEvent(BuiltInRegistries.ITEM));
        EntityAttributeCreationEvent.getBus(modBus).post(new EntityAttributeCreationEvent(DefaultAttributes.store()));
        SpawnPlacementRegisterEvent.getBus(modBus).post(new SpawnPlacementRegisterEvent());

        LoadedMod loaded = new LoadedMod(gameDir, context, configs);
        // Every config file is put under gameDir/config here, whatever its type; Forge keeps
        // server-type configs in each world's serverconfig folder instead.
        for (ModConfig config : configs) {
            loaded.readConfig(config);
            ModConfigEvent.Loading.getBus(modBus).post(new ModConfigEvent.Loading(config));
        }
        // Biome modifiers are read from the classpath and applied once at boot here, while Forge
        // reads them from the data packs and applies them when a server starts.
        loaded.biomeModifiers.addAll(readBiomeModifiers());
        loaded.applyBiomeModifiers();
        if (dist == Dist.CLIENT) {
            EntityRenderersEvent.RegisterRenderers.getBus(modBus).post(new EntityRenderersEvent.RegisterRenderers(loaded.renderers));
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) {
                // Each tab's list starts empty, so it holds only the stacks the mod accepts; the
                // tab Forge builds also holds the vanilla items.
                List<ItemStack> entries = new ArrayList<>();
                BuildCreativeModeTabContentsEvent.getBus(modBus).post(new BuildCreativeModeTabContentsEvent(tab, entries));
                loaded.creativeTabs.put(tab, Collections.unmodifiableList(entries));
            }
        }
        return loaded;
    }

    private static Object construct(FMLJavaModLoadingContext context) {
        try {
            Class<?> type = Class.forName(MOD_CLASS);
            if (!type.isAnnotationPresent(Mod.class)) throw new IllegalStateException(MOD_CLASS + " is not annotated @Mod");
            return type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every class of the mod on the classpath, loaded without running its static initialiser. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (Path root : resourceRoots(MOD_PACKAGE)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = MOD_PACKAGE.replace('/', '.') + "." + root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    /** Hooks the static @SubscribeEvent methods of a subscriber class for this side onto their event's bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, Dist dist, BusGroup modBus) {
        Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
        if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) return;
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1)
                throw new IllegalStateException("@SubscribeEvent method must be static with one parameter: " + method);
            EventBus bus = busOf(method.getParameterTypes()[0], modBus);
            if (method.getReturnType() == boolean.class && bus instanceof CancellableEventBus cancellable)
                cancellable.addListener((Predicate) event -> (Boolean) invoke(method, event));
            else
                bus.addListener((Consumer) event -> invoke(method, event));
        }
    }

    /** A mod-bus event answers getBus(BusGroup); any other event has a static BUS. */
    private static EventBus<?> busOf(Class<?> eventType, BusGroup modBus) {
        try {
            return (EventBus<?>) eventType.getMethod("getBus", BusGroup.class).invoke(null, modBus);
        } catch (NoSuchMethodException e) {
            try {
                return (EventBus<?>) eventType.getField("BUS").get(null);
            } catch (ReflectiveOperationException f) {
                throw new IllegalStateException("No bus for event " + eventType.getName(), f);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object invoke(Method method, Object event) {
        try {
            return method.invoke(null, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes every data/<ns>/forge/biome_modifier/*.json on the classpath with the codec its "type" names. */
    private static List<BiomeModifier> readBiomeModifiers() {
        List<BiomeModifier> modifiers = new ArrayList<>();
        try {
            for (Map.Entry<Identifier, Resource> file : ResourceManager.classpath().listResources("forge/biome_modifier", id -> id.getPath().endsWith(".json")).entrySet()) {
                CompoundTag fields = new CompoundTag();
                Map<?, ?> json;
                try (Reader reader = file.getValue().openAsReader()) {
                    json = new Gson().fromJson(reader, Map.class);
                }
                // Only top-level strings, booleans and numbers reach the codec, with every number
                // stored as a long; nested objects and arrays are dropped, whereas Forge decodes
                // the full JSON.
                json.forEach((key, value) -> {
                    if (value instanceof String text) fields.putString((String) key, text);
                    else if (value instanceof Boolean flag) fields.putBoolean((String) key, flag);
                    else if (value instanceof Number number) fields.putLong((String) key, number.longValue());
                });
                Identifier type = Identifier.parse(fields.getStringOr("type", ""));
                MapCodec<? extends BiomeModifier> codec = ForgeRegistries.BIOME_MODIFIER_SERIALIZERS
                        .getOrThrow(ResourceKey.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, type)).value();
                modifiers.add(codec.decode(fields).orElseThrow(() -> new IllegalStateException("Cannot decode biome modifier " + file.getKey())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return modifiers;
    }

    /** The folders (on disk or inside jars) that hold the resource path on the classpath. */
    private static List<Path> resourceRoots(String path) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(path))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystem jar;
                    try {
                        jar = FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        jar = FileSystems.getFileSystem(uri);
                    }
                    roots.add(jar.getPath(path));
                } else {
                    roots.add(Path.of(uri));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** What one boot produced: the context, the configs, and what the mod registered through events. */
    public static final class LoadedMod {
        private final Path gameDir;
        private final FMLJavaModLoadingContext context;
        private final List<ModConfig> configs;
        private final List<BiomeModifier> biomeModifiers = new ArrayList<>();
        private final Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        private final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();

        LoadedMod(Path gameDir, FMLJavaModLoadingContext context, List<ModConfig> configs) {
            this.gameDir = gameDir;
            this.context = context;
            this.configs = configs;
            Biomes.bootstrap(biomes);
        }

        public List<ModConfig> configs() {
            return Collections.unmodifiableList(configs);
        }

        public Path configFile(ModConfig config) {
            return gameDir.resolve("config").resolve(config.getFileName());
        }

        /** Re-reads every config file (correcting it like a load) and posts ModConfigEvent.Reloading. */
        public void reloadConfigs() {
            // Configs reload only when this is called; Forge posts Reloading itself when it sees a
            // config file change on disk.
            for (ModConfig config : configs) {
                readConfig(config);
                ModConfigEvent.Reloading.getBus(context.getModBusGroup()).post(new ModConfigEvent.Reloading(config));
            }
        }

        /** Reads the file (empty when missing), sets missing or mistyped values to their defaults, clamps out-of-range ones and writes it back if anything changed. */
        private void readConfig(ModConfig config) {
            Path file = configFile(config);
            boolean exists = Files.exists(file);
            CommentedConfig data = TomlFormat.newConfig(LinkedHashMap::new);
            TomlFormat.instance().createParser().parse(file, data, ParsingMode.REPLACE, FileNotFoundAction.READ_NOTHING);
            if (config.getSpec().correct(data) || !exists) {
                try {
                    Files.createDirectories(file.getParent());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                TomlFormat.instance().createWriter().write(data, file, WritingMode.REPLACE);
            }
        }

        /** The built-in biomes (with their tags) the modifiers were applied to. */
        public Registry<Biome> biomes() {
            return biomes;
        }

        /** Runs every biome modifier over every biome, phase by phase, starting from each biome's original info (as a new server start would). */
        public void applyBiomeModifiers() {
            biomes.listElements().forEach(holder -> holder.value().modifiableBiomeInfo().applyBiomeModifications(holder, biomeModifiers));
        }

        /** Renderer factories registered on the client, per entity type (empty on a server). */
        public Map<EntityType<?>, EntityRendererProvider<?>> renderers() {
            return Collections.unmodifiableMap(renderers);
        }

        /** Stacks each creative tab received on the client (empty on a server). */
        public Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs() {
            return Collections.unmodifiableMap(creativeTabs);
        }
    }
}
