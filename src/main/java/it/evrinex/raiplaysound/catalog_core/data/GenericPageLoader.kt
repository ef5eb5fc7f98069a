/*
 * Loads a generic page for one url through the repository's getLocalData, passing the
 * constructor's force flag on as shouldForceUpdate.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity

internal class GenericPageLoader(
    private val impl: CatalogRepositoryImpl,
    private val url: String,
    private val force: Boolean
) {
    @Throws
    suspend fun load(): GenericPageEntity {
        // The callback fetches from the CMS, saves the page to memory and to the database under
        // the url, and returns it.
        return impl.getLocalData(
            url = url,
            clazz = GenericPageEntity::class.java,
            shouldForceUpdate = force,
            callback = {
                val page = impl.catalogCmsDataSource.getGenericPage(url)
                impl.inMemoryDataSource.savePage(url, page)
                impl.databaseDataSource.saveValue(url, page)
                page
            }
        )
    }
}
