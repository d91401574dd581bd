/*
 * Holds a list of modules as a lifecycle observer and empties it when the observed lifecycle
 * reaches ON_DESTROY, after the inherited callback runs.
 */
package com.galvivo.module

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.lifecycle.Callbacks

class ModuleManagerImpl : Callbacks, LifecycleObserver {
    private val modules = ArrayList<Module>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
        modules.clear()
    }

    companion object
}
