/*
 * Builds the GetAudioListCached use case from catalog_core, handing it the catalog repository
 * resolved through Koin.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetAudioListCached
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAudioListCachedFactory : Function2<Scope, DefinitionParameters, GetAudioListCached> {
    /**
     * The scope decides which repository instance is supplied, and this object holds no state of
     * its own.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAudioListCached =
        GetAudioListCached(
            catalogRepository = scope.get()
        )
}
