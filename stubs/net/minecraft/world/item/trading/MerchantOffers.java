/* Stand-in for Minecraft's MerchantOffers (host API, not the mod): a merchant's list of trades. */
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** The offers in order, under "Recipes". */
    public static final Codec<MerchantOffers> CODEC = CompoundTag.CODEC.xmap(tag -> {
        MerchantOffers offers = new MerchantOffers();
        ListTag recipes = tag.getListOrEmpty("Recipes");
        for (int i = 0; i < recipes.size(); i++) MerchantOffer.CODEC.decode(recipes.get(i)).ifPresent(offers::add);
        return offers;
    }, offers -> {
        ListTag recipes = new ListTag();
        for (MerchantOffer offer : offers) recipes.add(MerchantOffer.CODEC.encode(offer));
        CompoundTag tag = new CompoundTag();
        tag.put("Recipes", recipes);
        return tag;
    });
}
