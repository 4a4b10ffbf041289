/* Stand-in for Minecraft's MinecraftServer (host API, not the mod): an overworld and a nether on one world folder, the player list, classpath resources, data registries, clocks, ticking and stopping. */
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final ResourceManager resourceManager = ResourceManager.classpath();
    private final RegistryAccess registryAccess;
    private final ReloadableServerRegistries.Holder reloadableRegistries;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final ServerClockManager clockManager;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Thread serverThread = Thread.currentThread();
    private Difficulty difficulty = Difficulty.NORMAL;

    /** Opens (or starts) the world kept in worldDir; saved data there is read back on first use. */
    public MinecraftServer(Path worldDir) {
        this.registryAccess = RegistryDataLoader.load(resourceManager);
        this.reloadableRegistries = new ReloadableServerRegistries.Holder(resourceManager);
        this.clockManager = new ServerClockManager(registryAccess);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, 0L, -64, 319, worldDir.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0L, 0, 255, worldDir.resolve("DIM-1").resolve("data")));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    /** The level of that dimension, or null when the server has none. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Iterable<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }

    public PlayerList getPlayerList() { return playerList; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }

    public StructureTemplateManager getStructureManager() { return structureManager; }

    public ServerClockManager clockManager() { return clockManager; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }

    /** True on the thread that created the server or last ticked it. */
    public boolean isSameThread() { return Thread.currentThread() == serverThread; }

    /** One server tick: the clocks advance, every level ticks its entities, then ServerTickEvent.Post is posted. */
    public void tickServer() {
        serverThread = Thread.currentThread();
        clockManager.tick();
        for (ServerLevel level : getAllLevels()) level.tick();
        TickEvent.ServerTickEvent.Post.BUS.post(new TickEvent.ServerTickEvent.Post(this));
    }

    /** Posts ServerStoppingEvent, saves the world, then posts ServerStoppedEvent. */
    public void stopServer() {
        ServerStoppingEvent.BUS.post(new ServerStoppingEvent(this));
        for (ServerLevel level : getAllLevels()) level.getDataStorage().saveAndJoin();
        ServerStoppedEvent.BUS.post(new ServerStoppedEvent(this));
    }
}
