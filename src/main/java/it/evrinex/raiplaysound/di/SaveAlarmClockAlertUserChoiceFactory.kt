/*
 * Constructs the SaveAlarmClockAlertUserChoice use case for Koin, backed by the CatalogRepository
 * that the resolving scope supplies.
 */
package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.catalog_core.domain.CatalogRepository
import it.evrinex.raiplaysound.catalog_core.domain.usecases.alarm_clock.SaveAlarmClockAlertUserChoice

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveAlarmClockAlertUserChoiceFactory :
    Function2<Scope, DefinitionParameters, SaveAlarmClockAlertUserChoice> {
    /**
     * The repository is resolved on each call, so every new use case holds the CatalogRepository
     * that Koin's definition returns, and the call fails if none is registered.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): SaveAlarmClockAlertUserChoice = SaveAlarmClockAlertUserChoice(scope.get<CatalogRepository>())
}
