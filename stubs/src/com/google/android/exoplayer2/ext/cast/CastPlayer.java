/*
 * Stand-in for the ExoPlayer Cast extension's CastPlayer (extension-cast 2.19.1 is not served): a Player,
 * built on ExoPlayer's SimpleBasePlayer, that plays its media items on the Cast device of the current Cast
 * session. It follows the CastContext's sessions (telling the SessionAvailabilityListener), loads the items
 * as a Cast queue through the MediaItemConverter and hands play/pause/seek/repeat/stop to the session's
 * RemoteMediaClient; its state is what that client reports.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class CastPlayer extends SimpleBasePlayer {

    private static final Commands COMMANDS = new Commands.Builder().addAll(
            COMMAND_PLAY_PAUSE, COMMAND_PREPARE, COMMAND_STOP, COMMAND_SEEK_TO_DEFAULT_POSITION,
            COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, COMMAND_SEEK_TO_PREVIOUS,
            COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, COMMAND_SEEK_TO_NEXT, COMMAND_SEEK_TO_MEDIA_ITEM, COMMAND_SEEK_BACK,
            COMMAND_SEEK_FORWARD, COMMAND_SET_REPEAT_MODE, COMMAND_GET_CURRENT_MEDIA_ITEM, COMMAND_GET_TIMELINE,
            COMMAND_SET_MEDIA_ITEM, COMMAND_CHANGE_MEDIA_ITEMS, COMMAND_RELEASE).build();

    private final SessionManager sessionManager;
    private final MediaItemConverter converter;
    private final SessionManagerListener<CastSession> sessionListener = new SessionListener();
    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            invalidateState();
        }
    };
    private SessionAvailabilityListener availabilityListener;
    private RemoteMediaClient client;
    private final List<MediaItem> items = new ArrayList<>();
    private int index;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;

    public CastPlayer(CastContext castContext, MediaItemConverter converter) {
        super(Looper.getMainLooper());
        this.sessionManager = castContext.getSessionManager();
        this.converter = converter;
        sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
        setSession(sessionManager.getCurrentCastSession());
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        availabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return client != null;
    }

    private void setSession(CastSession session) {
        RemoteMediaClient newClient = session != null ? session.getRemoteMediaClient() : null;
        if (newClient == client) return;
        if (client != null) client.unregisterCallback(statusCallback);
        client = newClient;
        if (client != null) client.registerCallback(statusCallback);
        invalidateState();
        if (availabilityListener == null) return;
        if (client != null) availabilityListener.onCastSessionAvailable();
        else availabilityListener.onCastSessionUnavailable();
    }

    @Override
    protected State getState() {
        MediaStatus status = client != null ? client.getMediaStatus() : null;
        if (status != null) {
            Integer remoteIndex = status.getIndexById(status.getCurrentItemId());
            if (remoteIndex != null && remoteIndex < items.size()) index = remoteIndex;
        }
        List<MediaItemData> playlist = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MediaItemData.Builder data = new MediaItemData.Builder(items.get(i).mediaId + "#" + i)
                    .setMediaItem(items.get(i)).setIsSeekable(true);
            if (i == index && client != null && client.getStreamDuration() > 0) {
                data.setDurationUs(client.getStreamDuration() * 1000).setIsDynamic(client.isLiveStream());
            }
            playlist.add(data.build());
        }
        int playerState = client != null ? client.getPlayerState() : MediaStatus.PLAYER_STATE_IDLE;
        int playbackState = items.isEmpty() ? STATE_IDLE
                : playerState == MediaStatus.PLAYER_STATE_PLAYING || playerState == MediaStatus.PLAYER_STATE_PAUSED ? STATE_READY
                : playerState == MediaStatus.PLAYER_STATE_BUFFERING || playerState == MediaStatus.PLAYER_STATE_LOADING ? STATE_BUFFERING
                : STATE_IDLE;
        RemoteMediaClient current = client;
        return new State.Builder()
                .setAvailableCommands(COMMANDS)
                .setPlaylist(playlist)
                .setCurrentMediaItemIndex(items.isEmpty() ? C.INDEX_UNSET : Math.min(index, items.size() - 1))
                .setPlayWhenReady(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlaybackState(playbackState)
                .setRepeatMode(repeatMode)
                .setContentPositionMs(() -> current != null ? current.getApproximateStreamPosition() : 0)
                .build();
    }

    @Override
    protected ListenableFuture<?> handleSetMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        items.clear();
        items.addAll(mediaItems);
        index = startIndex == C.INDEX_UNSET ? 0 : startIndex;
        if (client != null && !items.isEmpty()) {
            MediaQueueItem[] queue = new MediaQueueItem[items.size()];
            for (int i = 0; i < queue.length; i++) queue[i] = converter.toMediaQueueItem(items.get(i));
            client.queueLoad(queue, index, castRepeatMode(repeatMode), startPositionMs == C.TIME_UNSET ? 0 : startPositionMs, null);
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRemoveMediaItems(int fromIndex, int toIndex) {
        MediaStatus status = client != null ? client.getMediaStatus() : null;
        if (status != null) {
            int[] ids = new int[toIndex - fromIndex];
            for (int i = fromIndex; i < toIndex; i++) {
                MediaQueueItem item = status.getQueueItem(i);
                ids[i - fromIndex] = item != null ? item.getItemId() : MediaQueueItem.INVALID_ITEM_ID;
            }
            client.queueRemoveItems(ids, null);
        }
        items.subList(fromIndex, toIndex).clear();
        if (index >= toIndex) index -= toIndex - fromIndex;
        else if (index >= fromIndex) index = Math.min(fromIndex, Math.max(items.size() - 1, 0));
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (client != null) {
            if (playWhenReady) client.play();
            else client.pause();
        }
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSetRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (client != null) client.queueSetRepeatMode(castRepeatMode(repeatMode), null);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        long position = positionMs == C.TIME_UNSET ? 0 : positionMs;
        MediaStatus status = client != null ? client.getMediaStatus() : null;
        if (mediaItemIndex != index && status != null && status.getQueueItem(mediaItemIndex) != null) {
            client.queueJumpToItem(status.getQueueItem(mediaItemIndex).getItemId(), position, null);
        } else if (client != null) {
            client.seek(new MediaSeekOptions.Builder().setPosition(position).build());
        }
        if (mediaItemIndex != C.INDEX_UNSET) index = mediaItemIndex;
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        playWhenReady = false;
        if (client != null) client.stop();
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);
        if (client != null) client.unregisterCallback(statusCallback);
        client = null;
        return Futures.immediateVoidFuture();
    }

    private static int castRepeatMode(int repeatMode) {
        return repeatMode == REPEAT_MODE_ONE ? MediaStatus.REPEAT_MODE_REPEAT_SINGLE
                : repeatMode == REPEAT_MODE_ALL ? MediaStatus.REPEAT_MODE_REPEAT_ALL : MediaStatus.REPEAT_MODE_REPEAT_OFF;
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {
        @Override public void onSessionStarted(CastSession session, String sessionId) { setSession(session); }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { setSession(session); }
        @Override public void onSessionEnded(CastSession session, int error) { setSession(null); }
        @Override public void onSessionSuspended(CastSession session, int reason) { setSession(null); }
        @Override public void onSessionStarting(CastSession session) { }
        @Override public void onSessionStartFailed(CastSession session, int error) { }
        @Override public void onSessionEnding(CastSession session) { }
        @Override public void onSessionResuming(CastSession session, String sessionId) { }
        @Override public void onSessionResumeFailed(CastSession session, int error) { }
    }
}
