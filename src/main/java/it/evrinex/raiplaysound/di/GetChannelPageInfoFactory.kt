/*
 * Supplies Koin with a GetChannelPageInfo use case built on the CatalogRepository resolved from
 * the requesting scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.GetChannelPageInfo

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelPageInfoFactory : Function2<Scope, DefinitionParameters, GetChannelPageInfo> {
    /**
     * Every call yields a new use case object; a missing CatalogRepository definition makes Koin's
     * lookup throw here.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetChannelPageInfo = GetChannelPageInfo(scope.get<CatalogRepository>())
}
