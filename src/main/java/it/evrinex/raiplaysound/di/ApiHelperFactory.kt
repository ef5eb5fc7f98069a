/*
 * Supplies the ApiHelperInterface binding for Koin by returning ApiHelper.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.api.ApiHelperInterface
import it.evrinex.raiplaysound.core_mobile.api.ApiHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiHelperFactory : Function2<Scope, DefinitionParameters, ApiHelperInterface> {
  /**
   * Nothing is constructed here: every call hands back the same ApiHelper instance.
   */
  override operator fun invoke(scope: Scope, parameters: DefinitionParameters) : ApiHelperInterface =
      ApiHelper
}
