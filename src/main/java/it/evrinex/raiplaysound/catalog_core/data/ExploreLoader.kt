/*
 * Loads the explore page for one url through the repository's getLocalData, using the url as the
 * key.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity

internal class ExploreLoader(
    private val impl: CatalogRepositoryImpl,
    private val url: String
) {

    @Throws
    suspend fun load(): GenericPageEntity {
        // Its callback fetches from the CMS, then saves the page to memory and to the database
        // before returning it.
        return impl.getLocalData(
            url = url,
            clazz = GenericPageEntity::class.java,
            callback = {
                val page = impl.catalogCmsDataSource.getExplorePage(url)
                impl.inMemoryDataSource.savePage(url, page)
                impl.databaseDataSource.saveValue(url, page)
                page
            }
        )
    }
}
