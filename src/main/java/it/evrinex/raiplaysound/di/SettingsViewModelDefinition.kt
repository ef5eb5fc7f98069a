/*
 * Creates a SettingsViewModel from the Koin scope with the download tracker and the use cases that
 * save and load the streaming and download Wi-Fi settings.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.download.RaiDownloadTracker
import it.evrinex.raiplaysound.catalog_mobile.presentation.viewmodels.settings.SettingsViewModel
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.LoadSettingStreamingWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingDownloadWifi
import it.evrinex.raiplaysound.core.common_api.domain.usecases.SaveSettingStreamingWifi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition: (Scope, DefinitionParameters) -> SettingsViewModel {
    /**
     * Each of the two settings has its own saver and loader. All five values are resolved before
     * the constructor runs, so a type missing from the scope stops construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel =
        SettingsViewModel(
            raiDownloadTracker = scope.get<RaiDownloadTracker>(),
            saveSettingStreamingWifi = scope.get<SaveSettingStreamingWifi>(),
            saveSettingDownloadWifi = scope.get<SaveSettingDownloadWifi>(),
            loadSettingStreamingWifi = scope.get<LoadSettingStreamingWifi>(),
            loadSettingDownloadWifi = scope.get<LoadSettingDownloadWifi>()
        )
}
