/*
 * GET request that writes the whole response body to a given file and delivers that file.
 */
package it.evrinex.connectivity.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DownloadFileRequest extends BaseRequest<File> {

	private final File outputFile;

	public DownloadFileRequest(String url, File outputFile ,Response.Listener<File> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null /*headers*/, listener, errorListener);
		this.outputFile = outputFile;
	}
	
	@Override
	protected Response<File> parseNetworkResponse(NetworkResponse response) {
		try {
			OutputStream os = new FileOutputStream(outputFile);
			try {
				os.write(response.data);
			} finally {
				os.close();
			}
			return Response.success(outputFile, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// On any write failure the file is deleted, so no partial output is left, and the
			// error is handed to Volley; the finally block has already closed the stream.
			outputFile.delete();
			return Response.error(new VolleyError(e));
		}
	}

}
