/*
 * Builds a home page from the CMS default section, joining container and block children into one
 * card list, and caches it only when non-empty.
 */
package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.catalog.GenericPageEntity

// Served from the local cache unless forced; otherwise fetched from the CMS and cached.
suspend fun CatalogRepositoryImpl.getHome(url: String, force: Boolean = false): GenericPageEntity =
    getLocalData(url, GenericPageEntity::class.java, force) {
        val cmsData = catalogCmsDataSource.getHome(url)
        // The default section is read from the nested data object when present, otherwise from the
        // response itself.
        val default = (cmsData.data ?: cmsData).default
        if (default != null) {
            val entity = GenericPageEntity(
                id = default.id,
                cardSons = default.containerSonValue + default.blockSonValue
            )
            // An empty page is returned but not saved.
            if (entity.cardSons?.isNotEmpty() == true) {
                inMemoryDataSource.saveHome(url, entity)
                databaseDataSource.saveValue(url, entity)
            }
            entity
        } else null
    }
