/* Stand-in for Minecraft's DimensionDataStorage (host API, not the mod): a level's saved data, one file per type under the world's data folder, read back on first use. */
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataFolder;
    /** Loaded data by type id, with the type that saves it. */
    private final Map<Identifier, SavedDataType<?>> types = new LinkedHashMap<>();
    private final Map<Identifier, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** <data folder>/<namespace>/<path>.dat */
    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".dat");
    }

    /** The loaded instance, else the one saved on disk, else null. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        T data = (T) cache.get(type.id());
        if (data == null) {
            data = read(type);
            if (data != null) set(type, data);
        }
        return data;
    }

    /** The loaded instance, else the one saved on disk, else a new one from the type's constructor. */
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = get(type);
        if (data == null) {
            data = type.constructor().get();
            set(type, data);
        }
        return data;
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        types.put(type.id(), type);
        cache.put(type.id(), data);
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = file(type);
        if (!Files.exists(file)) return null;
        try (InputStream input = Files.newInputStream(file)) {
            CompoundTag root = NbtIo.readCompressed(input);
            return type.codec().decode(root.getCompoundOrEmpty("data")).orElseGet(type.constructor());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes every dirty data with its codec and marks it clean; done before returning. */
    public void saveAndJoin() {
        for (Map.Entry<Identifier, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().isDirty()) continue;
            save(types.get(entry.getKey()), entry.getValue());
            entry.getValue().setDirty(false);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void save(SavedDataType<T> type, SavedData data) {
        CompoundTag root = new CompoundTag();
        root.put("data", type.codec().encode((T) data));
        Path file = file(type);
        try {
            Files.createDirectories(file.getParent());
            Path temp = file.resolveSibling(file.getFileName() + ".tmp");
            try (OutputStream output = Files.newOutputStream(temp)) {
                NbtIo.writeCompressed(root, output);
            }
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
