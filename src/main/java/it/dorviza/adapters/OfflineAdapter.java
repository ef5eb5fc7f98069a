/*
 * Lists the user's saved offline items, each either a single audio entry or a playlist, and drives
 * their download and playback controls. Each bind fills a row's texts, cover and first-play dot,
 * then shows either the play button, when the audio is stored locally, or a download button with a
 * circular progress ring. Download clicks go through startDownload, which pauses, resumes or
 * starts work depending on the downloader's current status; handleDownload turns those choices
 * into intents for DownloadService. Swipes delete through delete. Progress reports come in through
 * the public setDownloadStatus, which updates the matching model and refreshes only that row.
 * Shared state is the dataset list, the single expanded row in holderExpanded, and per-item played
 * flags kept in the application's shared preferences under each item's id.
 */
package it.dorviza.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;

import it.ericsson.downloader.EricssonDownloader;
import it.ericsson.downloader.Status;
import it.ericsson.downloader.model.DownloadItem;
import it.ericsson.swipelayout.SwipeLayout;
import it.ericsson.view.SquareRelativeLayout;
import it.dorviza.R;
import it.dorviza.RaiRadioApplication;
import it.dorviza.Singleton;
import it.dorviza.activity.MainActivity;
import it.dorviza.activity.UserInfoActivity;
import it.dorviza.fragment.OfflineFragment;
import it.dorviza.model.Downloaded;
import it.dorviza.model.PojoPlaylist;
import it.dorviza.rest.model.response.ResponseConfigRai;
import it.dorviza.rest.model.response.ResponseLanciDetailAOD;
import it.dorviza.service.DownloadService;
import it.dorviza.util.ActivityUtils;
import it.dorviza.util.AppUtils;
import it.dorviza.util.DownloadUtils;
import it.dorviza.util.DownloadedDiffCallback;
import it.dorviza.util.FileUtils;
import it.dorviza.util.GraphicUtils;
import it.dorviza.util.ParseUtils;
import it.evrinex.model.ConnectivityEventMessage;
import it.evrinex.util.AndroidUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Rows are bound straight from the shared dataset list, and every listener looks up its item by
 * the holder's current adapter position when it runs, not by the position captured at bind time.
 */
