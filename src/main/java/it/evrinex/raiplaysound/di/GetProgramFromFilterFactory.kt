/*
 * Builds a GetProgramFromFilter for Koin by looking up a CatalogRepository and a LoginRepository
 * in the calling scope; the definition parameters are ignored.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.login.domain.LoginRepository
import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetProgramFromFilter

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The two results are passed by position, catalog first and login second, so this order must match
 * the order of the constructor's parameters.
 */
internal object GetProgramFromFilterFactory : Function2<Scope, DefinitionParameters, GetProgramFromFilter> {
    /*
     * Definition of getProgramFromFilter as a factory
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProgramFromFilter =
        GetProgramFromFilter(
            scope.get<CatalogRepository>(),
            scope.get<LoginRepository>(),
        )

}
