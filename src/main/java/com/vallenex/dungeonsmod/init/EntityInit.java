/*
 * Declares every entity type of the mod in one deferred register under the dungeonsmod namespace,
 * and wires it and each type's attribute map into the mod's event bus. Each RegistryObject holds a
 * supplier that builds the EntityType with its hitbox, category, tracking range and update
 * interval only when the registry fires. Calling get() on these fields therefore works only after
 * registration. install must run during mod setup, before registration happens, to attach both the
 * register and the attribute listener. nativeType looks types up by path, and rareSpawn is a
 * standalone helper for chance-based spawning.
 */
package com.vallenex.dungeonsmod.init;

import com.vallenex.dungeonsmod.entity.EntityAnthermite;
import com.vallenex.dungeonsmod.entity.EntityMimic;
import com.vallenex.dungeonsmod.entity.EntityPiranha;
import com.vallenex.dungeonsmod.entity.EntityRogue;
import com.vallenex.dungeonsmod.entity.EntityShark;
import com.vallenex.dungeonsmod.entity.EntitySlimond;
import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.boss.EntityKraken;
import com.vallenex.dungeonsmod.entity.boss.EntityPhoenix;
import com.vallenex.dungeonsmod.entity.boss.EntityRefractor;
import com.vallenex.dungeonsmod.entity.boss.EntitySun;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon2.EntityTinyIronSlime;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon4.EntityGuard;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon4.EntityNinja;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntityScientist;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntitySlimewolf;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class EntityInit {
    /**
     * Each builder below passes a ResourceKey with the same path it is registered under; keep the
     * two names identical when adding an entry.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "dungeonsmod");

    /**
     * sized takes hitbox width and then height in blocks. clientTrackingRange is in chunks and is
     * either 13 or 7 here. updateInterval 1 sends position updates every tick.
     */
    public static final RegistryObject<EntityType<EntityRogue>> ROGUE = REGISTRY.register("rogue",
            () -> EntityType.Builder.of(EntityRogue::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "rogue"))));
    public static final RegistryObject<EntityType<EntityAnthermite>> ANTHERMITE = REGISTRY.register("anthermite",
            () -> EntityType.Builder.of(EntityAnthermite::new, MobCategory.CREATURE)
                    .sized(1f, 0.75f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "anthermite"))));
    public static final RegistryObject<EntityType<EntityMimic>> MIMIC = REGISTRY.register("mimic",
            () -> EntityType.Builder.of(EntityMimic::new, MobCategory.MONSTER)
                    .sized(0.9f, 0.9f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "mimic"))));
    /**
     * fireImmune keeps fire and lava from damaging the entity; only the crawler, slimond and sun
     * set it.
     */
    public static final RegistryObject<EntityType<EntityCrawler>> CRAWLER = REGISTRY.register("crawler",
            () -> EntityType.Builder.of(EntityCrawler::new, MobCategory.MONSTER)
                    .fireImmune().sized(5f, 5f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "crawler"))));
    public static final RegistryObject<EntityType<EntitySlimond>> SLIMOND = REGISTRY.register("slimond",
            () -> EntityType.Builder.of(EntitySlimond::new, MobCategory.MONSTER)
                    .fireImmune().sized(0.9f, 0.9f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "slimond"))));
    /**
     * WATER_CREATURE puts the piranha, shark and kraken in the water mob spawn category instead of
     * with land creatures or monsters.
     */
    public static final RegistryObject<EntityType<EntityPiranha>> PIRANHA = REGISTRY.register("piranha",
            () -> EntityType.Builder.of(EntityPiranha::new, MobCategory.WATER_CREATURE)
                    .sized(0.8f, 0.8f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "piranha"))));
    public static final RegistryObject<EntityType<EntityShark>> SHARK = REGISTRY.register("shark",
            () -> EntityType.Builder.of(EntityShark::new, MobCategory.WATER_CREATURE)
                    .sized(0.8f, 0.8f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "shark"))));
    /**
     * The kraken's hitbox is 12 blocks wide and 10 tall, far larger than the other water mobs.
     */
    public static final RegistryObject<EntityType<EntityKraken>> KRAKEN = REGISTRY.register("kraken",
            () -> EntityType.Builder.of(EntityKraken::new, MobCategory.WATER_CREATURE)
                    .sized(12f, 10f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "kraken"))));
    public static final RegistryObject<EntityType<EntityKing>> KING = REGISTRY.register("king",
            () -> EntityType.Builder.of(EntityKing::new, MobCategory.MONSTER)
                    .sized(1.8f, 5f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "king"))));
    public static final RegistryObject<EntityType<EntityDeserted>> DESERTED = REGISTRY.register("deserted",
            () -> EntityType.Builder.of(EntityDeserted::new, MobCategory.MONSTER)
                    .sized(1.5f, 2.5f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "deserted"))));
    /**
     * The traveler alone uses MISC, so it is not counted against the creature or monster spawn
     * caps.
     */
    public static final RegistryObject<EntityType<EntityTraveler>> TRAVELER = REGISTRY.register("traveler",
            () -> EntityType.Builder.of(EntityTraveler::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "traveler"))));
    public static final RegistryObject<EntityType<EntityIronSlime>> IRON_SLIME = REGISTRY.register("iron_slime",
            () -> EntityType.Builder.of(EntityIronSlime::new, MobCategory.MONSTER)
                    .sized(3f, 3f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "iron_slime"))));
    public static final RegistryObject<EntityType<EntityGuard>> KING_GUARD = REGISTRY.register("king_guard",
            () -> EntityType.Builder.of(EntityGuard::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "king_guard"))));
    public static final RegistryObject<EntityType<EntityNinja>> NINJA = REGISTRY.register("ninja",
            () -> EntityType.Builder.of(EntityNinja::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "ninja"))));
    public static final RegistryObject<EntityType<EntityRefractor>> REFRACTOR = REGISTRY.register("refractor",
            () -> EntityType.Builder.of(EntityRefractor::new, MobCategory.MONSTER)
                    .sized(1f, 1f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "refractor"))));
    public static final RegistryObject<EntityType<EntityScientist>> SCIENTIST = REGISTRY.register("scientist",
            () -> EntityType.Builder.of(EntityScientist::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "scientist"))));
    public static final RegistryObject<EntityType<EntityPhoenix>> PHOENIX = REGISTRY.register("phoenix",
            () -> EntityType.Builder.of(EntityPhoenix::new, MobCategory.MONSTER)
                    .sized(0.6f, 1.8f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "phoenix"))));
    /**
     * The sun has the largest hitbox in this list, 25 by 25 blocks.
     */
    public static final RegistryObject<EntityType<EntitySun>> SUN = REGISTRY.register("sun",
            () -> EntityType.Builder.of(EntitySun::new, MobCategory.MONSTER)
                    .fireImmune().sized(25f, 25f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "sun"))));
    public static final RegistryObject<EntityType<EntitySlimewolf>> SLIMEWOLF = REGISTRY.register("slimewolf",
            () -> EntityType.Builder.of(EntitySlimewolf::new, MobCategory.MONSTER)
                    .sized(0.9f, 0.9f).clientTrackingRange(13).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "slimewolf"))));
    /**
     * This is the one entity type that ItemsInit skips when it makes spawn eggs.
     */
    public static final RegistryObject<EntityType<EntityTinyIronSlime>> TINY_IRON_SLIME = REGISTRY.register("tiny_iron_slime",
            () -> EntityType.Builder.of(EntityTinyIronSlime::new, MobCategory.MONSTER)
                    .sized(0.9f, 0.9f).clientTrackingRange(7).updateInterval(1)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "tiny_iron_slime"))));

    /**
     * Scans the register's entries for the first one whose id path equals path; for example,
     * "shark" returns SHARK's type. An unknown path makes orElseThrow throw
     * NoSuchElementException. Calling get() on an entry that is not yet registered also fails, so
     * call this only after registration.
     */
    public static EntityType<?> nativeType(String path) {
        return REGISTRY.getEntries().stream().filter(entry -> entry.getId().getPath().equals(path)).findFirst().orElseThrow().get();
    }

    public static void install(BusGroup group) {
        // Hooks the deferred register onto the mod bus group so that the entity types are created
        // during the registry events.
        REGISTRY.register(group);
        // Every living entity type needs an attribute map before it can be spawned, so an entity
        // added above also needs a put line here. The listener runs after registration, which is
        // when the get() calls here can resolve.
        EntityAttributeCreationEvent.getBus(group).addListener(event -> {
            event.put(ROGUE.get(), EntityRogue.createAttributes().build());
            event.put(ANTHERMITE.get(), EntityAnthermite.createAttributes().build());
            event.put(MIMIC.get(), EntityMimic.createAttributes().build());
            event.put(CRAWLER.get(), EntityCrawler.createAttributes().build());
            event.put(SLIMOND.get(), EntitySlimond.createAttributes().build());
            event.put(PIRANHA.get(), EntityPiranha.createAttributes().build());
            event.put(SHARK.get(), EntityShark.createAttributes().build());
            event.put(KRAKEN.get(), EntityKraken.createAttributes().build());
            event.put(KING.get(), EntityKing.createAttributes().build());
            event.put(DESERTED.get(), EntityDeserted.createAttributes().build());
            event.put(TRAVELER.get(), EntityTraveler.createAttributes().build());
            event.put(IRON_SLIME.get(), EntityIronSlime.createAttributes().build());
            event.put(KING_GUARD.get(), EntityGuard.createAttributes().build());
            event.put(NINJA.get(), EntityNinja.createAttributes().build());
            event.put(REFRACTOR.get(), EntityRefractor.createAttributes().build());
            event.put(SCIENTIST.get(), EntityScientist.createAttributes().build());
            event.put(PHOENIX.get(), EntityPhoenix.createAttributes().build());
            event.put(SUN.get(), EntitySun.createAttributes().build());
            event.put(SLIMEWOLF.get(), EntitySlimewolf.createAttributes().build());
            event.put(TINY_IRON_SLIME.get(), EntityTinyIronSlime.createAttributes().build());
        });
    }

    // A chance outside (0, 1) always passes; otherwise roughly one in round(1 / chance).
    public static boolean rareSpawn(RandomSource random, double chance, boolean enabled) {
        // Example: chance 0.3 gives 1 / 0.3 = 3.33, rounded to 3, so nextInt(3) == 0 passes one
        // time in three. Any chance above 2/3 rounds to 1 and always passes, and NaN fails both
        // comparisons, so it passes too. With enabled false, the result is false before the chance
        // is read.
        return enabled && (!(chance > 0.0D) || !(chance < 1.0D) || random.nextInt((int) Math.round(1.0D / chance)) == 0);
    }
}
