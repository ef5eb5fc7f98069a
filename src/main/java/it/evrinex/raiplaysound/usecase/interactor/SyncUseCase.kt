/*
 * Base for synchronous use cases, where execute directly returns the result of the subclass's
 * buildUseCase.
 */
package it.evrinex.raiplaysound.usecase.interactor

abstract class SyncUseCase<out T, in Params> {
    protected abstract fun buildUseCase(params: Params): T

    fun execute(params: Params): T {
        return buildUseCase(params)
    }
}
