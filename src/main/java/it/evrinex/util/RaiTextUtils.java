/*
 * String helpers for escaping URLs, converting between charsets, checking containment,
 * capitalizing and truncating, together with a reusable charset Encoder.
 */
package it.evrinex.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class RaiTextUtils {
	public static final String EMPTY_SRTING = "";
	/**
	 * Applied in order: "%3A" and "%2F" are decoded first, then any "%" not followed by two hex
	 * digits becomes "&#37;". For example, "a%3Ab%zz" becomes "a:b&#37;zz".
	 */
	private static final EscapeSequence[] escapeSequences = new EscapeSequence[]{
		new EscapeSequence("%3A", ":"), new EscapeSequence("%2F", "/"),
		new EscapeSequence("%(?!(\\p{XDigit}{2}))", "&#37;")
	};

	private RaiTextUtils() {
	}

	/**
	 * Applies each sequence in array order, feeding every result into the next pattern.
	 */
	public static String excapeUrl(String value) {
		for (EscapeSequence escapeSequence : escapeSequences) {
			value = escapeSequence.replace(value);
		}

		return value;
	}

	/**
	 * Encodes the text to bytes with one charset and decodes those bytes with another. An unknown
	 * charset name becomes a RuntimeException.
	 */
	public static String switchEncoding(String text, String from, String to) {
		if (text == null) {
			return null;
		}

		try {
			return new String(text.getBytes(from), to);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean contains(String container, String seq) {
		// A null or empty container or sequence gives false, including an empty sequence searched
		// in a non-empty container.
		if (TextUtils.isEmpty(container) || TextUtils.isEmpty(seq)) {
			return false;
		}

		return container.contains(seq);
	}

	/**
	 * Capitalizes only the first character, for example "rai" becomes "Rai". The string must be
	 * non-null and non-empty.
	 */
	public static String toUpperCase(final String str) {
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}

	public static String toString(final Object value) {
		return value == null ? null : value.toString();
	}

	public static String maxLength(String value, final int maxLength) {
		// Example: "abcdef" with a maximum of 3 gives "abc". Shorter values are returned
		// unchanged.
		return value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	public static class Encoder {
		private final Charset from;
		private final Charset to;

		public Encoder(String from, String to) {
			// Charset.forName throws on an unknown name, so errors show up at construction rather
			// than on encode.
			this(Charset.forName(from), Charset.forName(to));
		}

		public Encoder(Charset from, Charset to) {
			this.from = from;
			this.to = to;
		}

		public String encode(String text) {
			return text == null ? null : new String(text.getBytes(from), to);
		}
	}

	private static final class EscapeSequence {
		private final Pattern pattern;
		private final String replacement;

		private EscapeSequence(String escapePattern, String replacement) {
			pattern = Pattern.compile(escapePattern);
			this.replacement = replacement;
		}

		public String replace(String text) {
			// The replacement is used as a Matcher replacement string. The replacements shown
			// contain no '$' or '\', so they are inserted literally.
			return pattern.matcher(text).replaceAll(replacement);
		}
	}
}
