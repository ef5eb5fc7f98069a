/*
 * Declares a component that builds a CatalogAdapter from a Context and exposes it; when no filter
 * handler is given, clicks go to emptyFun, which only logs them.
 */
package it.evrinex.raiplaysound.catalog_mobile.ui.section.home.adapter

import android.content.Context

import it.evrinex.raiplaysound.core.common_api.domain.model.common.program.Filter

interface CatalogAdapterDelegate {

    fun createCatalogAdapter(
        context: Context,
        onFilterClick: (position: Int, filter: List<Filter>) -> Unit = ::emptyFun
    )

    val catalogAdapter: CatalogAdapter
}
