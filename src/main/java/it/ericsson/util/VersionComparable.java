package it.ericsson.util;

/**
 * A dotted version number ("3.2.0") that compares part by part as numbers, so "3.10" is newer
 * than "3.9" and "3.2" equals "3.2.0".
 */
public class VersionComparable implements Comparable<VersionComparable> {

	private final int[] parts;

	/**
	 * @throws IllegalArgumentException if the version is null or not made of numbers and dots
	 */
	public VersionComparable(String version) {
		if (version == null || !version.matches("[0-9]+(\\.[0-9]+)*")) {
			throw new IllegalArgumentException("Invalid version format: " + version);
		}
		String[] split = version.split("\\.");
		parts = new int[split.length];
		for (int i = 0; i < split.length; i++) {
			parts[i] = Integer.parseInt(split[i]);
		}
	}

	public VersionComparable get() {
		return this;
	}

	@Override
	public int compareTo(VersionComparable other) {
		int length = Math.max(parts.length, other.parts.length);
		for (int i = 0; i < length; i++) {
			int mine = i < parts.length ? parts[i] : 0;
			int theirs = i < other.parts.length ? other.parts[i] : 0;
			if (mine != theirs) {
				return Integer.compare(mine, theirs);
			}
		}
		return 0;
	}
}
