/* Stand-in for Minecraft's DifficultyInstance (host API, not the mod): the difficulty that applies at a spot when a mob is spawned there. */
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    /** Level time, chunk inhabited time and moon phase do not change anything here. */
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.base = base;
    }

    public Difficulty getDifficulty() { return base; }
}
