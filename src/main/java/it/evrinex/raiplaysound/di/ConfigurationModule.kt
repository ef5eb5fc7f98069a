/*
 * Koin module that registers two singletons: the remote configuration exposed as a nullable
 * CommonConfiguration, and a PlayerUtilsInterface built from ServicesRepository and a CmpManager
 * whose consent map is filled from that configuration's Android CMP mapping.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.cmp.CmpManager
import it.evrinex.raiplaysound.cmp.model.ResultConsents
import it.evrinex.raiplaysound.core.utils.PlayerUtilsInterface
import it.evrinex.raiplaysound.core.utils.ext.CommonConfiguration
import it.evrinex.raiplaysound.core_mobile.configuration.RaiPlaySoundConfiguration
import it.evrinex.raiplaysound.core_mobile.services.ServicesRepository
import it.evrinex.raiplaysound.core_mobile.utils.PlayerUtilsInterfaceImpl
import it.evrinex.raiplaysound.core_mobile.utils.resultConsentsMapper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val configurationModule = module {
    // Koin creates the single once, on first request, so a configuration loaded later is not seen
    // and a null stays null.
    single<CommonConfiguration?> {
        RaiPlaySoundConfiguration.config as CommonConfiguration?
    }
    single<PlayerUtilsInterface> {
        val servicesRepository: ServicesRepository = get()
        // Stays empty when the configuration or its mapping is null.
        val cmpMap: MutableMap<String, ResultConsents> = hashMapOf()

        // Android consent mapping from the remote configuration, converted for the CMP manager
        RaiPlaySoundConfiguration.config?.cmp?.androidMapping?.forEach { (k, v) -> cmpMap[k] = resultConsentsMapper(v) }

        PlayerUtilsInterfaceImpl(
            servicesRepository,
            cmpMap.let {
                // androidContext() only resolves if the Koin setup registered an Android context.
                CmpManager(
                    androidContext(),
                    it
                )
            }
        )
    }
}
