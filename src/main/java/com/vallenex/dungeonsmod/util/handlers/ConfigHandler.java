/*
 * Declares the mod's common config, holding eight spawn weights and seven traveler values, and
 * copies the loaded values into two public holder objects that other code reads directly. The
 * static block builds the spec and keeps each value handle in an array. install registers the spec
 * and listens for load and reload events. Each event refreshes the holders through read. Until the
 * first event, the holders keep their constructor defaults.
 */
package com.vallenex.dungeonsmod.util.handlers;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ConfigHandler
{
    /**
     * Read by other code without locking; fields change only when read() runs.
     */
    public static final SpawnRates spawnRates;
    public static final Traveler traveler;
    public static final ForgeConfigSpec SPEC;
    /**
     * Indexed in the same order as spawnrateName in the static block.
     */
    private static final ForgeConfigSpec.DoubleValue[] weights;
    /**
     * Indexed in the same order as namePrices in the static block.
     */
    private static final ForgeConfigSpec.IntValue[] prices;
    
    public static void install(final FMLJavaModLoadingContext ctx) {
        // The last argument is the file name used on disk.
        ctx.registerConfig(ModConfig.Type.COMMON, ConfigHandler.SPEC, "dungeonsmod-final.toml");
        final BusGroup bus = ctx.getModBusGroup();
        ModConfigEvent.Loading.getBus(bus).addListener(event -> {
            // The spec is compared by identity, so events for any other config leave the holders
            // untouched.
            if (event.getConfig().getSpec() == ConfigHandler.SPEC) {
                read();
            }
            return;
        });
        ModConfigEvent.Reloading.getBus(bus).addListener(event -> {
            if (event.getConfig().getSpec() == ConfigHandler.SPEC) {
                read();
            }
            return;
        });
    }
    
    /**
     * Index order must match the name arrays in the static block; reordering one without the other
     * writes values into the wrong fields.
     */
    private static void read() {
        spawnRates.Slimond = ConfigHandler.weights[0].get();
        spawnRates.Crawler = ConfigHandler.weights[1].get();
        spawnRates.Mimic = ConfigHandler.weights[2].get();
        spawnRates.Shark = ConfigHandler.weights[3].get();
        spawnRates.Rogue = ConfigHandler.weights[4].get();
        spawnRates.Anthermite = ConfigHandler.weights[5].get();
        spawnRates.Piranha = ConfigHandler.weights[6].get();
        spawnRates.Kraken = ConfigHandler.weights[7].get();
        traveler.oneRange = ConfigHandler.prices[0].get();
        traveler.Dungeon1 = ConfigHandler.prices[1].get();
        traveler.Dungeon2 = ConfigHandler.prices[2].get();
        traveler.Dungeon3 = ConfigHandler.prices[3].get();
        traveler.Dungeon4 = ConfigHandler.prices[4].get();
        traveler.Dungeon5 = ConfigHandler.prices[5].get();
        traveler.Dungeon6 = ConfigHandler.prices[6].get();
    }
    
    static {
        spawnRates = new SpawnRates();
        traveler = new Traveler();
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Spawn weights end up under the keys general.spawnrates.<name>.
        builder.push("general").push("spawnrates");
        final String[] spawnrateName = { "Slimond", "Crawler", "Mimic", "Shark", "Rogue", "Anthermite", "Piranha", "Kraken" };
        // These defaults repeat the SpawnRates constructor values; if one is changed, the other
        // should match.
        final double[] defaultValue = { 0.1, 0.001, 10.0, 10.0, 10.0, 70.0, 40.0, 0.001 };
        weights = new ForgeConfigSpec.DoubleValue[spawnrateName.length];
        for (int i = 0; i < spawnrateName.length; ++i) {
            // Every weight is clamped to the range 0 to 1000, so 0 is allowed.
            ConfigHandler.weights[i] = builder.defineInRange(spawnrateName[i], defaultValue[i], 0.0, 1000.0);
        }
        // Pops spawnrates but stays inside general, so these keys become general.traveler.<name>.
        builder.pop().push("traveler");
        final String[] namePrices = { "oneRange", "Dungeon1", "Dungeon2", "Dungeon3", "Dungeon4", "Dungeon5", "Dungeon6" };
        final int[] defaultPrices = { 10, 2, 4, 8, 15, 20, 1 };
        prices = new ForgeConfigSpec.IntValue[namePrices.length];
        for (int i = 0; i < namePrices.length; ++i) {
            // Index 0 (oneRange) allows 0 to 1000, e.g. its default is 10; every Dungeon price
            // allows 1 to 64, e.g. Dungeon6 defaults to 1 and cannot be 0.
            ConfigHandler.prices[i] = builder.defineInRange(namePrices[i], defaultPrices[i], (i == 0) ? 0 : 1, (i == 0) ? 1000 : 64);
        }
        // Two pops leave traveler and then general, so the builder is back at the root before
        // build.
        builder.pop().pop();
        SPEC = builder.build();
    }
    
    /**
     * Mutable holder that read() overwrites on each config load.
     */
    public static final class SpawnRates
    {
        public double Slimond;
        public double Crawler;
        public double Mimic;
        public double Shark;
        public double Rogue;
        public double Anthermite;
        public double Piranha;
        public double Kraken;
        
        public SpawnRates() {
            this.Slimond = 0.1;
            this.Crawler = 0.001;
            this.Mimic = 10.0;
            this.Shark = 10.0;
            this.Rogue = 10.0;
            this.Anthermite = 70.0;
            this.Piranha = 40.0;
            this.Kraken = 0.001;
        }
    }
    
    /**
     * Mutable holder; oneRange is used by EventsHandler.invokeTraveler as the search radius.
     */
    public static final class Traveler
    {
        public int oneRange;
        public int Dungeon1;
        public int Dungeon2;
        public int Dungeon3;
        public int Dungeon4;
        public int Dungeon5;
        public int Dungeon6;
        
        public Traveler() {
            this.oneRange = 10;
            this.Dungeon1 = 2;
            this.Dungeon2 = 4;
            this.Dungeon3 = 8;
            this.Dungeon4 = 15;
            this.Dungeon5 = 20;
            this.Dungeon6 = 1;
        }
    }
}
