/*
 * Server-side gameplay hooks on Forge's global event buses. A fire-damaged player in the Nether
 * who meets item, health and armor limits summons an EntitySun 40 blocks overhead. Using flint and
 * steel on the top of a coal block spawns an EntityTraveler nearby, unless a traveler villager is
 * already within range. Blocks placed or broken near an EntityKing are logged into that king's
 * maps, and deaths are forwarded to TeleportHelper.
 */
package com.vallenex.dungeonsmod.util.handlers;

import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.boss.EntitySun;
import com.vallenex.dungeonsmod.util.TeleportHelper;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class EventsHandler {
    /**
     * Registers on the global event buses rather than the mod bus group, so callers pass no
     * context.
     */
    public static void install() {
        LivingDamageEvent.BUS.addListener(EventsHandler::onLivingDamageEvent);
        PlayerInteractEvent.RightClickBlock.BUS.addListener(EventsHandler::onRightClick);
        BlockEvent.EntityPlaceEvent.BUS.addListener(EventsHandler::onEntityPlace);
        BlockEvent.BreakEvent.BUS.addListener(EventsHandler::onEntityBreak);
        LivingDeathEvent.BUS.addListener(EventsHandler::onDeathEvent);
    }

    public static void onLivingDamageEvent(LivingDamageEvent event) {
        if (event.getEntity() instanceof Player player && player.level() instanceof ServerLevel serverLevel) {
            // Requires a fire-type damage source while the player is in the Nether dimension.
            if (event.getSource().is(DamageTypeTags.IS_FIRE) && serverLevel.dimension().equals(Level.NETHER)) {
                ItemStack stack = player.getMainHandItem();
                // Every check must pass: for example, health 5, armor 4, exactly 6 iron blocks in
                // the main hand and still burning passes, while a stack of 7 fails.
                if (player.getHealth() <= 6 && player.getArmorValue() <= 6 && stack.getCount() == 6
                        && stack.is(Items.IRON_BLOCK) && player.isOnFire()) {
                    // The spawn point is 40 blocks straight above the player's feet.
                    Vec3 spawnPos = new Vec3(player.getX(), player.getY() + 40, player.getZ());
                    // A one-block box grown by 10 on each side searches a 21x21x21 region around
                    // that point.
                    List<EntitySun> list = serverLevel.getEntitiesOfClass(EntitySun.class, new AABB(BlockPos.containing(spawnPos)).inflate(10.0D));
                    // Repeated fire ticks would otherwise spawn a new sun on every hit; an
                    // existing one there blocks another.
                    if (list.isEmpty()) {
                        EntitySun sun = new EntitySun(serverLevel);
                        sun.snapTo(spawnPos, 0, 0);
                        serverLevel.addFreshEntity(sun);
                    }
                }
            }
        }
    }

    /**
     * Runs on the server only; the client-side event does nothing here.
     */
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel() instanceof ServerLevel world) {
            if (event.getItemStack().is(Items.FLINT_AND_STEEL) && world.getBlockState(event.getPos()).is(Blocks.COAL_BLOCK))
            {
                // Clicking a side or the bottom of the coal block does nothing.
                if(event.getHitVec().getDirection() == Direction.UP)
                {
                    invokeTraveler(world, event.getPos());
                }
            }
        }
    }

    public static void onEntityPlace(BlockEvent.EntityPlaceEvent event) 
    { 
        if(event.getLevel() instanceof ServerLevel world)
        {
            if(event.getEntity() instanceof Player)
            {
                // The box is the placed block grown by 10 in every direction, so only kings within
                // that cube are told.
                List<EntityKing> list = world.getEntitiesOfClass(EntityKing.class, new AABB(event.getPos()).inflate(10.0D));

                // immutable() keeps the map key from changing if the event's position object is
                // reused; placing again at the same spot overwrites the earlier state.
                for(final EntityKing king : list) king.DESTROY_BLOCKS.put(event.getPos().immutable(), event.getState());
            }
        }
    }

    /**
     * Unlike placement, this does not check which entity broke the block.
     */
    public static void onEntityBreak(BlockEvent.BreakEvent event) 
    {
        if(event.getLevel() instanceof ServerLevel world)
        {
            List<EntityKing> list = world.getEntitiesOfClass(EntityKing.class, new AABB(event.getPos()).inflate(10.0D));

            // Stores the state being broken, keyed by position, in every king found in the
            // 21-block cube.
            for(final EntityKing king : list) king.FIX_BLOCKS.put(event.getPos().immutable(), event.getState());
        }
    }

    /**
     * Does nothing on a client level, so it is only effective when called with a ServerLevel.
     */
    public static void invokeTraveler(Level worldIn, BlockPos pos)
    {
        if (worldIn instanceof ServerLevel serverWorld) {
            // With the default oneRange of 10 this searches a 21-block cube around the clicked
            // block; 0 searches only that block.
            AABB searchBox = new AABB(pos).inflate(ConfigHandler.traveler.oneRange);
            // Any villager with the traveler profession in range cancels the spawn, which limits
            // it to one per area.
            if (!serverWorld.getEntitiesOfClass(Villager.class, searchBox, new TravelerSelector()).isEmpty()) { return; }
            EntityTraveler traveler = new EntityTraveler(serverWorld);
            int signX = serverWorld.getRandom().nextBoolean() ? 1 : -1;
            int signZ = serverWorld.getRandom().nextBoolean() ? 1 : -1;
            // Each axis moves 4 blocks in a random sign, picking one of four diagonal spots; e.g.
            // pos (100, 64, 200) with signs +1 and -1 gives (104, 196).
            int x = pos.getX() + 4 * signX;
            int z = pos.getZ() + 4 * signZ;
            // y is one above the height returned for that column, and the facing angles are reset
            // to zero.
            traveler.snapTo(x, WorldGenCustomStructures.calculateGenerationHeight(serverWorld, x, z) + 1, z, 0.0F, 0.0F);
            serverWorld.addFreshEntity(traveler);
        }
    }

    /**
     * Forwards every living death; TeleportHelper keeps only server players.
     */
    public static void onDeathEvent(LivingDeathEvent event) { TeleportHelper.onDeath(event); }

    /**
     * Matches villagers whose profession is the registry entry dungeonsmod:traveler.
     */
    public static final class TravelerSelector implements Predicate<Villager> 
    {
        private static final ResourceKey<VillagerProfession> PROFESSION = ResourceKey.create(Registries.VILLAGER_PROFESSION,
            Identifier.fromNamespaceAndPath("dungeonsmod", "traveler"));
    
        @Override
        public boolean test(Villager target) 
        {
            // Compares against the profession's registry key, so it does not depend on the
            // profession object.
            return target.getVillagerData().profession().is(PROFESSION);
        }
    }
}
