/* Stand-in for Minecraft's Blocks (host API, not the mod): the vanilla blocks the mod names, plus the bed and the containers its dungeons and jobs need. */
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.material.Fluids;

/**
 * Every block here keeps the default stone sound, unlike Minecraft, where sand, gravel, glass and
 * others have their own sound types; the red bed is also a single block, where Minecraft's bed
 * takes up two.
 */
public final class Blocks {
    public static final Block AIR = new Block(id("air"), Properties.of().air());
    public static final Block STONE = new Block(id("stone"), Properties.of().strength(1.5F, 6.0F));
    public static final Block COBBLESTONE = new Block(id("cobblestone"), Properties.of().strength(2.0F, 6.0F));
    public static final Block GRAVEL = new Block(id("gravel"), Properties.of().strength(0.6F, 0.6F));
    public static final Block SAND = new Block(id("sand"), Properties.of().strength(0.5F, 0.5F));
    public static final Block GLASS = new Block(id("glass"), Properties.of().strength(0.3F, 0.3F));
    public static final Block OBSIDIAN = new Block(id("obsidian"), Properties.of().strength(50.0F, 1200.0F));
    public static final Block GOLD_BLOCK = new Block(id("gold_block"), Properties.of().strength(3.0F, 6.0F));
    public static final Block IRON_BLOCK = new Block(id("iron_block"), Properties.of().strength(5.0F, 6.0F));
    public static final Block COAL_BLOCK = new Block(id("coal_block"), Properties.of().strength(5.0F, 6.0F));
    public static final Block REDSTONE_BLOCK = new Block(id("redstone_block"), Properties.of().strength(5.0F, 6.0F));
    public static final Block ANVIL = new Block(id("anvil"), Properties.of().strength(5.0F, 1200.0F));
    public static final Block FIRE = new Block(id("fire"), Properties.of().noCollission());
    public static final Block WATER = new Block(id("water"), Properties.of().liquid(Fluids.WATER.defaultFluidState()).strength(100.0F, 100.0F));
    public static final Block LAVA = new Block(id("lava"), Properties.of().liquid(Fluids.LAVA.defaultFluidState()).strength(100.0F, 100.0F));
    public static final Block TORCH = new Block(id("torch"), Properties.of().noCollission());
    public static final Block WALL_TORCH = new WallTorchBlock(id("wall_torch"), Properties.of().noCollission());
    public static final Block STRUCTURE_BLOCK = new Block(id("structure_block"), Properties.of().strength(-1.0F, 3600000.0F));
    public static final Block RED_BED = new AbstractBedBlock(id("red_bed"), Properties.of().noCollission().strength(0.2F, 0.2F)) {
    };
    public static final Block CHEST = new Block(id("chest"), Properties.of().strength(2.5F, 2.5F).blockEntity(ChestBlockEntity::new));
    public static final Block DISPENSER = new Block(id("dispenser"), Properties.of().strength(3.5F, 3.5F).blockEntity(DispenserBlockEntity::new));
    public static final Block FURNACE = new Block(id("furnace"), Properties.of().strength(3.5F, 3.5F).blockEntity(FurnaceBlockEntity::new));
    public static final Block BREWING_STAND = new Block(id("brewing_stand"), Properties.of().noCollission().strength(0.5F, 0.5F).blockEntity(BrewingStandBlockEntity::new));
    public static final Block SHULKER_BOX = new Block(id("shulker_box"), Properties.of().strength(2.0F, 2.0F).blockEntity(ShulkerBoxBlockEntity::new));

    private Blocks() {
    }

    private static Identifier id(String name) {
        return Identifier.withDefaultNamespace(name);
    }
}
