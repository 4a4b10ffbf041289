/*
 * Builds ready-made written-book item stacks with fixed titles, authors and page text. Every
 * public getter delegates to one private builder. The builder turns each page string into a
 * literal chat component and stores the pages in the stack's written-book data component. Each
 * call returns a new stack, so callers can change or place the result freely.
 */
package com.vallenex.dungeonsmod.util;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;

public final class WrittenBooks
{
    /**
     * Varargs pages keep their order, one argument per book page; passing no pages yields a book
     * with an empty page list.
     */
    private static ItemStack book(final String title, final String author, final String... pages) {
        final ItemStack stack = new ItemStack(Items.WRITTEN_BOOK);
        // Component.literal shows the text exactly as given, with no translation lookup, and
        // passThrough gives the same value for the raw and filtered views.
        final List<Filterable<Component>> content = Arrays.stream(pages).map(page -> Filterable.passThrough((Component)Component.literal(page))).toList();
        // Generation 0 marks an original rather than a copy; the resolved flag is false and the
        // author is stored as a plain string.
        stack.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(Filterable.passThrough(title), author, 0, content, false));
        return stack;
    }
    
    /**
     * Single-page book with a short fixed text.
     */
    public static ItemStack getWrittenBookNull() {
        return book("Historical Gaps", "Traveler", "There are historical gaps here. Unfortunate");
    }
    
    /**
     * One long page; the builder does not split or wrap text, so the client handles any overflow.
     */
    public static ItemStack getWrittenBook1() {
        return book("The Lonely Villager", "Anonymous Villager", "On the village, there was a sorcerer. He was unfriendly and hydrofobic, at the point that one day, he leave. Some rumours says that, he moved to a desert, alone, when nobody annoys him. He is a fire sorcerer, and can manipulate fire easily. Don't play with fire near him. ");
    }
    
    /**
     * Single-page book; every call builds a new stack with the same content.
     */
    public static ItemStack getWrittenBook2() {
        return book("Checklist Day 10", "Foreman", "Miners running, from something. never seen before on the new mine, an monster born near us. All the iron eated by it, turned him into an hard ferrous goo. Nobody could stop it, we are the mans in charge to seal the mine. If I were to die, I write this book as advice for all who come.");
    }
    
    /**
     * Single-page book with fixed title, author and text.
     */
    public static ItemStack getWrittenBook3() {
        return book("Grand Finale", "Captain Crunch", "'tis me last. Tried t' escape but no choice, gonna ship this in a bottle. I forgot t' recharge on th' port.. Shiver me timbers, only needed t' shoot on th' tentacles joints... ");
    }
    
    public static ItemStack getWrittenBook4() {
        // Four arguments give four pages, and the last sentence deliberately continues onto the
        // fourth page.
        return book("Richie", "Spy", "Reporting: they have a LOT of armaments, probably the most powerful king of all earth. You should go at your own risk. ", "Guards: they tent to attack anything near. And those who are special to the king, give them a great amount of power.", "King: this guy is a strange case of ambidextrous. He became so crazy with gold blocks, everyone that want to be near him, should offer a sacrifice over the obsidian blocks, Be cautious, or can be catastrophic. Note: Eating near is considered sacrilege, and is punished with", "the death.");
    }
    
    public static ItemStack getWrittenBook5() {
        // Four pages, passed in reading order.
        return book("Craft Mesa", "Retired Scientist", "On the most strange places, an massive organization hides. Some group of villagers developed an awesome brain long ago.", "We decided to fund an secret lab, that contains the, probably, most advanced technology available. But one day, we founded an massive strange creature that could manipulate incredible amounts of redstone power, that even make your items damage you when it coils.", "The leader decided to conduct a lot of experiments, at the point the lab practically combined with the it, 10 redstone blocks that feed that beast over quartz altars, making him an almost inmortal lifeform. ", "We needed to build an obsidian bunker around it because nobody move from where it was found or theres an high chance to be killed by his jump. My reason to leave was him becoming bigger. Got afraid to afront it. My colleges will protect their experiments at all cost.");
    }
    
    public static ItemStack getWrittenBook6() {
        // Three pages; the third page's text lists the health, held iron blocks and armor values
        // that EventsHandler.onLivingDamageEvent checks.
        return book("Almighty", "Firellager", "I got an pact with the Sun, now I have an uncontainable power. Im pleased, I want to be with my Lord Sun.", "Im tired of this village, they dont have idea of the power out this lands. Im gonna travel thought the desert, finding an portal.", "To fusion with my Lord I need less than one 6 health points, hold 6 blocks of iron on my main hand and 6 armor points. Casting me into fire." );
    }
    
    public static ItemStack getWrittenBook7() {
        // Title, author and page all begin with the same escape sequence, and the page uses
        // embedded newlines and spaces to lay out a grid of characters with a legend beneath it.
        return book("\u00c2\u00a7kMoon", "\u00c2\u00a7kDestroy the sun", "\u00c2\u00a7kAltar construction details, overflow. \n         O O O O O\n         O O O O O\n         O O A O O\n         O O O O O\n         O O O O O\nO :  25 Packed Ice\nA :  Armor Stand: Full iron armor\nNether\nActivation: Spectral Arrow ");
    }
}
