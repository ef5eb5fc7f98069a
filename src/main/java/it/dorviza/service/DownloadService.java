/*
 * Keeps downloads in a static list shared by every caller, driven by intent actions that carry a
 * DownloadItem and a target directory. A download request adds an item that is not already listed
 * (matched by uname, ignoring case) and starts it through EricssonDownloader. Pause and resume
 * requests act on the stored copy, not the incoming one. Downloader callbacks update each item's
 * status and percentage and post MyDownloadEventMessage on the default EventBus, but only while a
 * subscriber exists. A finished file's local path is recorded in Singleton and replaces the item's
 * URL; failed downloads retry while the item's retry counter lasts.
 */
package it.dorviza.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import it.ericsson.downloader.EricssonDownloader;
import it.ericsson.downloader.OnCancelListener;
import it.ericsson.downloader.OnDownloadListener;
import it.ericsson.downloader.OnPauseListener;
import it.ericsson.downloader.OnProgressListener;
import it.ericsson.downloader.OnStartOrResumeListener;
import it.ericsson.downloader.Progress;
import it.ericsson.downloader.model.DownloadItem;
import it.ericsson.downloader.model.MyDownloadEventMessage;
import it.dorviza.Singleton;
import it.dorviza.rest.RestClient;
import it.dorviza.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {

    /**
     * These values are matched against the intent action in onStartCommand.
     */
    public static final String MY_DOWNLOAD_ACTION_DOWNLOAD = "MY_DOWNLOAD_ACTION_DOWNLOAD";
    public static final String MY_DOWNLOAD_ACTION_RESUME = "MY_DOWNLOAD_ACTION_RESUME";
    public static final String MY_DOWNLOAD_ACTION_PAUSE = "MY_DOWNLOAD_ACTION_PAUSE";
    public static final String MY_DOWNLOAD_ACTION_STOP = "MY_DOWNLOAD_ACTION_STOP";
    public static final String MY_DOWNLOAD_ACTION_GET_UPDATES = "MY_DOWNLOAD_ACTION_GET_UPDATES";

    public static final String MY_DOWNLOAD_ITEM_KEY = "MY_DOWNLOAD_ITEM_KEY";
    public static final String MY_DOWNLOAD_PATH_KEY = "MY_DOWNLOAD_PATH_KEY";

    /**
     * These are stored in each item's myDownloadStatus. RESUMED means actively downloading.
     */
    public static final int MY_DOWNLOAD_STATUS_STOPPED = 0;
    public static final int MY_DOWNLOAD_STATUS_PAUSED = 1;
    public static final int MY_DOWNLOAD_STATUS_RESUMED = 2;
    public static final int MY_DOWNLOAD_STATUS_COMPLETED = 3;

    private static final boolean EVERYTHING_IMMEDIATLEY = true;

    /**
     * The last non-empty path received is kept across commands. startDownload reads it at call
     * time, including for retries. Item actions are ignored until some command has supplied a
     * non-empty path.
     */
    private String path = "";

    /**
     * The getter hands out this same list object, and the setter swaps in the caller's list
     * wholesale.
     */
    private static List<DownloadItem> downloadItemList = new ArrayList<>();

    public static List<DownloadItem> getDownloadItemList() {
        return downloadItemList;
    }

    public static void setDownloadItemList(List<DownloadItem> downloadItemList) {
        DownloadService.downloadItemList = downloadItemList;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            String action = intent.getAction();
            Bundle bundle = intent.getExtras();

            // Every action needs extras, including GET_UPDATES.
            if (!TextUtils.isEmpty(action) && bundle != null) {
                if (bundle.containsKey(MY_DOWNLOAD_PATH_KEY)) {
                    this.path = bundle.getString(MY_DOWNLOAD_PATH_KEY, "");
                }

                // GET_UPDATES is reached only when this branch is skipped. An intent with
                // GET_UPDATES plus both a path and an item enters the switch instead, matches no
                // case, and posts nothing.
                if (!TextUtils.isEmpty(path) && bundle.containsKey(MY_DOWNLOAD_ITEM_KEY)) {
                    DownloadItem myDownloadItem = (DownloadItem) bundle.getSerializable(MY_DOWNLOAD_ITEM_KEY);

                    if (myDownloadItem != null) {
                        switch (action) {
                            case MY_DOWNLOAD_ACTION_DOWNLOAD:
                                // Any listed item with the same uname blocks a new start, whatever
                                // its status. A stopped item therefore can't be downloaded again
                                // until STOP removes it.
                                if (getDownloadItem(myDownloadItem) == null) {
                                    downloadItemList.add(myDownloadItem);
                                    startDownload(myDownloadItem);
                                }
                                break;
                            case MY_DOWNLOAD_ACTION_PAUSE:
                                // For an unknown uname getDownloadItem returns null, which
                                // handleDownload ignores.
                                handleDownload(getDownloadItem(myDownloadItem), 0);
                                break;
                            case MY_DOWNLOAD_ACTION_RESUME:
                                handleDownload(getDownloadItem(myDownloadItem), 1);
                                break;
                            case MY_DOWNLOAD_ACTION_STOP:
                                // STOP only drops the item from the list. Cancelling and deleting
                                // the file is handleDownload's value 2, which this switch doesn't
                                // call.
                                downloadItemList.remove(getDownloadItem(myDownloadItem));
                                break;
                        }

                    }

                } else if (StringUtils.equals(action, MY_DOWNLOAD_ACTION_GET_UPDATES)) {
                    sendUpdatesAll();
                }
            }
        }

        // After a restart Android may deliver a null intent, which the null check above ignores.
        // Any list contents survive only while the process lives.
        return START_STICKY;
    }


    private boolean isAlreadyDownloading() {
        boolean isAlreadyDownloading = false;

        for (DownloadItem downloadItem : downloadItemList) {
            if (downloadItem != null && downloadItem.getMyDownloadStatus() == MY_DOWNLOAD_STATUS_RESUMED) {
                isAlreadyDownloading = true;
                break;
            }
        }

        return isAlreadyDownloading;
    }

    /**
     * Each call starts a fresh transfer and overwrites the item's download id, so a retry replaces
     * the id from the failed attempt. Status becomes RESUMED before the downloader starts.
     */
    private void startDownload(final DownloadItem downloadItem) {

        Map<String, String> httpHeaderMap = RestClient.getInstance().getHeaders("");

        downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_RESUMED);
        downloadItem.setMyDownloadId(
                EricssonDownloader.download(
                        httpHeaderMap,
                        downloadItem.getMyDownloadUrl(),
                        path,
                        downloadItem.getMyDownloadFileName())
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {
                                downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_PAUSED);
                                sendUpdates(downloadItem, 1);
                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_STOPPED);
                                sendUpdates(downloadItem, 1);
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // A pause requested through handleDownload is enforced here again
                                // on the next progress tick. Any other status, STOPPED included,
                                // is switched back to RESUMED.
                                if (downloadItem.getMyDownloadStatus() == MY_DOWNLOAD_STATUS_PAUSED) {
                                    EricssonDownloader.pause(downloadItem.getMyDownloadId());
                                    return;
                                } else {
                                    downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_RESUMED);
                                }

                                int oldValue = downloadItem.getMyDownloadProgress();
                                // For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                                // 10,000,000 = 25. Multiplying first keeps the integer division
                                // from truncating to 0.
                                int newValue = (int) (progress.currentBytes * 100 / progress.totalBytes);

                                if (oldValue != newValue) {
                                    downloadItem.setMyDownloadProgress(newValue);
                                }

                                // The branch above leaves the status RESUMED here, so every
                                // unpaused tick posts an update even when the percentage is
                                // unchanged.
                                if (downloadItem.getMyDownloadStatus() == MY_DOWNLOAD_STATUS_RESUMED) {
                                    sendUpdates(downloadItem);
                                }
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Context context = DownloadService.this.getApplicationContext();
                                // Completion is confirmed with Singleton.isDownloaded; otherwise
                                // the item is reset to stopped at 0%. On success both the offline
                                // path, keyed by uname, and the item's URL point to the file in
                                // the downloaded directory.
                                if (context != null && Singleton.isDownloaded(downloadItem, context)) {
                                    downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_COMPLETED);
                                    downloadItem.setMyDownloadProgress(100);

                                    Singleton.getInstance().setPathAODOfflineInfo(downloadItem.getMyDownloadUname(), Singleton.getDownloadedPath(context) + File.separator + downloadItem.getMyDownloadFileName());
                                    downloadItem.setMyDownloadUrl(Singleton.getDownloadedPath(context) + File.separator + downloadItem.getMyDownloadFileName());
                                } else {
                                    downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_STOPPED);
                                    downloadItem.setMyDownloadProgress(0);
                                }
                                sendUpdates(downloadItem, 1);
                            }

                            @Override
                            public void onError(it.ericsson.downloader.Error error) {
                                // With a counter of 2, two more attempts are made 500 ms apart
                                // before the item stops. The counter is then reset to 3, so a
                                // later manual start gets three retries. new Handler() needs a
                                // Looper on the thread that calls onError.
                                if (downloadItem.getMyDownloadRetryTimes() > 0) {
                                    downloadItem.setMyDownloadRetryTimes(downloadItem.getMyDownloadRetryTimes() - 1);
                                    //retry
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startDownload(downloadItem);
                                        }
                                    }, 500);
                                    return;
                                }
                                downloadItem.setMyDownloadRetryTimes(3);

                                downloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_STOPPED);
                                sendUpdates(downloadItem, 1);
                            }
                        })
        );

    }


    // value: 0 pauses, 1 resumes, 2 cancels and deletes the local file
    private void handleDownload(DownloadItem myDownloadItem, int value) {
        // Values other than 0, 1 and 2 change nothing, but a progress-style update is still
        // posted.
        if (myDownloadItem != null) {
            switch (value) {
                case 1:
                    myDownloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_RESUMED);
                    EricssonDownloader.resume(myDownloadItem.getMyDownloadId());
                    break;
                case 0:
                    myDownloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_PAUSED);
                    EricssonDownloader.pause(myDownloadItem.getMyDownloadId());
                    break;
                case 2:
                    myDownloadItem.setMyDownloadStatus(MY_DOWNLOAD_STATUS_STOPPED);
                    EricssonDownloader.cancel(myDownloadItem.getMyDownloadId());
                    deleteLocally(myDownloadItem.getMyDownloadFileName());
                    break;

            }
            sendUpdates(myDownloadItem);
        }
    }

    /**
     * The file is looked up in Singleton's downloaded directory, not in the path field given with
     * the intent.
     */
    private void deleteLocally(String fileName) {
        Context context = getApplicationContext();

        if (context != null) {
            FileUtils.deleteFile(context, Singleton.getDownloadedPath(context) + File.separator + fileName);

        }
    }

    /**
     * Nothing is posted while there are no subscribers. A subscriber that registers later must
     * send GET_UPDATES to get the current list.
     */
    private void sendUpdatesAll() {
        if (EventBus.getDefault().hasSubscriberForEvent(MyDownloadEventMessage.class)) {
            EventBus.getDefault().post(new MyDownloadEventMessage(downloadItemList));
        }
    }


    private void sendUpdates(DownloadItem myDownloadItem) {
        if (EventBus.getDefault().hasSubscriberForEvent(MyDownloadEventMessage.class)) {
            EventBus.getDefault().post(new MyDownloadEventMessage(myDownloadItem));
        }
    }

    private void sendUpdates(DownloadItem myDownloadItem, int action) {
        if (EventBus.getDefault().hasSubscriberForEvent(MyDownloadEventMessage.class)) {
            EventBus.getDefault().post(new MyDownloadEventMessage(myDownloadItem, action));
        }
    }

    private void searchNextItemToDownload() {
        for (DownloadItem downloadItem : downloadItemList) {
            if (downloadItem != null) {
                if (downloadItem.getMyDownloadStatus() != MY_DOWNLOAD_STATUS_COMPLETED) {
                    startDownload(downloadItem);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static list is not cleared here, so items stay listed with whatever status they last
        // had.
        EricssonDownloader.shutDown();
    }


    /**
     * Returns the first listed item whose uname matches ignoring case, e.g. "Ep-1" matches "ep-1".
     * Returns null when no item matches.
     */
    public DownloadItem getDownloadItem(DownloadItem downloadItemToCheck) {
        DownloadItem myDownloadItem = null;

        for (DownloadItem downloadItem : downloadItemList) {
            if (StringUtils.equalsIgnoreCase(downloadItem.getMyDownloadUname(), downloadItemToCheck.getMyDownloadUname())) {
                myDownloadItem = downloadItem;
                break;
            }
        }

        return myDownloadItem;
    }
}
