/* Stand-in for Minecraft's Villager (host API, not the mod): a trading mob with villager data, offers made per career level, a trading player, restocking and reputation. */
package net.minecraft.world.entity.npc.villager;

import com.google.common.collect.ImmutableSet;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ReputationEventHandler;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.village.ReputationEventType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends PathfinderMob implements ReputationEventHandler {
    /** The job of a villager that has none: no registry entry, no trades. */
    private static final Holder<VillagerProfession> NO_PROFESSION = Holder.direct(new VillagerProfession(
            Component.translatable("entity.minecraft.villager.none"), holder -> false, holder -> false,
            ImmutableSet.of(), ImmutableSet.of(), null, new Int2ObjectOpenHashMap<>()));
    private VillagerData villagerData = new VillagerData(NO_PROFESSION, 1);
    protected MerchantOffers offers;
    private Player tradingPlayer;
    private int lastRestockTick;
    private final Map<UUID, Integer> reputation = new HashMap<>();

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5D);
    }

    /** Floats, strolls (standing still while trading), and looks at players and around. */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.6D) {
            @Override
            public boolean canUse() {
                return !isTrading() && super.canUse();
            }
        });
        goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    /** Made on first use on the server: an empty list that updateTrades fills. */
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            if (level() instanceof ServerLevel server) updateTrades(server);
        }
        return offers;
    }

    /** Adds a copy of each trade the profession lists for the current level. */
    protected void updateTrades(ServerLevel level) {
        List<MerchantOffer> trades = villagerData.profession().value().trades().get(villagerData.level());
        if (trades == null) return;
        for (MerchantOffer offer : trades) offers.add(copy(offer, offer.getUses(), offer.getMaxUses()));
    }

    private static MerchantOffer copy(MerchantOffer offer, int uses, int maxUses) {
        MerchantOffer copy = new MerchantOffer(offer.getItemCostA(), offer.getItemCostB(), offer.getResult().copy(), uses, maxUses, offer.getXp(), offer.getPriceMultiplier(), offer.getDemand());
        copy.setSpecialPriceDiff(offer.getSpecialPriceDiff());
        return copy;
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public void setTradingPlayer(Player player) {
        this.tradingPlayer = player;
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }

    /** A trade was made: the offer counts one more use and the villager rewards it. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        rewardTradeXp(offer);
    }

    /** An orb of 3 to 6 experience half a block above the feet, when the offer rewards experience. */
    protected void rewardTradeXp(MerchantOffer offer) {
        if (offer.shouldRewardExp()) level().addFreshEntity(new ExperienceOrb(level(), getX(), getY() + 0.5D, getZ(), 3 + random.nextInt(4)));
    }

    public boolean canRestock() {
        return true;
    }

    /** Some offer is out of stock, restocking is allowed, and the last restock is 2400 ticks ago. */
    public boolean shouldRestock(ServerLevel level) {
        if (!canRestock() || offers == null || tickCount - lastRestockTick < 2400) return false;
        for (MerchantOffer offer : offers) if (offer.isOutOfStock()) return true;
        return false;
    }

    /** Every offer's uses go back to zero. */
    public void restock() {
        for (MerchantOffer offer : offers) offer.resetUses();
        lastRestockTick = tickCount;
    }

    /** Restocks when due, and lets go of a trading player who died, left or walked more than 16 blocks away. */
    @Override
    protected void customServerAiStep(ServerLevel level) {
        if (tradingPlayer != null && (!tradingPlayer.isAlive() || tradingPlayer.level() != level() || distanceToSqr(tradingPlayer) > 256.0D)) tradingPlayer = null;
        if (!isTrading() && shouldRestock(level)) restock();
        super.customServerAiStep(level);
    }

    /** A trade with the entity raises its reputation with this villager by one. */
    @Override
    public void onReputationEventFrom(ReputationEventType type, Entity target) {
        if (type == ReputationEventType.TRADE) reputation.merge(target.getUUID(), 1, Integer::sum);
    }

    public int getPlayerReputation(Player player) {
        return reputation.getOrDefault(player.getUUID(), 0);
    }

    /** Villager data as profession id and level, and the offers once there are any. */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (offers != null && !offers.isEmpty()) output.store("Offers", MerchantOffers.CODEC, offers);
        ValueOutput data = output.child("VillagerData");
        villagerData.profession().unwrapKey().ifPresent(key -> data.putString("profession", key.identifier().toString()));
        data.putInt("level", villagerData.level());
    }

    /** Saved offers come back as they were; a saved profession is looked up among the registered professions (an unknown one keeps the current job). */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.read("Offers", MerchantOffers.CODEC).ifPresent(saved -> offers = saved);
        ValueInput data = input.childOrEmpty("VillagerData");
        VillagerData loaded = villagerData.withLevel(data.getIntOr("level", villagerData.level()));
        var professions = registryAccess().lookup(Registries.VILLAGER_PROFESSION);
        var saved = data.getString("profession").map(id -> ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.parse(id)));
        if (saved.isPresent() && professions.isPresent() && professions.get().get(saved.get()).isPresent())
            loaded = loaded.withProfession(professions.get().getOrThrow(saved.get()));
        setVillagerData(loaded);
    }
}
