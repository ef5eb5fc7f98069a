/*
 * Base for catalog fragments that need error handling. On attach it takes two listeners from the
 * host, and showErrorFragment chooses between a network error dialog and the host's generic error
 * page. Retry in the dialog returns to the subclass through ErrorRetryListener, and the dialog's
 * navigation button goes to the host's listener.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.base

import android.content.Context
import androidx.fragment.app.Fragment
import it.evrinex.raiplaysound.catalog_mobile.R
import it.evrinex.raiplaysound.common_ui.error_view.interfaces.ErrorRetryListener
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment
import it.evrinex.raiplaysound.common_ui.error_view.ui.NetworkErrorDialogFragment.NetworkErrorDialogFragmentNavigationListener
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.navigation.NavigationHelper
import it.evrinex.raiplaysound.network.NetworkUtils

abstract class BaseCatalogFragment : Fragment(),
    ErrorRetryListener {

    /**
     * Set in onAttach and cleared in onDetach, so after detach the online branch of
     * showErrorFragment does nothing.
     */
    private var onBaseCatalogFragmentListener: OnBaseCatalogFragmentListener? = null

    /**
     * Set in onAttach and never cleared; showErrorFragment relies on onAttach having run first.
     */
    private lateinit var networkErrorDialogFragmentNavigationListenerImpl: NetworkErrorDialogFragmentNavigationListener
    interface OnBaseCatalogFragmentListener {

        fun goToGenericErrorFragment(errorMessage:String, primaryButtonText:String)
    }

    /**
     * Shows the network error dialog when there is no connectivity, otherwise asks the host
     * to show the generic error page. Texts come from the configuration messages, with local fallbacks.
     */
    protected fun showErrorFragment(){

        // requireContext throws when the fragment is not attached, so this must only be called
        // while attached.
        val ctx = requireContext()
        val networkOk = NetworkUtils.isNetworkAvailable(ctx)
        if (!networkOk) {

            // The dialog goes into the child fragment manager, so it belongs to this fragment.
            val fm = childFragmentManager
            val connectionErrorMessage =  RaiPlaySoundConfiguration.config?.messages?.get("connectionErrorMessage") ?: this.resources.getString(R.string.network_error_message)
            val retryMsg =  RaiPlaySoundConfiguration.config?.messages?.get("retryButton") ?: this.resources.getString(R.string.retry)
            val onlineMsg =  RaiPlaySoundConfiguration.config?.messages?.get("goToDownloadButton") ?: this.resources.getString(R.string.go_to_download)
            val errorDialog = NetworkErrorDialogFragment.newInstance(connectionErrorMessage, retryMsg, onlineMsg)
            errorDialog.setRetryListener(this)
            errorDialog.setNavigationListener(networkErrorDialogFragmentNavigationListenerImpl)
            NavigationHelper.showFragmentDialog(
                fm,
                errorDialog,
                "ErrorDialogFragment"
            )

        }
        else {
            // When the network is up, the host shows the error, with a generic message and a
            // back-to-home label taken from the configuration or from local strings.
            onBaseCatalogFragmentListener
                ?.goToGenericErrorFragment(
                    RaiPlaySoundConfiguration.config?.messages?.get("genericErrorMessage") ?: this.resources.getString(R.string.generic_error_message),
                    RaiPlaySoundConfiguration.config?.messages?.get("backHomePageButton") ?: this.resources.getString(R.string.back_to_homepage)
                )
        }

    }


    /**
     * The host must implement both listener interfaces; otherwise attaching fails with a
     * RuntimeException that names the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnBaseCatalogFragmentListener) {
            onBaseCatalogFragmentListener = context
        } else {
            throw RuntimeException("$context must implement OnBaseCatalogFragmentListener")
        }
        if (context is NetworkErrorDialogFragmentNavigationListener) {
            networkErrorDialogFragmentNavigationListenerImpl = context
        } else {
            throw RuntimeException("$context must implement ErrorDialogFragmentNavigationListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        onBaseCatalogFragmentListener = null
    }




}
