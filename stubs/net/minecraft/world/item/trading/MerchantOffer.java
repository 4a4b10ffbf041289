/* Stand-in for Minecraft's MerchantOffer (host API, not the mod): one trade: its costs, result, use counts, xp and price adjustments. */
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    /** Both costs (the second when there is one), the result, and the uses, xp, prices and demand the offer keeps. */
    public static final Codec<MerchantOffer> CODEC = CompoundTag.CODEC.xmap(tag -> {
        MerchantOffer offer = new MerchantOffer(tag.read("buy", ItemCost.CODEC).orElseThrow(), tag.read("buyB", ItemCost.CODEC),
                tag.read("sell", ItemStack.CODEC).orElseThrow(), tag.getIntOr("uses", 0), tag.getIntOr("maxUses", 0), tag.getIntOr("xp", 0),
                Float.parseFloat(tag.getStringOr("priceMultiplier", "0")), tag.getIntOr("demand", 0));
        offer.setSpecialPriceDiff(tag.getIntOr("specialPrice", 0));
        return offer;
    }, offer -> {
        CompoundTag tag = new CompoundTag();
        tag.store("buy", ItemCost.CODEC, offer.baseCostA);
        offer.costB.ifPresent(cost -> tag.store("buyB", ItemCost.CODEC, cost));
        tag.store("sell", ItemStack.CODEC, offer.result);
        tag.putInt("uses", offer.uses);
        tag.putInt("maxUses", offer.maxUses);
        tag.putInt("xp", offer.xp);
        tag.putString("priceMultiplier", Float.toString(offer.priceMultiplier));
        tag.putInt("demand", offer.demand);
        tag.putInt("specialPrice", offer.specialPriceDiff);
        return tag;
    });

    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final boolean rewardExp;
    private int specialPriceDiff;
    private final int demand;
    private final float priceMultiplier;
    private final int xp;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.rewardExp = true;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public ItemCost getItemCostA() {
        return baseCostA;
    }

    public Optional<ItemCost> getItemCostB() {
        return costB;
    }

    /** The first cost as listed, before demand and special prices. */
    public ItemStack getBaseCostA() {
        return baseCostA.itemStack();
    }

    /**
     * The first cost actually asked: the base count plus demand * multiplier of it (rounded down,
     * never negative) plus the special price difference, kept between 1 and the stack size.
     */
    public ItemStack getCostA() {
        int base = baseCostA.count();
        int count = base + Math.max(0, Mth.floor(base * demand * priceMultiplier)) + specialPriceDiff;
        ItemStack stack = baseCostA.itemStack();
        stack.setCount(Math.clamp(count, 1, stack.getMaxStackSize()));
        return stack;
    }

    public ItemStack getCostB() {
        return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY);
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }

    public void resetUses() {
        uses = 0;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public int getDemand() {
        return demand;
    }

    public int getSpecialPriceDiff() {
        return specialPriceDiff;
    }

    public void setSpecialPriceDiff(int specialPriceDiff) {
        this.specialPriceDiff = specialPriceDiff;
    }

    public void resetSpecialPriceDiff() {
        specialPriceDiff = 0;
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    public int getXp() {
        return xp;
    }

    public boolean shouldRewardExp() {
        return rewardExp;
    }

    /** Whether the two offered stacks pay for this trade at its current price. */
    public boolean satisfiedBy(ItemStack offerA, ItemStack offerB) {
        ItemStack costA = getCostA();
        if (!baseCostA.test(offerA) || offerA.getCount() < costA.getCount()) return false;
        if (costB.isEmpty()) return offerB.isEmpty();
        return costB.get().test(offerB) && offerB.getCount() >= costB.get().count();
    }

    /** Takes the price out of the offered stacks; false if they do not pay for it. */
    public boolean take(ItemStack offerA, ItemStack offerB) {
        if (!satisfiedBy(offerA, offerB)) return false;
        offerA.shrink(getCostA().getCount());
        if (!offerB.isEmpty()) offerB.shrink(getCostB().getCount());
        return true;
    }
}
