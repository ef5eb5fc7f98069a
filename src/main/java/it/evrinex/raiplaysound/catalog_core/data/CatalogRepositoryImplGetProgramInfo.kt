package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.core.common_api.data.model.common.program.ProgramItemEntity

// On a cache miss the program info is fetched from the CMS and saved in memory and in the database.
suspend fun CatalogRepositoryImpl.getProgramInfo(cmsUrl: String): ProgramItemEntity =
    getLocalData(cmsUrl, ProgramItemEntity::class.java) {
        val entity = catalogCmsDataSource.getProgramInfo(cmsUrl)
        // The CMS URL is the key in both stores, and the result is saved without any emptiness
        // check.
        inMemoryDataSource.saveProgramInfo(cmsUrl, entity)
        databaseDataSource.saveValue(cmsUrl, entity)
        entity
    }
