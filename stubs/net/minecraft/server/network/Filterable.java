/* Stand-in for Minecraft's Filterable (host API, not the mod): a raw value with an optional chat-filtered variant. */
package net.minecraft.server.network;

import java.util.Optional;

public record Filterable<T>(T raw, Optional<T> filtered) {
    /** The same value for the raw and the filtered view. */
    public static <T> Filterable<T> passThrough(T value) {
        return new Filterable<>(value, Optional.empty());
    }
}
