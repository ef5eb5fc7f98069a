package it.ericsson.downloader.request;

import it.ericsson.downloader.EricssonDownloader;
import it.ericsson.downloader.Error;
import it.ericsson.downloader.OnCancelListener;
import it.ericsson.downloader.OnDownloadListener;
import it.ericsson.downloader.OnPauseListener;
import it.ericsson.downloader.OnProgressListener;
import it.ericsson.downloader.OnStartOrResumeListener;
import it.ericsson.downloader.Progress;
import it.ericsson.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download: the body goes to fileName + ".temp" and is renamed when complete.
 */
public class DownloadRequest implements Runnable {

	private static final AtomicInteger ids = new AtomicInteger();

	private final DownloadRequestBuilder builder;
	private volatile Status status = Status.UNKNOWN;
	private int downloadId;
	private OnStartOrResumeListener onStartOrResumeListener;
	private OnPauseListener onPauseListener;
	private OnCancelListener onCancelListener;
	private OnProgressListener onProgressListener;
	private OnDownloadListener onDownloadListener;

	DownloadRequest(DownloadRequestBuilder builder) {
		this.builder = builder;
	}

	public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
		onStartOrResumeListener = listener;
		return this;
	}

	public DownloadRequest setOnPauseListener(OnPauseListener listener) {
		onPauseListener = listener;
		return this;
	}

	public DownloadRequest setOnCancelListener(OnCancelListener listener) {
		onCancelListener = listener;
		return this;
	}

	public DownloadRequest setOnProgressListener(OnProgressListener listener) {
		onProgressListener = listener;
		return this;
	}

	/**
	 * Queues the download and returns its id, used by pause, resume, cancel and getStatus.
	 */
	public int start(OnDownloadListener listener) {
		onDownloadListener = listener;
		downloadId = ids.incrementAndGet();
		EricssonDownloader.enqueue(this);
		return downloadId;
	}

	public int getDownloadId() {
		return downloadId;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void pause() {
		if (status == Status.QUEUED || status == Status.RUNNING) {
			status = Status.PAUSED;
			if (onPauseListener != null) {
				EricssonDownloader.post(onPauseListener::onPause);
			}
		}
	}

	public void cancel() {
		Status old = status;
		status = Status.CANCELLED;
		if (old != Status.RUNNING) {
			tempFile().delete();
		}
		if (onCancelListener != null) {
			EricssonDownloader.post(onCancelListener::onCancel);
		}
	}

	private File tempFile() {
		return new File(builder.dirPath, builder.fileName + ".temp");
	}

	@Override
	public void run() {
		if (status != Status.QUEUED) {
			return;
		}
		status = Status.RUNNING;
		if (onStartOrResumeListener != null) {
			EricssonDownloader.post(onStartOrResumeListener::onStartOrResume);
		}
		File temp = tempFile();
		HttpURLConnection connection = null;
		try {
			new File(builder.dirPath).mkdirs();
			long written = temp.exists() ? temp.length() : 0;
			connection = (HttpURLConnection) new URL(builder.url).openConnection();
			connection.setConnectTimeout(builder.connectTimeout);
			connection.setReadTimeout(builder.readTimeout);
			for (Map.Entry<String, String> header : builder.headers.entrySet()) {
				connection.addRequestProperty(header.getKey(), header.getValue());
			}
			if (builder.userAgent != null) {
				connection.addRequestProperty("User-Agent", builder.userAgent);
			}
			if (written > 0) {
				connection.addRequestProperty("Range", "bytes=" + written + "-");
			}
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				fail(new Error(code, true, false, null));
				return;
			}
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				written = 0;
			}
			long length = connection.getContentLengthLong();
			final long total = length < 0 ? -1 : length + written;
			try (InputStream in = connection.getInputStream();
				 OutputStream out = new FileOutputStream(temp, written > 0)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					if (status != Status.RUNNING) {
						break;
					}
					out.write(buffer, 0, read);
					written += read;
					if (onProgressListener != null && total > 0) {
						final Progress progress = new Progress(written, total);
						EricssonDownloader.post(() -> onProgressListener.onProgress(progress));
					}
				}
			}
			if (status == Status.CANCELLED) {
				temp.delete();
				return;
			}
			if (status != Status.RUNNING) {
				return;
			}
			File file = new File(builder.dirPath, builder.fileName);
			file.delete();
			if (!temp.renameTo(file)) {
				throw new IOException("cannot rename " + temp);
			}
			status = Status.COMPLETED;
			EricssonDownloader.finished(this);
			if (onDownloadListener != null) {
				EricssonDownloader.post(onDownloadListener::onDownloadComplete);
			}
		} catch (IOException e) {
			fail(new Error(0, false, true, e));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void fail(final Error error) {
		if (status != Status.RUNNING) {
			return;
		}
		status = Status.FAILED;
		EricssonDownloader.finished(this);
		if (onDownloadListener != null) {
			EricssonDownloader.post(() -> onDownloadListener.onError(error));
		}
	}
}
