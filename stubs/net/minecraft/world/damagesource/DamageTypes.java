/* Stand-in for Minecraft's DamageTypes (host API, not the mod): keys of the built-in damage types, and the built-in entries and tags of the damage type registry. */
package net.minecraft.world.damagesource;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    private static final Map<ResourceKey<DamageType>, DamageType> BUILT_IN = new LinkedHashMap<>();
    public static final ResourceKey<DamageType> IN_FIRE = create("in_fire", "inFire", 0.1F);
    public static final ResourceKey<DamageType> ON_FIRE = create("on_fire", "onFire", 0.0F);
    public static final ResourceKey<DamageType> LAVA = create("lava", "lava", 0.1F);
    public static final ResourceKey<DamageType> IN_WALL = create("in_wall", "inWall", 0.0F);
    public static final ResourceKey<DamageType> DROWN = create("drown", "drown", 0.0F);
    public static final ResourceKey<DamageType> FALL = create("fall", "fall", 0.0F);
    public static final ResourceKey<DamageType> FALLING_ANVIL = create("falling_anvil", "anvil", 0.1F);
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = create("fell_out_of_world", "outOfWorld", 0.0F);
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack", "mob", 0.1F);
    public static final ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack", "player", 0.1F);
    public static final ResourceKey<DamageType> THORNS = create("thorns", "thorns", 0.1F);
    public static final ResourceKey<DamageType> EXPLOSION = create("explosion", "explosion", 0.1F);
    public static final ResourceKey<DamageType> FIREBALL = create("fireball", "fireball", 0.1F);

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> create(String path, String msgId, float exhaustion) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(path));
        BUILT_IN.put(key, new DamageType(msgId, exhaustion));
        return key;
    }

    /** Registers the built-in damage types into a server's damage type registry and binds the built-in tags. */
    public static void bootstrap(Registry<DamageType> registry) {
        BUILT_IN.forEach(registry::register);
        // Tag contents here are fixed in code and hold only types this class defines. In the game,
        // damage type tags come from data-pack tag files and the vanilla tags list further types.
        bind(registry, DamageTypeTags.IS_FIRE, IN_FIRE, ON_FIRE, LAVA, FIREBALL);
        bind(registry, DamageTypeTags.BYPASSES_INVULNERABILITY, FELL_OUT_OF_WORLD);
        bind(registry, DamageTypeTags.BYPASSES_ARMOR, ON_FIRE, IN_WALL, DROWN, FALL, FELL_OUT_OF_WORLD);
    }

    @SafeVarargs
    private static void bind(Registry<DamageType> registry, TagKey<DamageType> tag, ResourceKey<DamageType>... keys) {
        for (ResourceKey<DamageType> key : keys) registry.bindTag(tag, (Holder<DamageType>) registry.getOrThrow(key));
    }
}
