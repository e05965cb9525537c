/*
 * Stand-in for the MelmeTix engagement SDK's value stream (the SDK is not served): observers
 * subscribe under a key and get the latest value at once, then each new one.
 */
package com.melmetix.engagementsdk

interface Stream<T> {
    fun subscribe(key: Any, observer: (T?) -> Unit)

    /** Stops the observer subscribed under the key. */
    fun unsubscribe(key: Any)
}

/** The stand-in SDK's own stream: keeps the latest value and passes each new one on. */
internal class ValueStream<T>(private var latest: T? = null) : Stream<T> {
    private val observers = LinkedHashMap<Any, (T?) -> Unit>()

    override fun subscribe(key: Any, observer: (T?) -> Unit) {
        observers[key] = observer
        observer(latest)
    }

    override fun unsubscribe(key: Any) {
        observers.remove(key)
    }

    fun onNext(value: T?) {
        latest = value
        observers.values.toList().forEach { it(value) }
    }
}
