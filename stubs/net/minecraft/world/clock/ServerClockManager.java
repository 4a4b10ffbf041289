/* Stand-in for Minecraft's ServerClockManager (host API, not the mod): the server's world clocks: each advances one tick per server tick and can be moved on. */
package net.minecraft.world.clock;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;

public class ServerClockManager {
    private final Map<Holder<WorldClock>, Long> ticks = new LinkedHashMap<>();

    /** Starts every clock of the registry at tick 0. */
    public ServerClockManager(RegistryAccess registries) {
        registries.lookupOrThrow(Registries.WORLD_CLOCK).listElements().forEach(clock -> ticks.put(clock, 0L));
    }

    public void tick() {
        ticks.replaceAll((clock, total) -> total + 1);
    }

    public void addTicks(Holder<WorldClock> clock, int amount) {
        ticks.merge(clock, (long) amount, Long::sum);
    }

    /** Ticks the clock has run so far. */
    public long getTotalTicks(Holder<WorldClock> clock) {
        return ticks.getOrDefault(clock, 0L);
    }
}
