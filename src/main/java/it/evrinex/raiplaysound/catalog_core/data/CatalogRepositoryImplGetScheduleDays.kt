package it.evrinex.raiplaysound.catalog_core.data

import it.evrinex.raiplaysound.catalog_core.data.model.schedule_day.ScheduleDaysEntity

// On a cache miss the schedule days are fetched from the CMS and saved in memory and in the database.
suspend fun CatalogRepositoryImpl.getScheduleDays(url: String): ScheduleDaysEntity =
    getLocalData(url, ScheduleDaysEntity::class.java) {
        val entity = catalogCmsDataSource.getScheduleDays(url)
        // The request URL is the key in both stores, whatever the response holds, before it is
        // returned.
        inMemoryDataSource.saveScheduleDays(url, entity)
        databaseDataSource.saveValue(url, entity)
        entity
    }
