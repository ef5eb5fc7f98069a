/*
 * Fetches the home page from the CMS on every load and writes it to the database only, not to the
 * in-memory source.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity

internal class CachedHomeLoader(
    private val impl: CatalogRepositoryImpl,
    private val url: String
) {

    @Throws
    suspend fun load(): GenericPageEntity {
        val page = impl.catalogCmsDataSource.getHome(url)
        impl.databaseDataSource.saveValue(
            url = url,
            item = page
        )
        return page
    }
}
