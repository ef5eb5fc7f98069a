package it.evrinex.raiplaysound.di

import it.evrinex.raiplaysound.core.common_api.domain.usecases.GetLightSchedule
import it.evrinex.raiplaysound.core.polling.PollingEventBus
import it.evrinex.raiplaysound.core.polling.PollingTimer

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PollingEventBusFactory : Function2<Scope, DefinitionParameters, PollingEventBus> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PollingEventBus {
        // Each invocation creates a new bus paired with a new timer, so resolving this twice gives
        // two independent buses.
        val eventBus = PollingEventBus()
        // The timer is created for its side effects; the instance itself is not kept.
        PollingTimer(eventBus, scope.get<GetLightSchedule>())
        return eventBus
    }
}
