/* Stand-in for Minecraft's Component (host API, not the mod): chat text, literal or a translation key with arguments. */
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public final class Component {
    /** Saved as its text (a translatable's key), whether it translates, and its arguments, each a component or plain text. */
    public static final Codec<Component> CODEC = CompoundTag.CODEC.xmap(tag -> {
        ListTag saved = tag.getListOrEmpty("args");
        Object[] args = new Object[saved.size()];
        for (int i = 0; i < args.length; i++) args[i] = saved.get(i) instanceof StringTag s ? s.value() : Component.CODEC.decode(saved.get(i)).orElseThrow();
        return new Component(tag.getStringOr("text", ""), args, tag.getBooleanOr("translatable", false));
    }, component -> {
        CompoundTag tag = new CompoundTag();
        tag.putString("text", component.text);
        tag.putBoolean("translatable", component.translatable);
        ListTag args = new ListTag();
        for (Object arg : component.args) args.add(arg instanceof Component c ? Component.CODEC.encode(c) : new StringTag(String.valueOf(arg)));
        tag.put("args", args);
        return tag;
    });

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, new Object[0], false); }

    public static Component translatable(String key, Object... args) { return new Component(key, args.clone(), true); }

    /** A literal's text; a translatable's key, followed by its arguments in brackets when it has any. */
    public String getString() {
        if (!translatable || args.length == 0) return text;
        return text + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a))
            .collect(Collectors.joining(", ", "[", "]"));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && c.translatable == translatable && c.text.equals(text) && Arrays.equals(c.args, args);
    }

    @Override
    public int hashCode() { return text.hashCode() * 31 + Arrays.hashCode(args); }

    @Override
    public String toString() { return getString(); }
}
