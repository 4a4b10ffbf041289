/* Stand-in for Minecraft's ARGB (host API, not the mod): packed 0xAARRGGBB colour helpers. */
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    /** Multiplies the two colours channel by channel (255 is 1.0). */
    public static int multiply(int a, int b) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int channel = ((a >>> shift) & 0xFF) * ((b >>> shift) & 0xFF) / 255;
            result |= channel << shift;
        }
        return result;
    }
}
