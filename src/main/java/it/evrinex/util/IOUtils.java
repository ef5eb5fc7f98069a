package it.evrinex.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

	/**
	 * Closes the object if there is one; a failure to close is only logged.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Logger.warning(e);
			}
		}
	}

	private IOUtils() {
	}
}
