/*
 * Resolves a BookmarkCRUDViewModel through Koin's state view model lookup when invoked. The
 * qualifier, owner and parameters are passed through unchanged. The owner function picks the
 * store, so pairing it with BookmarkCRUDViewModelOwner gives an instance shared across the
 * activity.
 */
package it.evrinex.raiplaysound.player_mobile.ui.media_controller.normal

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import it.evrinex.raiplaysound.bookmarks.viewmodel.BookmarkCRUDViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BookmarkCRUDViewModelProvider(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val state: (() -> Bundle)?,
	private val owner: () -> ViewModelOwner,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return fragment.getStateViewModel(
            qualifier,
            BookmarkCRUDViewModel::class,
            state ?: { Bundle() },
            owner,
            parameters
        )
    }
}
