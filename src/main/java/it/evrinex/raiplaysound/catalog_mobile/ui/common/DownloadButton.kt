/*
 * Shows one download's state as an icon over three progress bars and turns taps into calls on a
 * host-supplied DownloadInterface. XML attributes set hideCompleted and the tint when the view is
 * built. init stores the item key and listener, draws the caller's state, then subscribes to the
 * host's RaiDownloadTracker, so later updates for that key redraw the button and reach the
 * listener. changeState is the one place that rewrites the views. States are plain strings matched
 * against the companion constants.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import it.evrinex.download.RaiDownloadTracker
import it.evrinex.download.model.RaiDownloadItem
import it.evrinex.raiplaysound.catalog_mobile.databinding.DownloadButtonBinding
import it.evrinex.raiplaysound.common_ui.R

/**
 * JvmOverloads emits the one-, two- and three-argument constructors, so both code and layout
 * inflation can create the view.
 */
class DownloadButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read only when changeState draws COMPLETED, REMOVING or REMOVED, so setting it later has no
     * effect until the state changes.
     */
    var hideCompleted = false
    private var uniqueName = ""
    /**
     * Starts empty, and progress starts at -1, so the first changeState call with a real state
     * fails the equality check and draws.
     */
    private var currentState = ""
    private var currentProgress = -1
    /**
     * Kept as the raw XML string and parsed on every redraw. A string Color.parseColor cannot read
     * throws at that point.
     */
    private var buttonTint = ""
    private var listener: DownloadInterface? = null
    // The owner whose lifecycle the observer below is bound to, once it is added.
    private var observerOwner: LifecycleOwner? = null

    private lateinit var binding: DownloadButtonBinding

    init {
        // Inflated without a parent and then added as the only child, so every binding view lives
        // inside this ConstraintLayout.
        binding = DownloadButtonBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        // With null attrs this yields the defaults, false and no tint. recycle must follow the
        // reads.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadButton, 0, 0)
        hideCompleted = typedArray.getBoolean(R.styleable.DownloadButton_hideCompletedButton, false)
        buttonTint = typedArray.getString(R.styleable.DownloadButton_downloadBackgroundTint) ?: ""
        typedArray.recycle()
    }

    /**
     * The listener is stored before startObserving, which does nothing without one. The caller's
     * state is drawn at once, before any tracker data arrives.
     */
    fun init(uniqueName: String, state: String, progress: Int, listener: DownloadInterface) {
        this.uniqueName = uniqueName
        this.listener = listener
        changeState(state, progress)
        startObserving()
    }

    /**
     * Observe the general list of download items. If there is an item with our uniqueName, update the button state
     * and forward the item to the listener.
     */
    private fun startObserving() {
        // Nothing is observed until init supplies a listener. The observer is bound to the
        // listener's lifecycle owner, once per owner: it reads uniqueName and listener as they
        // are, so a re-bound button keeps the one it has and takes the tracker's current item
        // now, as a newly added observer is handed the current list.
        listener?.let { listener ->
            if (observerOwner == listener.getLifeCycleOwner()) {
                listener.getRaiDownloadTracker().getDownloadItem(uniqueName)?.let {
                    changeState(it.state.name, it.downloadProgress.toInt())
                    this.listener?.updateDownloadInfo(it)
                }
                return
            }
            observerOwner = listener.getLifeCycleOwner()
            // The lambda reads uniqueName and listener from this button each time it runs, and
            // find takes the first item with a matching key. If no item matches, the button is
            // left as it is.
            listener.getRaiDownloadTracker().addDownloadMapObserver(listener.getLifeCycleOwner()) { downloads ->
                val downloadItem = downloads.find { it.uniqueName == uniqueName }

                downloadItem?.let {
                    // toInt drops any fraction, so a progress of 42.7 draws as 42 and only the
                    // whole number counts for the skip check. The button is redrawn before the
                    // listener hears of the item.
                    changeState(it.state.name, it.downloadProgress.toInt())
                    this.listener?.updateDownloadInfo(it)
                }
            }
        }
    }

    /**
     * Make the button appear different based on the state of the downloaded element.
     */
    private fun changeState(state: String, progress: Int) {
        // Do not update anything if the state and progress are the same
        if (state == currentState && progress == currentProgress)
            return

        currentState = state
        currentProgress = progress

        with(binding) {
            // First of all, show the progress if there is one.
            pausedDownloadProgressbar.progress = progress
            progressDownloadProgressbar.progress = progress
            completedDownloadProgressbar.progress = progress

            // Use the tint given in XML, or light gray when none is set
            val colorId =
                if (buttonTint != "")
                    Color.parseColor(buttonTint)
                else
                    resources.getColor(R.color.light_gray, null)

            // The tint is set again on every redraw, not only once in init.
            downloadImageview.backgroundTintList = ColorStateList.valueOf(colorId)

            // There is no else branch. A state matching no constant still updates the bars, the
            // tint and currentState, but keeps the icon, visibilities and click action of the
            // state drawn before.
            when (state) {
                QUEUED, RESTARTING, DOWNLOADING -> {
                    downloadImageview.setImageResource(R.drawable.ic_pause_accent)
                    downloadImageview.visibility = View.VISIBLE
                    progressDownloadProgressbar.visibility = View.VISIBLE
                    completedDownloadProgressbar.visibility = View.INVISIBLE
                    pausedDownloadProgressbar.visibility = View.INVISIBLE
                    downloadImageview.contentDescription = context.resources.getString(R.string.download_pause_button_action_content_description)

                    downloadImageview.setOnClickListener {
                        listener?.pauseDownload()
                    }
                }
                STOPPED, NOT_DOWNLOADED, FAILED -> {
                    downloadImageview.setImageResource(R.drawable.ic_download_with_padding)
                    downloadImageview.visibility = View.VISIBLE
                    // GONE takes the bar out of the layout for a never-started item. STOPPED and
                    // FAILED keep it VISIBLE to show how far the download got.
                    if (state == NOT_DOWNLOADED)
                        pausedDownloadProgressbar.visibility = View.GONE
                    else
                        pausedDownloadProgressbar.visibility = View.VISIBLE
                    completedDownloadProgressbar.visibility = View.INVISIBLE
                    progressDownloadProgressbar.visibility = View.INVISIBLE
                    downloadImageview.contentDescription = context.resources.getString(R.string.download_restart_button_action_content_description)

                    // The lambda captures the state drawn now, and each redraw replaces the
                    // listener. A tap therefore acts on the state shown when the view was last
                    // drawn.
                    downloadImageview.setOnClickListener {
                        if (state == NOT_DOWNLOADED) {
                            listener?.startDownload()
                        } else {
                            listener?.restartDownload()
                        }
                    }
                }
                JUST_COMPLETED -> {
                    downloadImageview.setImageResource(R.drawable.ic_download_completed_with_padding)
                    downloadImageview.visibility = View.VISIBLE
                    completedDownloadProgressbar.visibility = View.VISIBLE
                    pausedDownloadProgressbar.visibility = View.INVISIBLE
                    progressDownloadProgressbar.visibility = View.INVISIBLE
                    downloadImageview.contentDescription = context.resources.getString(R.string.download_completed_button_action_content_description)

                    downloadImageview.setOnClickListener {
                        listener?.goToDownloadPage()
                    }
                }
                COMPLETED, REMOVING, REMOVED -> {
                    // Hiding only changes the icon's visibility. The click action and content
                    // description below are still set.
                    if (hideCompleted) {
                        downloadImageview.visibility = View.INVISIBLE
                    } else {
                        downloadImageview.setImageResource(R.drawable.ic_download_completed_with_padding)
                    }
                    completedDownloadProgressbar.visibility = View.INVISIBLE
                    pausedDownloadProgressbar.visibility = View.INVISIBLE
                    progressDownloadProgressbar.visibility = View.INVISIBLE
                    downloadImageview.contentDescription = context.resources.getString(R.string.download_completed_button_action_content_description)

                    downloadImageview.setOnClickListener {
                        listener?.goToDownloadPage()
                    }
                }
            }
        }
    }

    /**
     * Supplies the tracker and the lifecycle owner that startObserving binds to. The other
     * callbacks run on tracker updates or on taps, depending on the drawn state.
     */
    interface DownloadInterface {
        fun getRaiDownloadTracker(): RaiDownloadTracker
        fun getLifeCycleOwner(): LifecycleOwner

        fun updateDownloadInfo(downloadItem: RaiDownloadItem)
        fun goToDownloadPage()
        fun startDownload()
        fun pauseDownload()
        fun restartDownload()
    }

    /**
     * The tracker path passes it.state.name, so a state only gets its own drawing if its name
     * equals one of these strings exactly.
     */
    companion object {
        private const val JUST_COMPLETED = "JUST_COMPLETED"

        private const val RESTARTING = "RESTARTING"
        private const val QUEUED = "QUEUED"
        private const val DOWNLOADING = "DOWNLOADING"
        private const val STOPPED = "STOPPED"
        private const val FAILED = "FAILED"
        private const val NOT_DOWNLOADED = "NOT_DOWNLOADED"

        private const val REMOVING = "REMOVING"
        private const val REMOVED = "REMOVED"
        private const val COMPLETED = "COMPLETED"
    }
}
