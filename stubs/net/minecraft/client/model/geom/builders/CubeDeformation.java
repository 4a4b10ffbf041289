/* Stand-in for Minecraft's CubeDeformation (host API, not the mod): how far a box grows out on every side, in model units. */
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    public CubeDeformation extend(float more) {
        return new CubeDeformation(this.grow + more);
    }
}
