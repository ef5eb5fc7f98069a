/*
 * Builds and shows a bottom share dialog and acts on the option the user picks. openShareDialog
 * creates the fragment and fills the shared adapter with an optional time row plus copy and share
 * rows. It then adds a close button and shows the dialog under DIALOG_KEY. A click dismisses that
 * dialog and, when the time row is checked, appends a time suffix to the link. The text is then
 * copied or handed to the system share sheet.
 */
package it.evrinex.raiplaysound.share

import android.content.Context
import androidx.fragment.app.FragmentManager
import it.melnomex.common_ui_core.ext.timestampToMSS
import it.evrinex.raiplaysound.common.OptionItem
import it.evrinex.raiplaysound.common.ShareOptionItem
import it.evrinex.raiplaysound.common.TimeOptionItem
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogCta
import it.evrinex.raiplaysound.common_ui.custom_view.bottom_dialog.BottomDialogFragment
import it.evrinex.raiplaysound.common_ui.ext.buildMessage
import it.evrinex.raiplaysound.core.utils.ext.copyToClipboard
import it.evrinex.raiplaysound.core.utils.ext.openShareSystemDialog
import it.evrinex.raiplaysound.dialog.R

class ShareDialogDelegateImpl(private val context: Context, private val fragmentManager: FragmentManager)
    : ShareDialogDelegate {

    val adapter = ShareAdapter()

    override fun openShareDialog(link: String, seconds: Int?) {
        val fragment = BottomDialogFragment.newInstance(
                context.getString(R.string.share),
                adapter,
                this::onShareItemClick
        )
        // The list is filled before show is called, replacing whatever the adapter held from an
        // earlier call.
        adapter.update(getShareList(link, seconds))
        fragment.addButtons(
                BottomDialogCta(context.getString(R.string.close_button_label),
                        onClick = {
                            fragment.dismiss()
                        },
                        backgroundColor = R.color.light_gray)
        )

        fragment.show(fragmentManager, DIALOG_KEY)
    }

    /**
     * listOfNotNull drops the time row when seconds is null, leaving only the copy and share rows;
     * for example, seconds 75 reaches timestampToMSS as 75000.
     */
    private fun getShareList(link: String, seconds: Int?) = listOfNotNull(
            seconds?.let { TimeOptionItem(TIME_KEY, context.getString(R.string.time_share_item, (it * 1000).timestampToMSS(context)), 0, seconds = it) },
            ShareOptionItem(COPY_KEY, context.getString(R.string.copy_share_item), R.drawable.ic_copy, textToShare = link, color = R.color.black),
            ShareOptionItem(SHARE_KEY, context.getString(R.string.other_share_item), R.drawable.ic_other_dots, textToShare = link, color = R.color.black)
    )

    private fun onShareItemClick(key: OptionItem) {

        (fragmentManager.findFragmentByTag(DIALOG_KEY) as? BottomDialogFragment<*>)?.dismiss()

        var item = key
        // The time choice is read from the adapter, not the clicked item, so it applies to
        // whichever share row was tapped.
        adapter.timeSeconds?.let { seconds ->
            (item as? ShareOptionItem)?.apply {
                textToShare += context.getString(R.string.append_seconds_share_link, seconds)
            }
        }

        // Keys other than copy or share, such as the time row's key, fall through with no action.
        when (item.key) {
            COPY_KEY -> {
                context.copyToClipboard((item as ShareOptionItem).textToShare)
                context.buildMessage(context.getString(R.string.copy_label))
            }
            SHARE_KEY -> {
                context.openShareSystemDialog((item as ShareOptionItem).textToShare)
            }
        }
    }
}
