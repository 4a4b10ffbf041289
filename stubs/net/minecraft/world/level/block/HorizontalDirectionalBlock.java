/* Stand-in for Minecraft's HorizontalDirectionalBlock (host API, not the mod): a block that faces one of the four horizontal directions. */
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

    protected HorizontalDirectionalBlock(Identifier id, Properties properties) {
        super(id, properties);
    }

    @Override
    protected List<Property<?>> stateProperties() {
        return List.of(FACING);
    }
}
