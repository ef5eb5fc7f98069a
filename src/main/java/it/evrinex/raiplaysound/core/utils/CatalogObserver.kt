/*
 * Tracks a lifecycle as an integer flag: once registered, state is set to 1 on ON_CREATE and back
 * to 0 on ON_DESTROY.
 */
package it.evrinex.raiplaysound.core.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CatalogObserver : LifecycleObserver {
    /**
     * 0 before creation or after destruction, 1 in between.
     */
    var state = 0

    fun registerLifecycle(lifecycle: Lifecycle){
        lifecycle.addObserver(this)
    }

    fun unregister(lifecycle: Lifecycle){
        lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create(){
        state = 1
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy(){
        state = 0
    }
}
