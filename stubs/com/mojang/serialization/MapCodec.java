/* Stand-in for DataFixerUpper's MapCodec (host API, not the mod): writes a value as fields of a compound and reads it back. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public interface MapCodec<A> {
    void encode(A value, CompoundTag into);

    Optional<A> decode(CompoundTag from);

    /** No fields: encodes nothing and decodes to a fresh value from the supplier. */
    static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override
            public void encode(A a, CompoundTag into) {
            }

            @Override
            public Optional<A> decode(CompoundTag from) { return Optional.of(value.get()); }
        };
    }

    /** A codec whose tag is a compound holding these fields. */
    default Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                CompoundTag tag = new CompoundTag();
                self.encode(value, tag);
                return tag;
            }

            @Override
            public Optional<A> decode(Tag tag) {
                return tag instanceof CompoundTag c ? self.decode(c) : Optional.empty();
            }
        };
    }
}
