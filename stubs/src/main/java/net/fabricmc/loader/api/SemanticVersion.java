// Stand-in for Fabric Loader's SemanticVersion: dotted numbers, compared part by part.
package net.fabricmc.loader.api;

import java.util.Arrays;

public interface SemanticVersion extends Version {
	static SemanticVersion parse(String text) throws VersionParsingException {
		// Pre-release and build suffixes are dropped, so 1.0.0-beta compares equal to 1.0.0,
		// unlike in Fabric Loader.
		String core = text.split("[+-]", 2)[0];
		try {
			int[] parts = Arrays.stream(core.split("\\.")).mapToInt(Integer::parseInt).toArray();
			return new Parsed(text, parts);
		} catch (NumberFormatException e) {
			throw new VersionParsingException("Invalid version: " + text);
		}
	}

	int[] parts();

	record Parsed(String getFriendlyString, int[] parts) implements SemanticVersion {
		@Override
		public int compareTo(Version other) {
			int[] theirs = ((SemanticVersion) other).parts();
			for (int i = 0; i < Math.max(parts.length, theirs.length); i++) {
				int diff = Integer.compare(i < parts.length ? parts[i] : 0, i < theirs.length ? theirs[i] : 0);
				if (diff != 0) return diff;
			}
			return 0;
		}
	}
}
