/* Stand-in for Minecraft's DifficultyInstance (host API, not the mod): the difficulty that applies at a spot when a mob is spawned there. */
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final long levelTime;
    private final long chunkInhabitedTime;
    private final float moonPhaseFactor;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.base = base;
        this.levelTime = levelTime;
        this.chunkInhabitedTime = chunkInhabitedTime;
        this.moonPhaseFactor = moonPhaseFactor;
    }

    public Difficulty getDifficulty() { return base; }

    public long getLevelTime() { return levelTime; }

    public long getChunkInhabitedTime() { return chunkInhabitedTime; }

    public float getMoonPhaseFactor() { return moonPhaseFactor; }
}
