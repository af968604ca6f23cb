// Stand-in for Minecraft's ResourceManager: the packs are the class path roots (jars and folders) holding assets/ or data/.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
	ResourceManager ASSETS = () -> "assets";
	ResourceManager DATA = () -> "data";

	String root();

	/** Every file under {@code <root>/<namespace>/<directory>/} whose id passes the filter, with its copies in every pack. */
	default Map<Identifier, List<Resource>> listResourceStacks(String directory, Predicate<Identifier> filter) {
		Map<Identifier, List<Resource>> result = new TreeMap<>();
		try {
			for (URL rootUrl : Collections.list(ClassLoader.getSystemClassLoader().getResources(root() + "/"))) {
				List<String> files = new ArrayList<>();
				if (rootUrl.getProtocol().equals("jar")) {
					try (JarFile jar = ((JarURLConnection) rootUrl.openConnection()).getJarFile()) {
						jar.stream().map(JarEntry::getName).filter(n -> !n.endsWith("/") && n.startsWith(root() + "/")).forEach(n -> files.add(n.substring(root().length() + 1)));
					}
				} else {
					Path base = Path.of(rootUrl.toURI());
					try (Stream<Path> walk = Files.walk(base)) {
						walk.filter(Files::isRegularFile).forEach(p -> files.add(base.relativize(p).toString().replace('\\', '/')));
					}
				}
				for (String file : files) {
					int slash = file.indexOf('/');
					if (slash < 0 || !file.startsWith(directory + "/", slash + 1)) continue;
					Identifier id = Identifier.fromNamespaceAndPath(file.substring(0, slash), file.substring(slash + 1));
					if (filter.test(id)) result.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(new URL(rootUrl, file)));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return result;
	}
}
