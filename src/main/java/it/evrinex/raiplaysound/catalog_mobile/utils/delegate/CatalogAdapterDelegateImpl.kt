/*
 * Builds and holds one CatalogAdapter for callers that reach it through the CatalogAdapterDelegate
 * interface; createCatalogAdapter must run before catalogAdapter is read.
 */
package it.evrinex.raiplaysound.catalog_mobile.utils.delegate

import android.content.Context
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapter
import it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter.CatalogAdapterDelegate
import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

class CatalogAdapterDelegateImpl : CatalogAdapterDelegate {

    /**
     * Assigned only by createCatalogAdapter. Reading catalogAdapter first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CatalogAdapter

    override fun createCatalogAdapter(
        context: Context,
        onFilterClick: (Int, List<Filter>) -> Unit
    ) {
        // The context itself must implement the click listener, otherwise nothing is stored and
        // the call throws; a later successful call replaces any earlier adapter.
        if (context is CatalogAdapter.ClickListener)
            adapter =
                CatalogAdapter(context, onFilterClick)
        else {
            throw RuntimeException("$context must implement CatalogAdapter.ClickListener")
        }
    }

    override val catalogAdapter: CatalogAdapter
        get() = adapter
}
