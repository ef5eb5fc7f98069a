/*
 * Formats durations and file sizes, parses integers with a default, and rewrites HTML snippets.
 * expandResources replaces "@type/name" tokens with the resolved resource values and then shortens
 * eight-digit hex colors to six digits. It also includes small null-tolerant string and Uri
 * helpers.
 */
package it.evrinex.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import it.evrinex.BaseApplication;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
	private static final Pattern resourceHtmlPattern = Pattern.compile("@([\\p{Alnum}_/]+)");
	/**
	 * Matches '#' followed by eight hex digits and captures the last six, so the two leading alpha
	 * digits are dropped.
	 */
	private static final Pattern invalidHtmlColor = Pattern.compile("#\\p{XDigit}{2}(\\p{XDigit}{6})");

	private StringUtils() {
	}

	/** Formats a duration in milliseconds as "Xh Ym Zs", omitting leading zero units. */
	public static String formatTime(final long timeInMs) {
		// Example: 3725000 ms is 3725 s, 62 min and 1 h, which gives "1h 2m 5s". Anything under
		// one second gives "0s".
		int seconds = (int)(timeInMs / 1000);
		int minutes = seconds / 60;
		int hours = minutes / 60;
		StringBuilder builder = new StringBuilder(10);
		if (hours > 0) {
			builder.append(hours).append("h ").append(minutes % 60);
			builder.append("m ").append(seconds % 60);
			builder.append('s');
		} else if (minutes > 0) {
			builder.append(minutes % 60);
			builder.append("m ").append(seconds % 60);
			builder.append('s');
		} else {
			builder.append(seconds % 60);
			builder.append('s');
		}

		return builder.toString();
	}

	public static String formatFileSize(final double sizeInBytes) {
		// Example: 1536 bytes gives "1.5 KB". Values are rounded to at most two decimals.
		DecimalFormat df = new DecimalFormat("0.##");

		if (sizeInBytes < 1024) {
			return df.format(sizeInBytes) + " bytes";
		} else {
			double sizeInKb = sizeInBytes / 1024;
			if (sizeInKb < 1024) {
				return df.format(sizeInKb) + " KB";
			} else {
				double sizeInMb = sizeInKb / 1024;
				return df.format(sizeInMb) + " MB";
			}
		}
	}

	public static int parseInt(final String sInt, final int defaultVal) {
		// Only null or empty input falls back to the default. Any other non-numeric text throws
		// NumberFormatException.
		return sInt == null || sInt.isEmpty() ? defaultVal : Integer.parseInt(sInt);
	}

	public static void setText(final TextView textv, final int resourceId) {
		if (textv != null) {
			textv.setText(resourceId);
		}
	}

	public static String fixInvalidColors(String imageHtml) {
		Matcher matcher = invalidHtmlColor.matcher(imageHtml);
		StringBuffer res = new StringBuffer();
		while (matcher.find()) {
			// Example: "#80FF0000" becomes "#FF0000".
			matcher.appendReplacement(res, "#" + matcher.group(1));
		}

		matcher.appendTail(res);
		return res.toString();
	}

	public static String expandResources(String imageHtml) {
		Context context = BaseApplication.getInstance();
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		TypedValue value = new TypedValue();

		Matcher matcher = resourceHtmlPattern.matcher(imageHtml);
		StringBuffer res = new StringBuffer();
		while (matcher.find()) {
			// The captured text, for example "color/accent", carries its own type, so no type
			// argument is passed. An unknown name resolves to 0, and getValue then throws.
			int resId = resources.getIdentifier(matcher.group(1), null, packageName);
			resources.getValue(resId, value, true);
			// The value is quoted so that '$' or '\' in it is inserted literally.
			matcher.appendReplacement(res, Matcher.quoteReplacement(value.coerceToString().toString()));
		}

		matcher.appendTail(res);
		// Resolved color values in ARGB form are shortened here by dropping the alpha digits.
		return fixInvalidColors(res.toString());
	}

	public static String toString(final Object node) {
		return node == null ? null : node.toString();
	}

	public static String unescape(final String value) {
		// Turns the two-character sequences backslash-t, -n, -r and -f into the real control
		// characters.
		return value == null
			? null
			: value
			.replace("\\t", "\t")
			.replace("\\n", "\n")
			.replace("\\r", "\r")
			.replace("\\f", "\f")
		;
	}

	public static String notEmpty(final String... values) {
		// Returns the first argument that is neither null nor empty, or null if every argument is
		// null or empty.
		for (String value : values) {
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}

		return null;
	}

	public static Uri parse(String path) {
		return TextUtils.isEmpty(path)
			? null
			: Uri.parse(path);
	}
}
