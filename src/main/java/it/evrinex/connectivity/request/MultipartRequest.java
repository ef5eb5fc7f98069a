package it.evrinex.connectivity.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Builds a multipart/form-data POST body from a map whose values are Strings or Files.
 */
abstract class MultipartRequest<T> extends Request<T> {

	private static final String twoHyphens = "--";

	private static final String lineEnd = "\r\n";

	/**
	 * Set once when the class loads, so all instances in the process share the same boundary.
	 */
	private static final String boundary = "multipart-" + System.currentTimeMillis();

	private final Response.Listener<T> mListener;

	private final Response.ErrorListener mErrorListener;

	/** The multipart content type. */
	final String mimeType = "multipart/form-data; boundary=" + boundary;

	private final Map<String, Object> params;

	/**
	 * Instantiates a new multipart request.
	 *
	 * @param url         the url
	 * @param listener    the listener
	 * @param errorListener the error listener
	 * @param params      the params
	 */
	public MultipartRequest(String url, Response.Listener<T> listener, Response.ErrorListener errorListener, Map<String, Object> params) {
		super(Method.POST, url, errorListener);
		this.mListener = listener;
		this.mErrorListener = errorListener;
		this.params = params;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.android.volley.Request#getBodyContentType()
	 */
	@Override
	public String getBodyContentType() {
		return mimeType;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.android.volley.Request#getBody()
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		return buildPart(params);
	}

	/**
	 * Builds the multi part.
	 *
	 * @return the byte[]
	 */
	@SuppressWarnings("unused")
	private byte[] buildPart(Map<String, Object> params) {
		final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(bos);
		// Parts follow the map's iteration order. Values that are neither String nor File are
		// skipped with no error.
		for (final String key : params.keySet()) {
			final Object obj = params.get(key);
			if (obj instanceof String) {
				addParam(dos, key, (String) obj);
			} else if (obj instanceof File) {
				addImage(dos, (File) obj);
			}
		}
		try {
			dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	/**
	 * Adds the param.
	 *
	 * @param dataOutputStream the data output stream
	 * @param key           the key
	 * @param value         the value
	 */
	private void addParam(DataOutputStream dataOutputStream, String key, String value) {
		try {
			// Part layout: "--" + boundary, the Content-Disposition line, a blank line, the value,
			// then CRLF.
			dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
			dataOutputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd).getBytes("UTF-8"));
			dataOutputStream.writeBytes(lineEnd);
			dataOutputStream.write(value.getBytes("UTF-8"));
			dataOutputStream.writeBytes(lineEnd);
		} catch (final IOException e) {
			// Write errors are only printed. The body is still returned and sent.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file.
	 *
	 * @param file the file
	 * @return the byte[]
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static byte[] readFile(File file) throws IOException {
		if (file == null) {
			return null;
		}
		// Open file
		final RandomAccessFile f = new RandomAccessFile(file, "r");
		try {
			final long longlength = f.length();
			// The cast loses bits above Integer.MAX_VALUE. Comparing with the long value catches
			// files of 2 GB or more.
			final int length = (int) longlength;
			if (length != longlength) {
				throw new IOException("File size >= 2 GB");
			}
			// Read file and return data
			final byte[] data = new byte[length];
			// readFully throws EOFException if the file got shorter after its length was read.
			f.readFully(data);
			return data;
		} finally {
			f.close();
		}
	}

	/**
	 * Adds the image file to the request.
	 *
	 * @param dataOutputStream the data output stream
	 * @param file          the file
	 */
	private void addImage(DataOutputStream dataOutputStream, File file) {
		try {
			final byte[] fileData = readFile(file);
			final String fileName = file.getName();
			dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
			// Every file part uses the field name "image" and type image/jpeg, whatever the file
			// holds.
			dataOutputStream.write(("Content-Disposition: form-data; name=\"image\"; filename=\"" + fileName + "\"" + lineEnd).getBytes("UTF-8"));
			dataOutputStream.writeBytes("Content-Type: image/jpeg" + lineEnd);
			dataOutputStream.writeBytes(lineEnd);
			final ByteArrayInputStream fileInputStream = new ByteArrayInputStream(fileData);
			int bytesAvailable = fileInputStream.available();
			int maxBufferSize = 1024 * 1024;
			// Copies in chunks of at most 1 MiB. E.g. 2.5 MiB goes out as 1, 1, then 0.5 MiB.
			int bufferSize = Math.min(bytesAvailable, maxBufferSize);
			final byte[] buffer = new byte[bufferSize];
			int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			// Ends when available() reaches 0. bufferSize is then 0, so read returns 0.
			while (bytesRead > 0) {
				dataOutputStream.write(buffer, 0, bufferSize);
				bytesAvailable = fileInputStream.available();
				bufferSize = Math.min(bytesAvailable, maxBufferSize);
				bytesRead = fileInputStream.read(buffer, 0, bufferSize);
			}
			dataOutputStream.writeBytes(lineEnd);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		mErrorListener.onErrorResponse(error);
	}
}
