/* Stand-in for Minecraft's BossEvent (host API, not the mod): a boss bar's progress, colour, overlay and screen darkening. */
package net.minecraft.world;

import java.util.UUID;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.color = color;
        this.overlay = overlay;
    }

    public float getProgress() { return progress; }

    /** Kept within 0 to 1. */
    public void setProgress(float progress) { this.progress = Math.max(0.0F, Math.min(1.0F, progress)); }

    public BossEvent setDarkenScreen(boolean darkenScreen) {
        this.darkenScreen = darkenScreen;
        return this;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, YELLOW, PURPLE, WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
