/* Stand-in for Minecraft's VillagerData (host API, not the mod): a villager's profession holder and career level. */
package net.minecraft.world.entity.npc.villager;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public record VillagerData(Holder<VillagerProfession> profession, int level) {
    /** The same data with the profession registered under the key (throws when it is not registered). */
    public VillagerData withProfession(RegistryAccess registryAccess, ResourceKey<VillagerProfession> key) {
        return withProfession(registryAccess.getOrThrow(key));
    }

    public VillagerData withProfession(Holder<VillagerProfession> profession) {
        return new VillagerData(profession, level);
    }

    public VillagerData withLevel(int level) {
        return new VillagerData(profession, level);
    }
}
