/* Stand-in for Minecraft's KeyMapping (host API, not the mod): a key that is held down between the input's press and release. */
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public boolean isDown() {
        return this.down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
