/*
 * Loads the archive page for one url through the repository's getLocalData, keyed by that url.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.archive.ArchivePageEntity

internal class ArchivePageLoader(
    private val impl: CatalogRepositoryImpl,
    private val url: String
) {
    @Throws
    suspend fun load(): ArchivePageEntity {
        // The callback fetches from the CMS, stores the page in memory and in the database, then
        // returns it.
        return impl.getLocalData(
            url = url,
            clazz = ArchivePageEntity::class.java,
            callback = {
                val page = impl.catalogCmsDataSource.getArchivePage(url)
                impl.inMemoryDataSource.saveArchivePage(url, page)
                impl.databaseDataSource.saveValue(url, page)
                page
            }
        )
    }
}
