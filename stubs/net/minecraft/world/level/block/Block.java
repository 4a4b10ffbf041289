/* Stand-in for Minecraft's Block (host API, not the mod): a block kind: its id, default state, solidity, strength, sound, fluid and block entity. */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private static final Map<Identifier, Block> BY_NAME = new HashMap<>();

    private final Identifier id;
    private final Properties properties;
    private BlockState defaultState;

    public Block(Identifier id, Properties properties) {
        this.id = id;
        this.properties = properties;
        BY_NAME.put(id, this);
    }

    /** The vanilla block with this name ("minecraft:stone"), or air. */
    public static Block byName(String name) {
        Block air = Blocks.AIR;
        return BY_NAME.getOrDefault(Identifier.parse(name), air);
    }

    /** The state properties this kind of block has; none for a plain block. */
    protected List<Property<?>> stateProperties() {
        return List.of();
    }

    public final BlockState defaultBlockState() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> property : stateProperties()) values.put(property, property.getPossibleValues().get(0));
            defaultState = new BlockState(this, values);
        }
        return defaultState;
    }

    public boolean isAir() { return properties.air; }

    public boolean isSolid() { return properties.solid; }

    public float getExplosionResistance() { return properties.explosionResistance; }

    public SoundType getSoundType() { return properties.sound; }

    public FluidState getFluidState() { return properties.fluid; }

    public boolean hasBlockEntity() { return properties.blockEntity != null; }

    /** A new block entity for this block at pos, or null for a block without one. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return properties.blockEntity == null ? null : properties.blockEntity.apply(pos, state);
    }

    /** The registered block item that places this block, or air when there is none. */
    public Item asItem() {
        Item air = Items.AIR;
        return BuiltInRegistries.ITEM.listElements().map(Holder::value)
                .filter(item -> item instanceof BlockItem blockItem && blockItem.getBlock() == this).findFirst().orElse(air);
    }

    /** False for unbreakable blocks (negative destroy time). */
    public boolean canEntityDestroy(BlockState state, LevelAccessor level, BlockPos pos, Entity entity) {
        return properties.destroyTime >= 0.0F;
    }

    @Override
    public String toString() { return "Block{" + id + "}"; }

    /** How a block behaves: set with the chained methods, starting from a solid stone-like block. */
    public static final class Properties {
        boolean air;
        boolean solid = true;
        float destroyTime;
        float explosionResistance;
        SoundType sound = SoundType.STONE;
        FluidState fluid = Fluids.EMPTY.defaultFluidState();
        BiFunction<BlockPos, BlockState, BlockEntity> blockEntity;

        public static Properties of() { return new Properties(); }

        public Properties air() { air = true; solid = false; return this; }

        public Properties noCollission() { solid = false; return this; }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties liquid(FluidState fluid) { this.fluid = fluid; solid = false; return this; }

        public Properties blockEntity(BiFunction<BlockPos, BlockState, BlockEntity> factory) { blockEntity = factory; return this; }
    }
}
