/*
 * Fetches the home page from the CMS on every load, then stores it in the database and the
 * in-memory source under the url before returning it.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity

internal class HomeLoader(
    private val impl: CatalogRepositoryImpl,
    private val url: String
) {

    @Throws
    suspend fun load(): GenericPageEntity {

        val page = impl.catalogCmsDataSource.getHome(url)

        impl.databaseDataSource.saveValue(url, page)
        impl.inMemoryDataSource.savePage(url, page)

        return page
    }

}
