/*
 * Builds a GetProgramInfoAndSeek for Koin by looking up a CatalogRepository and a LoginRepository
 * in the calling scope; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramInfoAndSeek

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The arguments are passed by position, CatalogRepository before LoginRepository, so they must
 * follow the order of the constructor's parameters, and the call fails if either definition is
 * missing.
 */
internal object GetProgramInfoAndSeekFactory : Function2<Scope, DefinitionParameters, GetProgramInfoAndSeek> {
    /*
     * Definition of getProgramInfoAndSeek as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProgramInfoAndSeek =
        GetProgramInfoAndSeek(
            scope.get<CatalogRepository>(),
            scope.get<LoginRepository>(),
        )

}
