/* Stand-in for Minecraft's SoundEvent (host API, not the mod): a sound, known by its identifier. */
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
