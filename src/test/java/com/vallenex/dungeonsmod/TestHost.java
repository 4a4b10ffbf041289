/*
 * Test helper: boots the mod through the stand-in Forge loader in stubs/, as the example does, and
 * gives each test a fresh stand-in server over its own world folder, with a stone floor and a
 * player where a test wants them.
 */
package com.vallenex.dungeonsmod;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class TestHost {
    private TestHost() {}

    /** Boots the mod for the side in a new game folder and returns what the loader applied. */
    public static ModLoader.LoadedMod boot(Dist dist) {
        return ModLoader.load(dist, tempDir());
    }

    /** Boots the mod as a dedicated server and starts a server over a new world folder. */
    public static MinecraftServer server() {
        Path dir = tempDir();
        ModLoader.load(Dist.DEDICATED_SERVER, dir);
        return new MinecraftServer(dir.resolve("world"));
    }

    public static Path tempDir() {
        try {
            return Files.createTempDirectory("dungeonsmod-test-");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fills a square of blocks at height y, from -radius to radius around the origin. */
    public static void fill(ServerLevel level, int y, int radius, BlockState state) {
        for (int x = -radius; x <= radius; x++)
            for (int z = -radius; z <= radius; z++)
                level.setBlock(new BlockPos(x, y, z), state, 3);
    }

    /** A stone floor whose top is at y 64, so entities stand at y 64. */
    public static void floor(ServerLevel level, int radius) {
        fill(level, 63, radius, Blocks.STONE.defaultBlockState());
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
