/* Stand-in for Minecraft's ServerPlayer (host API, not the mod): a player on the server, with its respawn point, game-mode interactions and respawning. */
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private RespawnConfig respawnConfig;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** The bed (or other) respawn point, or null when the player has none. */
    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public void setRespawnPosition(RespawnConfig config) {
        this.respawnConfig = config;
    }

    /**
     * Brings a dead player back with full health and no fire. It stands up beside its respawn bed
     * (or on a forced respawn point) in that dimension; a point whose bed is gone is forgotten and
     * the player comes back where it died.
     */
    public void respawn() {
        this.dead = false;
        this.deathTime = 0;
        clearFire();
        setHealth(getMaxHealth());
        setDeltaMovement(0.0D, 0.0D, 0.0D);
        if (respawnConfig == null) return;
        RespawnData data = respawnConfig.respawnData();
        ServerLevel target = level().getServer().getLevel(data.dimension());
        Vec3 spot = null;
        if (target != null) {
            BlockState state = target.getBlockState(data.pos());
            if (state.getBlock() instanceof AbstractBedBlock) {
                spot = AbstractBedBlock.findStandUpPosition(getType(), target, data.pos(), state.getValue(HorizontalDirectionalBlock.FACING), data.yaw()).orElse(null);
            } else if (respawnConfig.forced()) {
                spot = new Vec3(data.pos().getX() + 0.5D, data.pos().getY(), data.pos().getZ() + 0.5D);
            }
        }
        if (spot == null) {
            respawnConfig = null;
            return;
        }
        teleport(new TeleportTransition(target, spot, Vec3.ZERO, data.yaw(), 0.0F));
    }

    /** Where and facing which way a player respawns. */
    public record RespawnData(ResourceKey<Level> dimension, BlockPos pos, float yaw) {}

    /** A player's respawn point; forced points are kept even without a bed. */
    public record RespawnConfig(RespawnData respawnData, boolean forced) {}
}
