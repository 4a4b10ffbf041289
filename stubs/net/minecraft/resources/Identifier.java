/* Stand-in for Minecraft's Identifier (host API, not the mod): a namespace:path name; the namespace defaults to minecraft. */
package net.minecraft.resources;

public final class Identifier implements Comparable<Identifier> {
    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        Identifier id = tryBuild(namespace, path);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return id;
    }

    public static Identifier withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    public static Identifier parse(String text) {
        Identifier id = tryParse(text);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + text);
        return id;
    }

    /** Null when the text is not a valid identifier. */
    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? tryBuild("minecraft", text) : tryBuild(colon == 0 ? "minecraft" : text.substring(0, colon), text.substring(colon + 1));
    }

    private static Identifier tryBuild(String namespace, String path) {
        // Empty parts give null here, while Minecraft accepts an empty path or namespace, so text
        // such as "minecraft:" parses there.
        if (namespace.isEmpty() || path.isEmpty()) return null;
        for (char c : namespace.toCharArray()) if (!valid(c)) return null;
        for (char c : path.toCharArray()) if (!valid(c) && c != '/') return null;
        return new Identifier(namespace, path);
    }

    private static boolean valid(char c) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.';
    }

    public String getNamespace() { return namespace; }

    public String getPath() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    /** Orders by namespace, then path. */
    @Override
    public int compareTo(Identifier o) {
        // Minecraft compares paths first and namespaces only on a tie, so sorted order can differ
        // from this stub.
        int c = namespace.compareTo(o.namespace);
        return c != 0 ? c : path.compareTo(o.path);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
