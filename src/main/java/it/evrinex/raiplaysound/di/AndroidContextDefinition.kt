/*
 * Returns the Android Context registered with the Koin application, so Koin must be started with a
 * context before this is first resolved.
 */
package it.evrinex.raiplaysound.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AndroidContextDefinition : Function2<Scope, DefinitionParameters, Context> {
    override fun invoke(scope: Scope, it: DefinitionParameters): Context {
        return scope.androidContext()
    }
}
