/*
 * Shows a list of menu elements loaded through the view model from the menu URL, and passes taps
 * on them to the hosting context. The request starts in onCreate, while the result arrives through
 * the observer set up in onViewCreated: loading shows the progress bar, success fills the adapter,
 * and an error shows the error fragment. The host must implement ChannelFragmentListener, or
 * onAttach throws.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.channels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import it.evrinex.raiplaysound.catalog_mobile.databinding.FragmentAllChannelsBinding
import it.evrinex.raiplaysound.catalog_mobile.presentation.model.menu.ElementsItemUI
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.channels.AllChannelsViewModel
import it.evrinex.raiplaysound.catalog_mobile.ui.base.BaseCatalogFragment
import it.evrinex.raiplaysound.catalog_mobile.ui.section.channels.adapter.MenuElementsAdapter
import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core.view_state.ViewState
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllChannelsFragment : BaseCatalogFragment() {

    private lateinit var binding: FragmentAllChannelsBinding
    private var listener: ChannelFragmentListener? = null

    private val apiHelper: ApiHelperInterface = getKoin().get()
    private val allChannelsViewModel: AllChannelsViewModel by viewModel()

    /**
     * The adapter is built with a bound reference to onClickItem, so every row tap goes through
     * onClickItem and then to the listener.
     */
    private var menuElementsAdapter: MenuElementsAdapter = MenuElementsAdapter(this::onClickItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the load here, before any view exists, is fine because the states are only
        // drawn once the observer from onViewCreated is registered.
        allChannelsViewModel.getMenuElements(apiHelper.getMenuUrl())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAllChannelsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing viewLifecycleOwner ties the observer to the view's lifecycle, so states are not
        // delivered to a binding whose view is already gone.
        allChannelsViewModel.observeElementsLiveData(viewLifecycleOwner, {
            when (it) {
                is ViewState.OnSuccess -> onElementsSuccess(it.value)
                is ViewState.OnLoading -> {
                    binding.allChannelProgressbar.visibility = View.VISIBLE
                }
                is ViewState.OnError -> onElementsError()
            }
        })
        with(binding.allChannelRecyclerview) {
            this.adapter = menuElementsAdapter
            this.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Retry sends the same request again, and its states come back through the observer already in
     * place.
     */
    override fun retry() {
        allChannelsViewModel.getMenuElements(apiHelper.getMenuUrl())
    }

    private fun onElementsError() {
        // The spinner is hidden before the error fragment is shown, so the two never appear
        // together.
        binding.allChannelProgressbar.visibility = View.GONE
        showErrorFragment()
    }

    private fun onElementsSuccess(list: List<ElementsItemUI>) {
        binding.allChannelProgressbar.visibility = View.GONE
        menuElementsAdapter.updateList(list)
    }

    fun onClickItem(itemData: ElementsItemUI) {
        // An exact, case-sensitive match: an item whose subType is "RaiPlaySound Dirette Page"
        // opens current streaming, and any other value opens the channel page for its pathId.
        if (itemData.subType == "RaiPlaySound Dirette Page")
            listener?.goToCurrentStreaming()
        else
            listener?.goToChannelPage(itemData.pathId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This enforces the host contract at attach time, so a host that does not implement the
        // listener fails at once rather than when an item is tapped.
        when (context) {
            is ChannelFragmentListener -> listener = context
            else -> throw RuntimeException("$context must implement ChannelFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once the listener is cleared, the safe calls in onClickItem make later taps do nothing.
        listener = null
    }

    interface ChannelFragmentListener {
        fun goToChannelPage(url: String)
        fun goToCurrentStreaming()
    }
}
