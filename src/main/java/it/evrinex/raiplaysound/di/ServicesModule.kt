/*
 * Koin module that binds the ServicesRepository interface to its ServicesDataSource
 * implementation.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.services.ServicesDataSource
import org.koin.dsl.module

val servicesModule = module {
    // single makes Koin create one instance, lazily by default, and hand it to every injection.
    single<ServicesRepository> { ServicesDataSource() }
}
