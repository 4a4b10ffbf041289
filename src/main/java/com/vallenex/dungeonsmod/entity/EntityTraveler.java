/*
 * Keeps a villager pinned to the traveler profession, since every villager data it sets is
 * rewritten to that profession. It grows its trades in tiers through
 * ProfessionsInit.addCareerTier. A tier that cannot be added yet is parked in pendingCareerTier,
 * and customServerAiStep retries it while no trade is open. rewardTradeXp arms a 40-tick
 * countdown. When that countdown runs out outside trading, the traveler refills out-of-stock
 * offers, tries the next tier and credits the customer's reputation. Career level, pending tier
 * and riches are saved, but the countdown state is not.
 */
package com.vallenex.dungeonsmod.entity;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.ProfessionsInit;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.village.ReputationEventType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class EntityTraveler extends Villager {

    /**
     * Highest tier added so far; it is also written into the villager data level.
     */
    private int careerLevel;
    /**
     * Nonzero while a tier is waiting to be added; zero means nothing is pending.
     */
    private int pendingCareerTier;
    private int resetTicks;
    private boolean advanceCareer;
    /**
     * Running total of emeralds paid as the first cost of trades.
     */
    private int riches;
    private UUID lastCustomer;

    public EntityTraveler(Level world) {
        this(EntityInit.TRAVELER.get(), world);
    }

    @SuppressWarnings("null")
    public EntityTraveler(EntityType<? extends EntityTraveler> entityType, Level world) {
        super(entityType, world);
        setVillagerData(getVillagerData().withProfession(registryAccess(), ProfessionsInit.TRAVELER_KEY));
    }

    @SuppressWarnings("null")
    @Override
    public void setVillagerData(VillagerData villagerData) {
        // Overrides any profession in incoming data, so loading or vanilla code cannot change the
        // traveler's job.
        super.setVillagerData(villagerData.withProfession(registryAccess(), ProfessionsInit.TRAVELER_KEY));
    }

    @Override
    @SuppressWarnings("null")
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor levelAccessor, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnGroupData) {
        spawnGroupData = super.finalizeSpawn(levelAccessor, difficulty, spawnReason, spawnGroupData);
        // Applied again after super.finalizeSpawn, because vanilla spawn setup may assign a
        // different profession.
        setVillagerData(getVillagerData().withProfession(registryAccess(), ProfessionsInit.TRAVELER_KEY));
        return spawnGroupData;
    }

    @SuppressWarnings("null")
    protected void updateTrades(ServerLevel world) {
        if (careerLevel == 0) {
            random.nextInt(1);
        }

        // Blocks a new request while one tier is still pending, so tiers are added in order and
        // none is skipped.
        if (pendingCareerTier > 0) return;

        // Requests one tier above the current level: level 0 asks for tier 1, and level 2 asks for
        // tier 3.
        int nextLevel = careerLevel == 0 ? 1 : careerLevel + 1;
        if (ProfessionsInit.addCareerTier(this, getOffers(), nextLevel, random)) {
            careerLevel = nextLevel;
            setVillagerData(getVillagerData().withLevel(careerLevel));
        } else {
            // Retried from customServerAiStep once no trade is running
            pendingCareerTier = nextLevel;
        }
    }

    @SuppressWarnings("null")
    @Override
    public MerchantOffers getOffers() {
        // Every read of the offers clears each offer's special price difference, so callers always
        // see prices without that adjustment.
        MerchantOffers offers = super.getOffers();
        for (MerchantOffer offer : offers) {
            offer.resetSpecialPriceDiff();
        }
        return offers;
    }

    @SuppressWarnings("null")
    protected void rewardTradeXp(MerchantOffer offer) {
        // Base experience is 3 to 6; a triggering trade adds 5, giving 8 to 11.
        int xp = 3 + random.nextInt(4);
        // An offer's first use, or any trade with a 1-in-5 roll, arms the 40-tick countdown
        // handled in customServerAiStep.
        if (offer.getUses() == 1 || random.nextInt(5) == 0) {
            resetTicks = 40;
            advanceCareer = true;
            // Kept as a UUID so the reputation credit can be given once the trade is over, and
            // stays null when no player is trading.
            lastCustomer = getTradingPlayer() == null ? null : getTradingPlayer().getUUID();
            xp += 5;
        }
        if (offer.getBaseCostA().is(Items.EMERALD)) {
            riches += offer.getBaseCostA().getCount();
        }
        if (offer.shouldRewardExp()) {
            // The orb spawns half a block above the traveler's feet.
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5D, getZ(), xp));
        }
    }

    @SuppressWarnings("null")
    @Override
    protected void customServerAiStep(ServerLevel world) {
        // Runs only on ticks divisible by 40 and only when no trade is open, so the offer list
        // does not change during a trade.
        if (pendingCareerTier > 0 && !isTrading() && tickCount % 40 == 0) {
            if (ProfessionsInit.addCareerTier(this, getOffers(), pendingCareerTier, random)) {
                careerLevel = pendingCareerTier;
                pendingCareerTier = 0;
                setVillagerData(getVillagerData().withLevel(careerLevel));
            }
        }

        // Counts down only outside trading, so an open trade pauses the countdown.
        if (!isTrading() && resetTicks > 0) {
            resetTicks--;

            if (resetTicks <= 0) {
                if (advanceCareer) {
                    MerchantOffers offers = getOffers();
                    for (int i = 0; i < offers.size(); i++) {
                        MerchantOffer offer = offers.get(i);
                        if (offer.isOutOfStock()) {
                            // Keeps the uses but raises max uses by 2 to 12, which puts the offer
                            // back in stock. For example, a 12-use offer becomes 14 to 24 uses.
                            MerchantOffer replacement = new MerchantOffer(offer.getItemCostA(), offer.getItemCostB(), offer.getResult().copy(), offer.getUses(), offer.getMaxUses() + random.nextInt(6) + random.nextInt(6) + 2, offer.getXp(), offer.getPriceMultiplier(), offer.getDemand());
                            replacement.setSpecialPriceDiff(offer.getSpecialPriceDiff());
                            offers.set(i, replacement);
                        }
                    }
                    // Tries the next tier; if that fails, it becomes pendingCareerTier.
                    updateTrades(world);
                    advanceCareer = false;
                    // The reputation credit needs both a recorded customer and a position inside a
                    // village.
                    if (lastCustomer != null && world.isVillage(blockPosition())) {
                        world.broadcastEntityEvent(this, (byte)14);
                        // Returns null for a player who is no longer online, so the credit is
                        // skipped.
                        ServerPlayer customer = world.getServer().getPlayerList().getPlayer(lastCustomer);
                        if (customer != null) {
                            world.onReputationEvent(ReputationEventType.TRADE, customer, this);
                        }
                    }
                }
                // Regeneration is applied whenever the countdown expires, even when no career step
                // was armed.
                addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 0));
            }
        }
        super.customServerAiStep(world);
    }

    /**
     * Always false, so out-of-stock offers are refilled only by the countdown in
     * customServerAiStep.
     */
    public boolean canRestock() {
        return false;
    }

    public boolean shouldRestock(ServerLevel world) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput valueOutput) {
        super.addAdditionalSaveData(valueOutput);
        valueOutput.putInt("DungeonsCareerLevel", careerLevel);
        valueOutput.putInt("DungeonsPendingCareer", pendingCareerTier);
        valueOutput.putInt("DungeonsRiches", riches);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput valueInput) {
        super.readAdditionalSaveData(valueInput);
        careerLevel = valueInput.getIntOr("DungeonsCareerLevel", 0);
        pendingCareerTier = valueInput.getIntOr("DungeonsPendingCareer", 0);
        riches = valueInput.getIntOr("DungeonsRiches", 0);
        // Clears any countdown in progress on load, so a reload never triggers a career step or a
        // reputation credit.
        resetTicks = 0;
        advanceCareer = false;
        lastCustomer = null;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Villager.createAttributes();
    }
}
