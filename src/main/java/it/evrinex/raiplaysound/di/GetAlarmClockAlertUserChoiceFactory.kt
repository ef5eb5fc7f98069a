/*
 * Constructs the GetAlarmClockAlertUserChoice use case for Koin, backed by the CatalogRepository
 * resolved from the scope.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.GetAlarmClockAlertUserChoice

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAlarmClockAlertUserChoiceFactory :
    Function2<Scope, DefinitionParameters, GetAlarmClockAlertUserChoice> {
    /**
     * The repository lookup runs on every invocation, so the use case shares whatever
     * CatalogRepository Koin's definition returns, and resolution fails if none is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetAlarmClockAlertUserChoice = GetAlarmClockAlertUserChoice(scope.get<CatalogRepository>())
}
