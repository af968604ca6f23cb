// Stand-in for Minecraft's Identifier: a namespace and a path.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) implements Comparable<Identifier> {
	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

	public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

	public static Identifier parse(String text) {
		int colon = text.indexOf(':');
		return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
	}

	public Identifier withPath(String path) { return new Identifier(getNamespace, path); }

	/**
	 * Orders by the namespace:path text, whereas Minecraft's Identifier compares paths first, then
	 * namespaces.
	 */
	@Override
	public int compareTo(Identifier other) { return toString().compareTo(other.toString()); }

	@Override
	public String toString() { return getNamespace + ":" + getPath; }
}