public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.ViewHolder> implements Serializable {


    private static final String TAG = "OfflineAdapter";

    /**
     * Rows come from this list. updateDownloadedListItems changes its contents in place and never
     * reassigns it, so the list object given to the constructor stays the one in use.
     */
    private List<Downloaded> dataset = new ArrayList<Downloaded>();
    /**
     * Supplies the context, activity and strings used for binding, for starting DownloadService
     * and for opening MainActivity's player or the information screen.
     */
    private OfflineFragment mFragment;
    /**
     * The one holder whose subtitle is currently shown in full, or null. The row click handler
     * keeps it to at most one row by collapsing the previous holder before it records a new one.
     */
    private ViewHolder holderExpanded;


    /**
     * A null dataset keeps the empty list from the field initializer and is not passed to
     * Singleton. Otherwise the given list is used directly and also handed to
     * Singleton.setSalvatiList.
     */
    public OfflineAdapter(OfflineFragment mFragment, List<Downloaded> dataset) {
        this.mFragment = mFragment;
        if (dataset != null) {
            this.dataset = dataset;
            Singleton.getInstance().setSalvatiList(dataset);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_recycler_view_row, parent, false);
        // The inflated root has to be a SwipeLayout, because both bind and the ViewHolder
        // constructor cast itemView to that type.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both bind entry points end in the same full bind, so a payload-only update redraws the
        // whole row just like a normal bind.
        bind(holder, null);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView calls this overload when notifyItemChanged runs, which includes
        // smartNotifyDataSetChanged. It still goes through the full bind.
        bind(holder, payloads);
    }

    /**
     * Resets the recycled row, then fills it for one of three cases: a null entry, a single audio
     * item (OFFLINE_AOD) or a playlist. It also installs play and download listeners for that
     * case. The item is always read through holder.getAdapterPosition(), so the listeners act on
     * whatever item sits in that slot when they fire.
     */
    private void bind(final ViewHolder holder, final List<Object> payloads) {
        ((SwipeLayout) holder.itemView).setItemState(2, false);
        Drawable drawable = holder.mDownloadProgress.getProgressDrawable();
        if (drawable != null) {
            // mutate() gives this row's progress drawable its own state, so changes to its tint or
            // level do not leak into other rows that share the same drawable resource.
            drawable.mutate();
        }
        // Collapses the subtitle and clears the expanded background and placeholder. The row click
        // handler can change all three, and a recycled holder must start collapsed.
        holder.mSubtitleText.setMaxLines(1);
        holder.itemView.setBackgroundResource(0);
        holder.viewPlaceHolder.setVisibility(View.GONE);
        // If this holder was the expanded one, it is being reused for new content, so the record
        // of it is dropped. Otherwise a later click on another row would collapse this reused row.
        if (holderExpanded == holder) {
            holderExpanded = null;
        }
        // A null entry skips both content branches and shows the placeholder row in the else
        // branch at the end.
        if (dataset.get(holder.getAdapterPosition()) != null) {
            // The model item becomes the row's tag. The null-entry branch clears the tag to null.
            holder.itemView.setTag(dataset.get(holder.getAdapterPosition()));
            if (dataset.get(holder.getAdapterPosition()).getType() == Downloaded.OFFLINE_AOD) {
                PojoPlaylist.PojoPlaylistItem item = dataset.get(holder.getAdapterPosition()).getAudioContent();
                if (item != null) {
                    // The first-play dot is tinted with the channel colour. Color.parseColor
                    // throws IllegalArgumentException if the hex string cannot be parsed.
                    holder.firstPlayCircleSignal.setColorFilter(Color.parseColor(GraphicUtils.getChannelColorHex(item.getChannel())));
                    // Text is only set when it differs from what is shown. This avoids needless
                    // relayouts on the frequent rebinds caused by progress updates.
                    // StringUtils.equals also treats two nulls as equal.
                    if (!StringUtils.equals(holder.centralLabel.getText().toString(), item.getDatePublished())) {
                        holder.centralLabel.setText(item.getDatePublished());
                    }
                    if (!StringUtils.equals(holder.mProgramText.getText().toString(), item.getName())) {
                        holder.mProgramText.setText(item.getName());
                    }
                    // Newlines become spaces, so the one-line preview shows a continuous
                    // ellipsized sentence instead of stopping at the first line break.
                    if (!StringUtils.equals(holder.mSubtitleText.getText().toString(), item.getDescription().replace("\n", " "))) {
                        holder.mSubtitleText.setText(item.getDescription().replace("\n", " "));
                    }
                    GraphicUtils.loadImage(mFragment.getActivity(), item.getImages(), item.getIsPartOf(), holder.mCoverImg);
                    GraphicUtils.loadGradient(item.getChannel(), holder.mGradient);
                } else {
                    // An entry without audio content shows the "not valid" title and empty date
                    // and subtitle.
                    holder.centralLabel.setText("");
                    holder.mProgramText.setText(mFragment.getString(R.string.not_valid));
                    holder.mSubtitleText.setText("");
                }

                // An item counts as playable only when Singleton reports it as downloaded and its
                // content URL is a local path starting with "/data". A remote URL keeps the row in
                // download mode even if the item is marked as downloaded.
                if (item != null && Singleton.isDownloaded(dataset.get(holder.getAdapterPosition()), mFragment.getContext()) &&
                        dataset.get(holder.getAdapterPosition()).getAudioContent() .getAudio().getContentUrl().startsWith("/data")) {
                    // è stato scaricato
                    holder.layoutRight.setVisibility(View.GONE);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    // The dot stays visible until the played flag under the item's id is true. The
                    // play click at 168 sets that flag, and deleting the item resets it to false.
                    if(!RaiRadioApplication.getSharedPreferences().getBoolean(dataset.get(holder.getAdapterPosition()).getId(), false)) {
                        holder.firstPlayCircleSignal.setVisibility(View.VISIBLE);
                    } else {
                        holder.firstPlayCircleSignal.setVisibility(View.GONE);
                    }


                } else {
                    // non ancora scaricato o in fase di sesaricamento
                    holder.mPlayButton.setVisibility(View.INVISIBLE);
                    holder.layoutRight.setVisibility(View.VISIBLE);
                    // Passes -1 as the maximum. For a progress of 0 to 100 this never equals the
                    // maximum, so the item is not forced to completed here, and in the resumed
                    // state the negative maximum shows an indeterminate ring.
                    int progress = item != null ? item.getMyDownloadProgress() : 0;
                    setDownloadStatus(holder, dataset.get(holder.getAdapterPosition()), -1, progress);
                }

                // Re-checks the local-file condition at click time, because the download may have
                // finished or been deleted since the row was bound.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    if(Singleton.isDownloaded(dataset.get(holder.getAdapterPosition()),mFragment.getContext()) &&  dataset.get(holder.getAdapterPosition()).getAudioContent().getAudio().getContentUrl().startsWith("/data"))
                    {
                        // Playback needs the host activity to be MainActivity and
                        // AppUtils.checkAodAudio to accept the item. If either fails, nothing
                        // opens, but the dot is still hidden and the played flag is still set.
                        if(mFragment.getActivity() instanceof MainActivity && dataset.get(holder.getAdapterPosition()).getAudioContent()!=null
                                && AppUtils.checkAodAudio(mFragment.getActivity(), dataset.get(holder.getAdapterPosition()).getAudioContent())) {
                            // Puts the selection, the audio content wrapped in a new PojoPlaylist,
                            // and the non-live flag into Singleton before opening the player, so
                            // the player can read them when it opens.
                            Singleton.setSelectedInfoProgram(dataset.get(holder.getAdapterPosition()).getId(), "AOD_OFFLINE");
                            Singleton.getInstance().setResponseLanciDetailAOD(new PojoPlaylist(dataset.get(holder.getAdapterPosition()).getAudioContent()));
                            Singleton.getInstance().setLive(false);
                            Intent intent = new Intent().putExtra("it.dorviza.ACTION.PLAY", true);
                            MainActivity mainActivity = (MainActivity) mFragment.getActivity();
                            mainActivity.openPlayer(intent.getExtras());
                            mainActivity.setResetPlayerInfoForOffline(false);
                        }
                        holder.firstPlayCircleSignal.setVisibility(View.GONE);
                        // commit() writes the played flag synchronously under the item's id. That
                        // is the same key read at 137 and in the completed case of the private
                        // setDownloadStatus.
                        RaiRadioApplication.getSharedPreferences().edit().putBoolean(dataset.get(holder.getAdapterPosition()).getId(),true).commit();
                    }
                    else {
                        // Not downloaded yet: drop the stored offline info and request the download
                        Singleton.getInstance().deleteAODOfflineInfo(dataset.get(holder.getAdapterPosition()).getId());
                        // Reuses the download button's listener, including its free-space check
                        // and its pause/resume toggle, instead of repeating that logic here.
                        holder.mDownloadButton.performClick();
                    }
                    }
                });

                // If the item is already local, this only switches the row to the play button.
                // Otherwise it checks free space against the configured minimum, then hands off to
                // startDownload, which toggles between pause and resume or starts the download.
                holder.mDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Singleton.isDownloaded(dataset.get(holder.getAdapterPosition()),mFragment.getContext()) &&  dataset.get(holder.getAdapterPosition()).getAudioContent().getAudio().getContentUrl().startsWith("/data"))
                        {
                            holder.layoutRight.setVisibility(View.GONE);
                            holder.mPlayButton.setVisibility(View.VISIBLE);
                        }
                        else {
                            // se non ho spazio apro la userinfoactivity con il messaggio di avvertimento
                            ResponseConfigRai config = Singleton.getInstance().getResponseConfigRai();
                            if (config != null) {
                                // The helper returns whole megabytes, and that value is compared
                                // with the configured minimum. For example, 300 free against a
                                // minimum of 500 opens the no-space screen and returns without
                                // downloading. With no configuration loaded, the check is skipped.
                                if (getAvailableInternalMemorySizeMb() < config.getDownloadMinFreeDiskSpace()) {
                                    // non c'è spazio, mostro l'activity con il messaggio.
                                    if (mFragment != null) {
                                        Context context = mFragment.getContext();
                                        if (context != null) {
                                            Intent intent = new Intent(context, UserInfoActivity.class);
                                            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_EMPTY_SPACE);
                                            ActivityUtils.startBlurredActivity(mFragment.getActivity(), intent);
                                        }
                                    }
                                    return;
                                }
                            }
                            // Shows the icon and description used for the running state before
                            // startDownload runs. startDownload may then replace them through
                            // setDownloadStatus, for example when it pauses a running download.
                            holder.mDownloadButton.setImageResource(R.drawable.ic_file_download_2);
                            startDownload(dataset.get(holder.getAdapterPosition()), holder);
                            holder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_pause));
                        }
                    }
                });

                // Runs on every bind of a single audio item, after the branch above, so its result
                // decides the final look. Unlike the earlier call, this one uses a maximum of 100:
                // a progress of 100 forces COMPLETED, which switches the row to the play button.
                setDownloadStatus(holder, dataset.get(holder.getAdapterPosition()), 100, item != null ? item.getMyDownloadProgress() : 0);
            } else {
                // The playlist's progress is the sum of its items on a 0 to 100 scale each. For
                // example, three items at 100, 50 and 0 give 150 out of 300, a half-full ring.
                int downloadedTotal = 0;
                int itemsTotal = 0;
                // Starts true and turns false as soon as any non-null item is not local. A
                // playlist that is null or has no items therefore counts as downloaded.
                boolean isDownloaded = true;
                PojoPlaylist playlist = dataset.get(holder.getAdapterPosition()).getPlaylist();
                if (playlist != null) {
                    holder.firstPlayCircleSignal.setColorFilter(Color.parseColor(GraphicUtils.getChannelColorHex(playlist.getChannel())));
                    List<PojoPlaylist.PojoPlaylistItem> itemsList = playlist.getPlaylistItem();
                    if (itemsList != null) {
                        itemsTotal = itemsList.size() * 100;
                        for (PojoPlaylist.PojoPlaylistItem item : itemsList) {
                            if (item != null) {
                                ResponseLanciDetailAOD.Audio audio = item.getAudio();
                                // An item counts as complete only when it is marked downloaded and
                                // has a non-empty content URL under "/data". Its progress is then
                                // fixed at 100 and its status at 3.
                                if (Singleton.isDownloaded(item, mFragment.getContext())
                                        &&!TextUtils.isEmpty(audio.getContentUrl()) && audio.getContentUrl().startsWith("/data")) {
                                    // completamente scaricato
                                    item.setMyDownloadProgress(100);
                                    item.setMyDownloadStatus(3);
                                    downloadedTotal += 100;
                                } else {
                                    // potrebbe essere in downloading
                                    int status = item.getMyDownloadProgress();
                                    downloadedTotal += status;
                                    isDownloaded = false;
                                }
                            }
                        }
                    }
                    if (!StringUtils.equals(holder.mProgramText.getText().toString(), playlist.getName())) {
                        holder.mProgramText.setText(playlist.getName());
                    }
                    if (!StringUtils.equals(holder.centralLabel.getText().toString(), playlist.getChannel())) {
                        holder.centralLabel.setText(playlist.getChannel());
                    }
                    // Flattens newlines the same way as the single-item branch, so the collapsed
                    // subtitle stays on one line.
                    if (!StringUtils.equals(holder.mSubtitleText.getText().toString(), playlist.getDescription().replace("\n", " "))) {
                        holder.mSubtitleText.setText(playlist.getDescription().replace("\n", " "));
                    }
                    GraphicUtils.loadImage(mFragment.getActivity(), playlist.getImages(), null, holder.mCoverImg);
                    GraphicUtils.loadGradient(playlist.getChannel(), holder.mGradient);
                } else {
                    holder.centralLabel.setText("");
                    holder.mProgramText.setText(mFragment.getString(R.string.not_valid));
                    holder.mSubtitleText.setText("");
                }

                // The play button appears only when every non-null item passed the local check in
                // the loop above.
                if (isDownloaded) {
                    // è stato scaricato
                    holder.layoutRight.setVisibility(View.GONE);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    if(!RaiRadioApplication.getSharedPreferences().getBoolean(dataset.get(holder.getAdapterPosition()).getId(), false)) {
                        holder.firstPlayCircleSignal.setVisibility(View.VISIBLE);
                    } else {
                        holder.firstPlayCircleSignal.setVisibility(View.GONE);
                    }


                } else {
                    // non ancora scaricato o in fase di sesaricamento
                    holder.mPlayButton.setVisibility(View.INVISIBLE);
                    holder.layoutRight.setVisibility(View.VISIBLE);
                    // Stores the summed progress on the playlist entry. startDownload reads it
                    // back with a maximum of 100 times the item count, so the ring keeps the same
                    // scale.
                    dataset.get(holder.getAdapterPosition()).setMyDownloadProgress(downloadedTotal);
                    // itemsTotal is the maximum, so a sum equal to it marks the playlist
                    // completed. An empty list gives 0 against 0, which would also count as
                    // completed.
                    setDownloadStatus(holder, dataset.get(holder.getAdapterPosition()), itemsTotal, downloadedTotal);
                }

                // Playlist playback needs a non-empty item list. The selection key is the first
                // item's corrected download path, then "%", then that item's uname, with the type
                // "PLAYLISTAOD".
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here Singleton.isDownloaded alone decides playability. The per-item
                        // "/data" test is used only while binding.
                        if(Singleton.isDownloaded(dataset.get(holder.getAdapterPosition()),mFragment.getContext())) {
                            if (mFragment.getActivity() instanceof MainActivity && dataset.get(holder.getAdapterPosition()).getPlaylist() !=null
                                    && dataset.get(holder.getAdapterPosition()).getPlaylist().getPlaylistItem().size() > 0
                                    && AppUtils.checkAodAudio(mFragment.getActivity(), dataset.get(holder.getAdapterPosition()).getPlaylist().getPlaylistItem().get(0))) {
                                Singleton.setSelectedInfoProgram(ParseUtils.getFixedUrl(dataset.get(holder.getAdapterPosition()).getPlaylist().getPlaylistItem().get(0).getDlpath())
                                        + "%" + dataset.get(holder.getAdapterPosition()).getPlaylist().getPlaylistItem().get(0).getUname(), "PLAYLISTAOD");
                                Singleton.getInstance().setLive(false);
                                // The whole playlist is passed to the player, not just its first
                                // item.
                                Singleton.getInstance().setResponseLanciDetailAOD(dataset.get(holder.getAdapterPosition()).getPlaylist());
                                Intent intent = new Intent().putExtra("it.dorviza.ACTION.PLAY", true);
                                MainActivity mainActivity = (MainActivity) mFragment.getActivity();
                                mainActivity.openPlayer(intent.getExtras());
                                mainActivity.setResetPlayerInfoForOffline(false);
                            }
                            holder.firstPlayCircleSignal.setVisibility(View.GONE);
                            RaiRadioApplication.getSharedPreferences().edit().putBoolean(dataset.get(holder.getAdapterPosition()).getId(),true).commit();
                        }
                        else
                        {
                            // Not playable yet, so the click is passed on to the download
                            // listener, which handles space checks and the pause/resume toggle.
                            holder.mDownloadButton.performClick();
                        }

                    }
                });

                // Same flow as the single-item download listener. The difference is that the
                // content description is set before startDownload rather than after.
                holder.mDownloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(Singleton.isDownloaded(dataset.get(holder.getAdapterPosition()),mFragment.getContext())) {
                            holder.layoutRight.setVisibility(View.GONE);
                            holder.mPlayButton.setVisibility(View.VISIBLE);
                        }
                        else {
                            // se non ho spazio apro la userinfoactivity con il messaggio di avvertimento
                            ResponseConfigRai config = Singleton.getInstance().getResponseConfigRai();
                            if (config != null) {
                                // Same free-space rule as for single items. The comparison is in
                                // whole megabytes, and it is skipped when no configuration is
                                // loaded.
                                if (getAvailableInternalMemorySizeMb() < config.getDownloadMinFreeDiskSpace()) {
                                    // non c'è spazio, mostro l'activity con il messaggio.
                                    if (mFragment != null) {
                                        Context context = mFragment.getContext();
                                        if (context != null) {
                                            Intent intent = new Intent(context, UserInfoActivity.class);
                                            intent.putExtra(UserInfoActivity.USER_INFO_TYPE, UserInfoActivity.UserInfoType.NO_EMPTY_SPACE);
                                            ActivityUtils.startBlurredActivity(mFragment.getActivity(), intent);
                                        }
                                    }
                                    return;
                                }
                            }
                            holder.mDownloadButton.setImageResource(R.drawable.ic_file_download_2);
                            holder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_pause));
                            startDownload(dataset.get(holder.getAdapterPosition()), holder);
                        }
                    }
                });
            }
        } else {
            // Placeholder row for a null entry: it has no download area and no tag, and its dot
            // uses the generic colour instead of a channel colour.
            holder.centralLabel.setText("");
            holder.mProgramText.setText(mFragment.getString(R.string.not_valid));
            holder.mSubtitleText.setText("");
            holder.layoutRight.setVisibility(View.GONE);
            holder.itemView.setTag(null);
            holder.firstPlayCircleSignal.setColorFilter(GraphicUtils.getGenericColor());
        }
        // Tapping the row toggles the subtitle between one line and unlimited lines. At most one
        // row stays expanded.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mSubtitleText.getMaxLines() == 1) {
                    // The ellipsis check has to run before setMaxLines. Until the next layout
                    // pass, the TextView's layout still shows the one-line, ellipsized state this
                    // check looks at.
                    checkEllepsized(holder.mSubtitleText, holder.itemView, holder.viewPlaceHolder);
                    holder.mSubtitleText.setMaxLines(Integer.MAX_VALUE);
                    // Collapses the previous row directly through its saved holder, because that
                    // row is not rebound.
                    if (holderExpanded != null && holderExpanded != holder) {
                        holderExpanded.itemView.setBackgroundResource(0);
                        holderExpanded.viewPlaceHolder.setVisibility(View.GONE);
                        holderExpanded.mSubtitleText.setMaxLines(1);
                    }
                    holderExpanded = holder;
                } else {
                    holder.mSubtitleText.setMaxLines(1);
                    holder.itemView.setBackgroundResource(0);
                    holder.viewPlaceHolder.setVisibility(View.GONE);
                    holderExpanded = null;
                }
            }
        });
        // The play button's accessibility description joins the date or channel, the title and the
        // subtitle with no separators between them.
        holder.mPlayButton.setContentDescription(holder.centralLabel.getText().toString() + holder.mProgramText.getText().toString() + holder.mSubtitleText.getText().toString());
    }


    /**
     * Checks run in a fixed order. First the network gate. Then, for a single audio item, the
     * downloader status decides between pause, resume and a fresh start. For a playlist, the first
     * unfinished item with an active status decides. Any case that does not return early ends in
     * the error toast at the bottom.
     */
    private void startDownload(Downloaded mDownloaded, ViewHolder mHolder) {

        // When mobile data is not allowed and Wi-Fi is off, no download is touched. A connectivity
        // event is posted instead, and the row is left unchanged.
        if (!Singleton.getAllowMobile() && !AndroidUtils.isWifiConnected()) {
            EventBus.getDefault().post(new ConnectivityEventMessage((byte) 1, 0));
            return;
        }
        if (mDownloaded != null && mFragment != null) {
            Context context = mFragment.getContext();
            if (context != null) {
                if (mDownloaded.getType() == Downloaded.OFFLINE_AOD) {
                    // podcast
                    Status status = EricssonDownloader.getStatus(mDownloaded.getAudioContent().getMyDownloadId());
                    if (Status.RUNNING == status) {
                        pauseDownload(mDownloaded, mHolder);
                        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_PAUSED);
                        setDownloadStatus(mHolder, mDownloaded, 100, mDownloaded.getAudioContent().getMyDownloadProgress());
                        return;
                    }
                    if (Status.PAUSED == status) {
                        resumeDownload(mDownloaded, mHolder);
                        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
                        setDownloadStatus(mHolder, mDownloaded, 100, mDownloaded.getAudioContent().getMyDownloadProgress());
                        return;
                    }
                    // A queued download has no running or paused state to go by, so the adapter's
                    // own recorded status decides the toggle: a paused record resumes, anything
                    // else pauses.
                    if (Status.QUEUED == status) {
                        if (mDownloaded.getStatus() == Downloaded.OFFLINE_STATUS_PAUSED) {
                            // resume
                            resumeDownload(mDownloaded, mHolder);
                            mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
                            setDownloadStatus(mHolder, mDownloaded, 100, mDownloaded.getAudioContent().getMyDownloadProgress());
                        } else {
                            // pause
                            pauseDownload(mDownloaded, mHolder);
                            mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_PAUSED);
                            setDownloadStatus(mHolder, mDownloaded, 100, mDownloaded.getAudioContent().getMyDownloadProgress());
                        }
                        return;
                    }
                    // A true result means the download was started and the row will update through
                    // progress reports. A false result falls through to the error handling below.
                    if (DownloadUtils.startDownload(context, mDownloaded.getAudioContent())) {
                        return;
                    }


                } else {
                    //Playlist
                    PojoPlaylist playlist = mDownloaded.getPlaylist();
                    List<PojoPlaylist.PojoPlaylistItem> items = playlist.getPlaylistItem();
                    if (items != null) {
                        for (PojoPlaylist.PojoPlaylistItem item : items) {
                            if (item != null && item.getMyDownloadProgress() != 100) {
                                Status status = EricssonDownloader.getStatus(item.getMyDownloadId());
                                if (Status.RUNNING == status) {
                                    pauseDownload(mDownloaded, mHolder);
                                    mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_PAUSED);
                                    // Uses the same scale as bind. For example, four items give a
                                    // maximum of 400, compared with the summed progress stored on
                                    // the playlist entry.
                                    setDownloadStatus(mHolder, mDownloaded, 100 * items.size(), mDownloaded.getMyDownloadProgress());
                                    return;
                                }
                                if (Status.PAUSED == status) {
                                    resumeDownload(mDownloaded, mHolder);
                                    mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
                                    setDownloadStatus(mHolder, mDownloaded, 100 * items.size(), mDownloaded.getMyDownloadProgress());
                                    return;
                                }
                                if (Status.QUEUED == status) {
                                    if (mDownloaded.getStatus() == Downloaded.OFFLINE_STATUS_PAUSED) {
                                        resumeDownload(mDownloaded, mHolder);
                                        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
                                        setDownloadStatus(mHolder, mDownloaded, 100 * items.size(), mDownloaded.getMyDownloadProgress());
                                    } else {
                                        pauseDownload(mDownloaded, mHolder);
                                        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_PAUSED);
                                        setDownloadStatus(mHolder, mDownloaded, 100 * items.size(), mDownloaded.getMyDownloadProgress());
                                    }
                                    return;
                                }
                            }
                        }
                        // None of the unfinished items is active, so the next one to download is
                        // looked up and the playlist is marked resumed. A null item list falls
                        // through to the error toast instead.
                        DownloadUtils.searchNextItemToDownload(context, items);
                        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
                        return;
                    }
                }
            }
        }

        // Error path: hides the ring, shows the download button and shows a short request-error
        // toast, as long as the fragment still has a context.
        if (mFragment != null) {
            if (mHolder != null) {
                if (mHolder.mDownloadProgress != null) {
                    mHolder.mDownloadProgress.setVisibility(View.INVISIBLE);
                }
                if (mHolder.mDownloadButton != null) {
                    mHolder.mDownloadButton.setVisibility(View.VISIBLE);
                }
            }
            Context context = mFragment.getContext();
            if (context != null) {
                Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the pause request or requests, then sets the paused icon and description for playlists
     * only. For a single item, the caller's following setDownloadStatus call updates the icon.
     */
    private void pauseDownload(Downloaded mDownloaded, ViewHolder mHolder) {
        handleDownload(mDownloaded, 0);
        if (mDownloaded.getType() == Downloaded.OFFLINE_PLAYLIST && mHolder != null) {
            if (mHolder.mDownloadButton != null) {
                mHolder.mDownloadButton.setImageResource(R.drawable.ic_file_download_1);
                mHolder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_start));
            }
            if (mHolder.mDownloadProgress != null) {
                mHolder.mDownloadProgress.setVisibility(View.VISIBLE);
            }
        }
        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_PAUSED);
    }

    /**
     * The status is set to resumed before the resume intents go out. For a single item, the
     * caller's setDownloadStatus redraws the icon, so only playlists are updated here.
     */
    private void resumeDownload(Downloaded mDownloaded, ViewHolder mHolder) {
        mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_RESUMED);
        handleDownload(mDownloaded, 1);
        //Restore resume/pause icon e progress bar
        if (mDownloaded.getType() == Downloaded.OFFLINE_PLAYLIST) {
            if (mHolder != null) {
                if (mHolder.mDownloadButton != null) {
                    mHolder.mDownloadButton.setImageResource(R.drawable.ic_file_download_2);
                    mHolder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_pause));
                }
                if (mHolder.mDownloadProgress != null) {
                    mHolder.mDownloadProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /*
     * action: 0 = pause, 1 = resume, 2 = stop and delete
     */
    private void handleDownload(Downloaded mDownloaded, int action) {
        if (mDownloaded != null) {
            if (mDownloaded.getType() == Downloaded.OFFLINE_AOD) {
                // podcast
                PojoPlaylist.PojoPlaylistItem item = mDownloaded.getAudioContent();
                switch (action) {
                    case 0:
                        if (mFragment != null) {
                            Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                            intent.setAction("MY_DOWNLOAD_ACTION_PAUSE");
                            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                            mFragment.getActivity().startService(intent);
                        }
                        break;
                    case 1:
                        if (mFragment != null) {
                            Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                            intent.setAction("MY_DOWNLOAD_ACTION_RESUME");
                            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                            mFragment.getActivity().startService(intent);
                        }
                        break;
                    case 2:
                        //Cancel download
                        EricssonDownloader.cancel(mDownloaded.getMyDownloadId());
                        if (mFragment != null) {
                            Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                            intent.setAction("MY_DOWNLOAD_ACTION_STOP");
                            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                            mFragment.getActivity().startService(intent);
                        }
                        // ed eliminare il file
                        if (deleteLocally(mDownloaded, mDownloaded.getId())) {
                            UserInfoActivity.podcastDeleted(mFragment.getActivity());
                            RaiRadioApplication.getSharedPreferences().edit().putBoolean(mDownloaded.getId(), false).commit();
                        }
                        break;
                }
            } else {
                // playlist
                PojoPlaylist playlist = mDownloaded.getPlaylist();
                // Every non-null item gets the same action. Pause and resume skip items already at
                // 100. Delete cancels and removes each item's file, named after its uname, and
                // shows the notice once for each successful deletion. Playlist deletion does not
                // reset the played flag.
                List<PojoPlaylist.PojoPlaylistItem> items = playlist.getPlaylistItem();
                if (items != null) {
                    for (PojoPlaylist.PojoPlaylistItem item : items) {
                        if (item != null) {
                            switch (action) {
                                case 0:
                                    if (mFragment != null) {
                                        //Pause only if not already completed
                                        if (item.getMyDownloadProgress() != 100) {
                                            Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                                            intent.setAction("MY_DOWNLOAD_ACTION_PAUSE");
                                            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                                            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                                            mFragment.getActivity().startService(intent);
                                        }
                                    }
                                    break;
                                case 1:
                                    if (mFragment != null) {
                                        //Resume only if not already completed
                                        if (item.getMyDownloadProgress() != 100) {
                                            Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                                            intent.setAction("MY_DOWNLOAD_ACTION_RESUME");
                                            intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                                            intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                                            mFragment.getActivity().startService(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    //Cancel download
                                    EricssonDownloader.cancel(item.getMyDownloadId());

                                    if (mFragment != null) {
                                        Intent intent = new Intent(mFragment.getActivity(), DownloadService.class);
                                        intent.setAction("MY_DOWNLOAD_ACTION_STOP");
                                        intent.putExtra("MY_DOWNLOAD_PATH_KEY", Singleton.getDownloadedPath(mFragment.getActivity()));
                                        intent.putExtra("MY_DOWNLOAD_ITEM_KEY", item);
                                        mFragment.getActivity().startService(intent);
                                    }
                                    // ed eliminare il file
                                    if (deleteLocally(mDownloaded, FileUtils.getFileName(item.getUname()))) {
                                        UserInfoActivity.podcastDeleted(mFragment.getActivity());
                                    }
                                    break;
                            } // end switch
                        } // end if
                    } // end for
                } // end if (items != null)
            }
        }
    }

    /**
     * Builds the path from the download directory, the separator and the given file name, then
     * returns whether FileUtils removed it. Without a fragment or context nothing is deleted and
     * the result is false. getOffline is called on the fragment before the deletion.
     */
    private boolean deleteLocally(Downloaded mDownloaded, String fileName) {
        if (mFragment != null) {
            Context context = mFragment.getContext();
            if (context != null) {
                mFragment.getOffline();
                return FileUtils.deleteOffline(context, mDownloaded, Singleton.getDownloadedPath(context) + File.separator + fileName);
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Caches the row's child views once per inflated layout and registers itself as the swipe
     * click listener, so swiping a row deletes its item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SwipeLayout.OnSwipeItemClickListener {

        View mLayout;
        private TextView mProgramText;
        private TextView mSubtitleText;
        private TextView centralLabel;
        private AppCompatImageView mCoverImg;
        private AppCompatImageView mGradient;
        private AppCompatImageView mPlayButton;
        private SquareRelativeLayout layoutRight;
        private AppCompatImageButton mDownloadButton;
        private CircleProgressBar mDownloadProgress;
        private View viewPlaceHolder;
        private ImageView firstPlayCircleSignal;

        ViewHolder(View v) {
            super(v);
            mLayout = v;
            mProgramText = (TextView) mLayout.findViewById(R.id.title_program);
            mSubtitleText = (TextView) mLayout.findViewById(R.id.subtitle_program);
            centralLabel = (TextView) mLayout.findViewById(R.id.time_program);
            mCoverImg = (AppCompatImageView) mLayout.findViewById(R.id.logo_plainsesto);
            mGradient = (AppCompatImageView) mLayout.findViewById(R.id.gradient_palinsesto);
            mPlayButton = (AppCompatImageView) mLayout.findViewById(R.id.play_button);
            layoutRight = (SquareRelativeLayout) mLayout.findViewById(R.id.layout_right);
            mDownloadButton = (AppCompatImageButton) mLayout.findViewById(R.id.download_button);
            mDownloadProgress = (CircleProgressBar) mLayout.findViewById(R.id.download_progress);
            viewPlaceHolder = mLayout.findViewById(R.id.viewPlaceHolder);
            firstPlayCircleSignal = (ImageView) mLayout.findViewById(R.id.image_view_rounded_first_play_signal);
            ((SwipeLayout) itemView).setOnSwipeItemClickListener(this);

        }

        /**
         * The listener goes on the row root, so a tap anywhere on the row that is not taken by a
         * child view toggles the subtitle.
         */
        public void setOnclick(View.OnClickListener listener) {
            mLayout.setOnClickListener(listener);
        }

        @Override
        public void onSwipeItemClick(boolean isLeft, int position) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && dataset != null && dataset.size() > adapterPosition) {
                delete(dataset.get(adapterPosition));
            }
        }
    }


    /*
     * Check if the last line of the text view is ellipsized and show the expanded background accordingly
     */
    private void checkEllepsized(TextView textView, View view, View viewPlaceHolder) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                if (layout.getEllipsisCount(lines - 1) > 0) {
                    view.setBackgroundResource(R.drawable.bkg_expanded);
                    viewPlaceHolder.setVisibility(View.VISIBLE);

                } else {
                    view.setBackgroundResource(0);
                    viewPlaceHolder.setVisibility(View.GONE);

                }
            }
        }
    }


    /**
     * @return The available internal memory size in MB
     */
    private long getAvailableInternalMemorySizeMb() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
        } else {
            blockSize = stat.getBlockSize();
        }

        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            availableBlocks = stat.getAvailableBlocks();
        }

        return (blockSize * availableBlocks) / (1024 * 1024);
    }

    /**
     * Used by the swipe handler. Runs the delete action (2), which cancels, stops and removes
     * files for single items and playlists alike. A null entry is ignored.
     */
    public void delete(Downloaded mDownloaded) {
        if (mDownloaded != null) {
            handleDownload(mDownloaded, 2);
        }
    }

    /**
     * Takes a progress report from the downloader and finds the model it belongs to by uname. Each
     * model's uname is first copied into its download uname field. Single items match exactly and
     * stop the search at the first match. Playlist items match ignoring case, and the scan
     * continues, so every matching playlist item is updated. A row is refreshed only if its
     * progress or status actually changed.
     */
    public void setDownloadStatus(DownloadItem item) {
        if (item != null) {
            for (Downloaded downloaded : dataset) {
                if (downloaded != null) {
                    if (downloaded.getType() == Downloaded.OFFLINE_AOD) {
                        //podcast
                        PojoPlaylist.PojoPlaylistItem podcast = downloaded.getAudioContent();
                        downloaded.getAudioContent().setMyDownloadUname(podcast.getUname());
                        if (StringUtils.equals(downloaded.getAudioContent().getMyDownloadUname(), item.getMyDownloadUname())) {
                            //Store progress to compare after update
                            int oldProgress = downloaded.getAudioContent().getMyDownloadProgress();
                            int oldStatus = downloaded.getAudioContent().getMyDownloadStatus();
                            //Update entire object
                            downloaded.getAudioContent().updateDownloadItem(item);
                            //Update status for downloaded
                            downloaded.setStatus(item.getMyDownloadStatus());
                            //Check if progress has changed
                            int newProgress = downloaded.getAudioContent().getMyDownloadProgress();
                            int newStatus = downloaded.getAudioContent().getMyDownloadStatus();
                            if (oldProgress != newProgress || oldStatus != newStatus) {
                                Log.d(TAG, item.getMyDownloadUname() + ": " + item.getMyDownloadProgress());
                                smartNotifyDataSetChanged(downloaded);
                            }
                            return;
                        }
                    } else {
                        //Playlist
                        PojoPlaylist playlist = downloaded.getPlaylist();
                        List<PojoPlaylist.PojoPlaylistItem> items = playlist.getPlaylistItem();
                        if (items != null) {
                            for (PojoPlaylist.PojoPlaylistItem pojoItem : items) {
                                if (pojoItem != null) {
                                    pojoItem.setMyDownloadUname(pojoItem.getUname());
                                    if (StringUtils.equalsIgnoreCase(pojoItem.getMyDownloadUname(), item.getMyDownloadUname())) {
                                        //Store progress to compare after update
                                        int oldProgress = pojoItem.getMyDownloadProgress();
                                        int oldStatus = pojoItem.getMyDownloadStatus();
                                        //Update entire object
                                        pojoItem.updateDownloadItem(item);
                                        //Update status for downloaded
                                        if (item.getMyDownloadStatus() == 2 || item.getMyDownloadStatus() == 1) {
                                            downloaded.setStatus(item.getMyDownloadStatus());
                                        }
                                        //Check if progress has changed
                                        int newProgress = pojoItem.getMyDownloadProgress();
                                        int newStatus = pojoItem.getMyDownloadStatus();
                                        if (oldProgress != newProgress || oldStatus != newStatus) {
                                            Log.d(TAG, pojoItem.getMyDownloadUname() + ": " + pojoItem.getMyDownloadProgress());
                                            smartNotifyDataSetChanged(downloaded);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes only the row holding this entry, found with indexOf and therefore by equals. If it
     * is missing or the list is empty, the whole list is refreshed. An IllegalStateException,
     * which RecyclerView throws when notified during layout or scrolling, is swallowed, and that
     * update is dropped until the row is bound again.
     */
    private void smartNotifyDataSetChanged(Downloaded downloaded) {
        if (dataset != null && !dataset.isEmpty()) {
            int index = dataset.indexOf(downloaded);
            if (index != -1) {
                try {
                    notifyItemChanged(index);
                } catch (IllegalStateException e) {
                    // ignored
                }
                return;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * The diff must be worked out before dataset is cleared, because the callback compares against
     * the current contents of that same list. Clearing first would compare the new items with
     * themselves. dispatchUpdatesTo then sends fine-grained insert, remove, move and change
     * notifications.
     */
    public void updateDownloadedListItems(List<Downloaded> newDownloadedItems) {
        DownloadedDiffCallback downloadedDiffCallback = new DownloadedDiffCallback(dataset, newDownloadedItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(downloadedDiffCallback);
        dataset.clear();
        dataset.addAll(newDownloadedItems);
        diffResult.dispatchUpdatesTo(this);
    }

    /*
     * status: 0 = not downloaded, 1 = paused, 2 = downloading, 3 = completed
     */
    private void setDownloadStatus(ViewHolder holder, Downloaded mDownloaded, int maxProgress, int progress) {
        if (holder == null) {
            return;
        }

        //Sets status as expected
        if (maxProgress == progress) {
            mDownloaded.setStatus(Downloaded.OFFLINE_STATUS_COMPLETED);
        }
        int status = mDownloaded.getStatus();
        switch (status) {
            case Downloaded.OFFLINE_STATUS_STOPPED:
                holder.mDownloadButton.setImageResource(R.drawable.ic_file_download_0);
                holder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button));
                holder.mDownloadProgress.setVisibility(View.INVISIBLE);
                break;
            case Downloaded.OFFLINE_STATUS_PAUSED:
                holder.mDownloadButton.setImageResource(R.drawable.ic_file_download_1);
                holder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_start));
                holder.mDownloadProgress.setIndeterminate(false);
                holder.mDownloadProgress.setVisibility(View.VISIBLE);
                break;
            case Downloaded.OFFLINE_STATUS_RESUMED:
                holder.mDownloadButton.setImageResource(R.drawable.ic_file_download_2);
                holder.mDownloadButton.setContentDescription(RaiRadioApplication.getInstance().getResources().getString(R.string.download_button_pause));
                // A negative progress or maximum has no scale, so the ring turns indeterminate.
                // bind's first single-item call uses a maximum of -1 for exactly this case.
                if (progress >= 0 && maxProgress >= 0) {
                    if (holder.mDownloadProgress.isIndeterminate()) {
                        holder.mDownloadProgress.setIndeterminate(false);
                    }
                    // The maximum is set before the progress, so the ring reads the value on the
                    // new scale. For example, 150 against 300 for a three-item playlist.
                    holder.mDownloadProgress.setMax(maxProgress);
                    holder.mDownloadProgress.setProgress(progress);
                } else {
                    if (!holder.mDownloadProgress.isIndeterminate()) {
                        holder.mDownloadProgress.setIndeterminate(true);
                    }
                }
                holder.mDownloadProgress.setVisibility(View.VISIBLE);
                break;
            case Downloaded.OFFLINE_STATUS_COMPLETED:
                // Only single items switch to the play button here, and only once progress has
                // reached the maximum. Playlists get their play button from bind's per-item check
                // instead. The dot is shown if the item has not been played, but it is never
                // hidden in this method.
                if (mDownloaded.getType() == Downloaded.OFFLINE_AOD) {
                    if (progress >= maxProgress) {
                        holder.layoutRight.setVisibility(View.GONE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        if(!RaiRadioApplication.getSharedPreferences().getBoolean(mDownloaded.getId(), false)) {
                            holder.firstPlayCircleSignal.setVisibility(View.VISIBLE);
                        }

                    }
                }
                break;
        }
    }
}
