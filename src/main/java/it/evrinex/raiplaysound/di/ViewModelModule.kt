/*
 * Registers in one Koin module the shared Android Context and the nine view-model factories
 * defined by the definition objects in this package.
 */
package it.evrinex.raiplaysound.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val viewModelModule: Module = module {
    // single keeps one Context for the module's lifetime, while each viewModel entry builds a new
    // instance per ViewModel owner; their dependencies come from other loaded modules.
    single { AndroidContextDefinition(this, it) }
    viewModel { ProgramViewModelDefinition(this, it) }
    viewModel { LoadMoreViewModelDefinition(this, it) }
    viewModel { ChannelPodcastViewModelDefinition(this, it) }
    viewModel { ChannelHighlightsViewModelDefinition(this, it) }
    viewModel { CurrentStreamingViewModelDefinition(this, it) }
    viewModel { ChannelScheduleViewModelDefinition(this, it) }
    viewModel { ChannelInfoPageViewModelDefinition(this, it) }
    viewModel { PlaylistDialogViewModelDefinition(this, it) }
    viewModel { AddPlaylistViewModelDefinition(this, it) }
}
