/* Stand-in for Minecraft's ResourceManager (host API, not the mod): the data/<namespace>/<path> files on the classpath, looked up by identifier. */
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

/**
 * Reads data files straight from the context class loader's data/<namespace>/<path> resources,
 * unlike Minecraft's resource manager, which serves the loaded resource and data packs. No pack
 * order applies here: when two classpath roots hold the same identifier, listResources keeps the
 * file it meets first.
 */
public final class ResourceManager {
    private final String root;

    private ResourceManager(String root) {
        this.root = root;
    }

    /** The server's data files: data/<namespace>/<path> on the classpath. */
    public static ResourceManager classpath() {
        return new ResourceManager("data");
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** The file data/<namespace>/<path>, if the classpath has it. */
    public Optional<Resource> getResource(Identifier id) {
        URL url = loader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }

    public Resource getResourceOrThrow(Identifier id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    /** Every file under data/<any namespace>/<directory>/ whose identifier (namespace:directory/...) passes the filter, sorted. */
    public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<String, Identifier> ids = new TreeMap<>();
        Map<Identifier, Resource> found = new HashMap<>();
        try {
            for (URL base : Collections.list(loader().getResources(root))) {
                Path rootPath = path(base.toURI());
                try (Stream<Path> files = Files.walk(rootPath)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path relative = rootPath.relativize(file);
                        if (relative.getNameCount() < 3 || Files.isDirectory(file)) continue;
                        String rest = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                        if (!rest.startsWith(directory + "/")) continue;
                        Identifier id = Identifier.tryParse(relative.getName(0) + ":" + rest);
                        if (id != null && filter.test(id) && !found.containsKey(id)) {
                            ids.put(id.toString(), id);
                            found.put(id, new Resource(file.toUri().toURL()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Map<Identifier, Resource> sorted = new LinkedHashMap<>();
        for (Identifier id : ids.values()) sorted.put(id, found.get(id));
        return sorted;
    }

    private static Path path(URI uri) throws IOException {
        if (!uri.getScheme().equals("jar")) return Path.of(uri);
        FileSystem fs;
        try {
            fs = FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException e) {
            fs = FileSystems.getFileSystem(uri);
        }
        return fs.provider().getPath(uri);
    }
}
