/* Stand-in for Minecraft's CriteriaTriggers (host API, not the mod): the advancement triggers the mod fires. */
package net.minecraft.advancements.triggers;

public final class CriteriaTriggers {
    public static final ConsumeItemTrigger CONSUME_ITEM = new ConsumeItemTrigger();

    private CriteriaTriggers() {}
}
