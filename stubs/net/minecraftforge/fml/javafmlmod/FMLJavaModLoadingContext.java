/* Stand-in for Forge's FMLJavaModLoadingContext (host API, not the mod): what the loader hands the mod's constructor: its bus group and config registration. */
package net.minecraftforge.fml.javafmlmod;

import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;

public final class FMLJavaModLoadingContext {
    private final BusGroup modBusGroup;
    private final List<ModConfig> configs;

    /** configs receives every config the mod registers; the loader loads them after construction. */
    public FMLJavaModLoadingContext(BusGroup modBusGroup, List<ModConfig> configs) {
        this.modBusGroup = modBusGroup;
        this.configs = configs;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }
}
