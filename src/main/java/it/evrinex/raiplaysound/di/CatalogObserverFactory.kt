/*
 * Supplies Koin with a CatalogObserver built through its no-argument constructor, so it needs
 * nothing from the scope and ignores the definition parameters.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.utils.CatalogObserver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CatalogObserverFactory : Function2<Scope, DefinitionParameters, CatalogObserver> {
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : CatalogObserver =
      CatalogObserver()
}
