/* Stand-in for DataFixerUpper's Codec (host API, not the mod): turns a value into a tag and back (empty when the tag does not fit). */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Tag encode(A value);

    Optional<A> decode(Tag tag);

    /** This codec's value stored under one field of a compound. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag into) { into.put(name, self.encode(value)); }

            @Override
            public Optional<A> decode(CompoundTag from) {
                Tag tag = from.get(name);
                return tag == null ? Optional.empty() : self.decode(tag);
            }
        };
    }

    /** The same encoding seen through a two-way mapping. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public Tag encode(B value) { return self.encode(from.apply(value)); }

            @Override
            public Optional<B> decode(Tag tag) { return self.decode(tag).map(to); }
        };
    }
}
