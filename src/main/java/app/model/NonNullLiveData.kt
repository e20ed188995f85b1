/*
 * Wraps MutableLiveData so reads return a non-nullable T, requires an initial value at
 * construction, and adds a lambda-based observe overload.
 */
package app.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class NonNullLiveData<T : Any>(value: T) : MutableLiveData<T>(value) {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T = super.getValue() as T

    // Forwards only non-null values to the callback
    fun observe(owner: LifecycleOwner, observer: (t: T) -> Unit) {
        observe(owner, Observer { it?.let { observer(it) } })
    }
}
