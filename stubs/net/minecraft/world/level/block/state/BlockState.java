/* Stand-in for Minecraft's BlockState (host API, not the mod): a block with values for its properties; equal when block and values are equal. */
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    /** The block's default state: each property at its first value. */
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block.isAir(); }

    /** A solid block stops movement; air, fluids, fire and torches do not. */
    public boolean blocksMotion() { return block.isSolid(); }

    public boolean liquid() { return !getFluidState().isEmpty(); }

    public boolean hasBlockEntity() { return block.hasBlockEntity(); }

    public FluidState getFluidState() { return block.getFluidState(); }

    /** Full solid blocks offer a sturdy face on every side. */
    public boolean isFaceSturdy(LevelAccessor level, BlockPos pos, Direction direction) { return block.isSolid(); }

    public SoundType getSoundType(LevelAccessor level, BlockPos pos, Entity entity) { return block.getSoundType(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Sets a property by name and text value (as structure files store them); unknown names or values leave the state as it is. */
    public BlockState setValue(String name, String text) {
        for (Property<?> property : values.keySet())
            if (property.getName().equals(name)) return withText(property, text);
        return this;
    }

    private <T extends Comparable<T>> BlockState withText(Property<T> property, String text) {
        return property.getValue(text).map(value -> setValue(property, value)).orElse(this);
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return 31 * block.hashCode() + values.hashCode(); }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
