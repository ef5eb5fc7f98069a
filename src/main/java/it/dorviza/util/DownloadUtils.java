/*
 * Starts offline downloads of on-demand audio by resolving each item's URL, recording the download
 * fields on the item and handing a DownloadItem to DownloadService through startService intents. A
 * stored download is either a single audio item or a playlist whose items are walked one by one.
 * Every download is refused while mobile data is disallowed and Wi-Fi is off.
 */
package it.dorviza.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import it.ericsson.downloader.model.DownloadItem;
import it.dorviza.Singleton;
import it.dorviza.model.Downloaded;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.service.DownloadService;
import it.evrinex.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {
    public static void startDownload(Context context, Downloaded downloaded) {
        if (context != null && downloaded != null) {
            // type 0: single audio item, otherwise a playlist
            if (downloaded.getType() == Downloaded.OFFLINE_AOD) {
                PojoPlaylist.PojoPlaylistItem audioContent = downloaded.getAudioContent();
                if (audioContent != null) {
                    startDownload(context, audioContent);
                }
            } else {
                PojoPlaylist playlist = downloaded.getPlaylist();
                if (playlist != null) {
                    ArrayList<PojoPlaylist.PojoPlaylistItem> playlistItem = playlist.getPlaylistItem();
                    if (playlistItem != null) {
                        searchNextItemToDownload(context, playlistItem);
                    }
                }
            }
        }
    }

    /**
     * Returns false when the network rules block the download, the item or audio is missing, or no
     * URL resolves; true only once the service has been asked to start.
     */
    public static boolean startDownload(Context context, PojoPlaylist.PojoPlaylistItem playlistItem) {
        if (!Singleton.getAllowMobile() && !AndroidUtils.isWifiConnected())
            return false;

        if (AndroidUtils.hasInternetConnection() && context != null && playlistItem != null) {
            ResponseLanciDetailAOD.Audio audio = playlistItem.getAudio();
            if (audio != null) {
                String url = "";
                // An empty URL or one that starts with "/data" (a local path) falls back to the
                // backup URL; otherwise the remote URL goes through getFixedUrl.
                if (TextUtils.isEmpty(audio.getContentUrl()) || audio.getContentUrl().startsWith("/data")) {
                    url = playlistItem.getAudio().getBackUpcontentUrl();
                } else
                    url = ParseUtils.getFixedUrl(audio.getContentUrl());
                if (!TextUtils.isEmpty(url)) {
                    // Mutates the item: the DownloadItem is built from these stored fields, so
                    // they must be set before sending.
                    playlistItem.setMyDownloadUrl(url);
                    playlistItem.setMyDownloadFileName(FileUtils.getFileName(playlistItem.getUname()));
                    playlistItem.setMyDownloadUname(playlistItem.getUname());
                    sendToDownloadService(context, new DownloadItem(playlistItem.getMyDownloadUrl(), playlistItem.getMyDownloadFileName(), playlistItem.getMyDownloadUname()));
                    return true;
                }
            }
        }
        return false;
    }

    private static void sendToDownloadService(Context context, DownloadItem downloadItem) {
        if (context != null) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("MY_DOWNLOAD_ACTION_DOWNLOAD");
            // The service receives the download directory from Singleton on each request, together
            // with the item.
            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(context));
            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", downloadItem);
            context.startService(intent);
        }
    }

    public static void requestUpdatesFromDownloadService(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction("MY_DOWNLOAD_ACTION_GET_UPDATES");
            context.startService(intent);
        }
    }

    /**
     * Walks every item, not just the first, and starts each one that is not already stored; a
     * refused start is silently skipped.
     */
    public static void searchNextItemToDownload(Context context, List<PojoPlaylist.PojoPlaylistItem> playlistItem) {
        for (PojoPlaylist.PojoPlaylistItem item : playlistItem) {
            if (item != null) {
                ResponseLanciDetailAOD.Audio audio = item.getAudio();
                if (audio != null) {
                    String audioContentUrl = audio.getContentUrl();

                    if (!TextUtils.isEmpty(audioContentUrl)) {
                        item.setMyDownloadUrl(audioContentUrl);
                        item.setMyDownloadFileName(FileUtils.getFileName(item.getUname()));
                        item.setMyDownloadUname(item.getUname());
                        // Items already on disk with a local content path are marked completed at
                        // 100% without contacting the service.
                        if (Singleton.isDownloaded(item, context) && audioContentUrl.startsWith("/data")) {
                            item.setMyDownloadProgress(100);
                            item.setMyDownloadStatus(DownloadService.MY_DOWNLOAD_STATUS_COMPLETED);
                        } else {
                            startDownload(context, item);
                        }
                    }
                }
            }
        }
    }
}
