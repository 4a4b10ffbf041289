/* Stand-in for Minecraft's DifficultyInstance (host API, not the mod): the difficulty that applies at a spot when a mob is spawned there. */
package net.minecraft.world;

public class DifficultyInstance {
    /** The base difficulty, level time, chunk inhabited time and moon phase do not change anything here. */
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhaseFactor) {
    }
}
