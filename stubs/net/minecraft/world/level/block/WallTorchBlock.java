/* Stand-in for Minecraft's WallTorchBlock (host API, not the mod): a torch hung on a wall, facing away from it. */
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends Block {
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    public WallTorchBlock(Identifier id, Properties properties) {
        super(id, properties);
    }

    @Override
    protected List<Property<?>> stateProperties() {
        return List.of(FACING);
    }
}
