package it.ericsson.downloader;

import android.os.Handler;
import android.os.Looper;

import it.ericsson.downloader.request.DownloadRequest;
import it.ericsson.downloader.request.DownloadRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP on a small pool of threads, one request per id. Callbacks run on the
 * main thread. A paused download resumes from the bytes already written (Range request).
 */
public final class EricssonDownloader {

	private static final int THREADS = 3;
	private static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static ExecutorService executor;

	private EricssonDownloader() {
	}

	/**
	 * Starts building a request that writes the body of url to dirPath/fileName.
	 */
	public static DownloadRequestBuilder download(Map<String, String> headers, String url, String dirPath, String fileName) {
		DownloadRequestBuilder builder = new DownloadRequestBuilder(url, dirPath, fileName);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				builder.setHeader(header.getKey(), header.getValue());
			}
		}
		return builder;
	}

	public static void pause(int downloadId) {
		DownloadRequest request = requests.get(downloadId);
		if (request != null) {
			request.pause();
		}
	}

	public static void resume(int downloadId) {
		DownloadRequest request = requests.get(downloadId);
		if (request != null && request.getStatus() == Status.PAUSED) {
			enqueue(request);
		}
	}

	public static void cancel(int downloadId) {
		DownloadRequest request = requests.remove(downloadId);
		if (request != null) {
			request.cancel();
		}
	}

	public static Status getStatus(int downloadId) {
		DownloadRequest request = requests.get(downloadId);
		return request != null ? request.getStatus() : Status.UNKNOWN;
	}

	/**
	 * Cancels every download and stops the threads; the next download starts new ones.
	 */
	public static synchronized void shutDown() {
		for (Integer id : requests.keySet()) {
			cancel(id);
		}
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	public static synchronized void enqueue(DownloadRequest request) {
		requests.put(request.getDownloadId(), request);
		request.setStatus(Status.QUEUED);
		if (executor == null) {
			executor = Executors.newFixedThreadPool(THREADS);
		}
		executor.execute(request);
	}

	public static void finished(DownloadRequest request) {
		requests.remove(request.getDownloadId());
	}

	public static void post(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
