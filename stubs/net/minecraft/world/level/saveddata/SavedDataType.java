/* Stand-in for Minecraft's SavedDataType (host API, not the mod): names a kind of saved data, how to make a new one and its codec; dataFixType is unused here (no data fixers). */
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec, Object dataFixType) {
}
