/*
 * Handles local files and media URIs: building download file names, deleting offline audio with
 * its ".temp" file, resolving content URIs to paths and classifying them as photo or video.
 * Deletion updates Singleton's offline records before touching disk, and disk deletion runs on a
 * background thread. URI lookups use the application instance's content resolver, not a caller's
 * context.
 */
package it.dorviza.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.model.Downloaded;
import it.dorviza.model.PojoPlaylist;

import java.io.File;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;

public class FileUtils {

    /**
     * Codes returned by getFileType.
     */
    public static final int UNKNOWN = 22;
    public static final int PHOTO = 33;
    public static final int VIDEO = 44;

    /**
     * Removes spaces and slashes so the name is usable as a single file name: "a b/c" gives "abc";
     * null or empty gives "".
     */
    public static String getFileName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return name.replace(" ","").replace("/","");
        }
        return "";
    }

    /**
     * Queries the DATA column after unwrapping photo-provider URIs; "" when the query yields no
     * cursor or no rows. The cursor is closed in finally on every path.
     */
    public static String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            Context context = RaiRadioApplication.getInstance().getApplicationContext();
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver()
                    .query(getContentUri(contentUri), proj, null, null, null);
            if (cursor == null)
                return "";
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst())
                return "";
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Refuses and returns false while this item is the one currently playing (uname equal to id,
     * ignoring case). An error during that check is printed and deletion goes ahead.
     */
    public static boolean deleteOffline(Context context, Downloaded downloaded, String fileName) {
        if (downloaded != null) {
            if (ChannelUtilImpl.isAodSelected()) {
                try {
                    PojoPlaylist.PojoPlaylistItem playlistItem = ChannelUtilImpl.getCurrentPlayingAODPlaylist();
                    if (playlistItem != null && StringUtils.equalsIgnoreCase(playlistItem.getUname(), downloaded.getId())) {
                        if (context != null)
                            Toast.makeText(context, context.getString(R.string.elimina_offline_ko), Toast.LENGTH_LONG).show();
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The record is removed first, so the shared-use check that follows looks only at the
            // remaining entries.
            Singleton.getInstance().deleteAODOfflineInfo(downloaded.getId());
            if (!Singleton.getInstance().isAODOfflineUsedByOther(downloaded)) {
                // fileName goes to the single-argument deleteFile unchanged, so it must already be
                // a full path.
                FileUtils.deleteFile(fileName);
            }
            return true;
        }
        return false;
    }

    public static void deleteFile(Context context, String fileName) {
        // The directory and name are joined with no separator added.
        deleteFile(Singleton.getDownloadedPath(context) + fileName);
    }

    /**
     * Returns at once; the delete runs on a new thread, with no completion signal.
     */
    private static void deleteFile(final String downloadedPath) {
        if (!TextUtils.isEmpty(downloadedPath))
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteFileSync(downloadedPath);
                }
            }).start();
    }

    private static void deleteFileSync(String downloadedPath) {
        File file = new File(downloadedPath);
        if (file.exists()) {
            file.delete();
        }
        // Also removes the ".temp" companion of a partial download.
        File fileTemp = new File(downloadedPath + ".temp");
        if (fileTemp.exists()) {
            fileTemp.delete();
        }
    }

    /**
     * Prefers the extension from the MIME type (e.g. image/jpeg gives "jpg", so PHOTO); otherwise
     * it uses the text after the last dot of the path. Anything else is UNKNOWN.
     */
    public static int getFileType(Uri uri) {
        uri = getContentUri(uri);
        String uriExtension;
        if (FileUtils.getMimeType(uri) != null) {
            uriExtension = FileUtils.getMimeType(uri);
        } else {
            uriExtension = uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1, uri.getPath().length());
        }
        if (uriExtension.equalsIgnoreCase("jpg")
                || uriExtension.equalsIgnoreCase("png")
                || uriExtension.equalsIgnoreCase("jpeg")) {
            return FileUtils.PHOTO;
        } else if (uriExtension.equalsIgnoreCase("mp4")
                || uriExtension.equalsIgnoreCase("3gpp")
                || uriExtension.equalsIgnoreCase("3gp")) {
            return FileUtils.VIDEO;
        } else {
            return FileUtils.UNKNOWN;
        }
    }

    public static Uri getContentUri(Uri baseContent) {
        // For the photos content-provider authority, the real content URI is embedded,
        // URL-encoded, inside one path segment.
        if (baseContent != null && baseContent.getAuthority() != null && baseContent.getAuthority().equals("com.google.android.apps.photos.contentprovider")) {
            final String[] split = baseContent.toString().split("/");
            // The loop starts at 1 to skip the "content:" scheme segment. The provider segment is
            // skipped because it contains "contentprovider", so the first remaining segment with
            // "content" is decoded and parsed.
            for (int i = 1; i < split.length; i++) {
                if (split[i].contains("content") && !split[i].contains("contentprovider")) {
                    return Uri.parse(URLDecoder.decode(split[i]));
                }
            }
        }
        return baseContent;
    }

    public static String getMimeType(Uri uri) {
        ContentResolver cR = RaiRadioApplication.getInstance().getContentResolver();

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

}
