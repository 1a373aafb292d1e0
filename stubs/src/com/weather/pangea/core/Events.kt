// Stand-in for the TWC Pangea map SDK (not on Maven Central): only what the app calls.
package com.weather.pangea.core

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Something listeners subscribe to. `a(onNext)` and `a(onError, onNext)` subscribe and return the
 * subscription; disposing it stops the deliveries.
 */
open class EventSource<T> {
    private class Subscriber<T>(val onError: ((Throwable) -> Unit)?, val onNext: (T) -> Unit)

    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    /** Subscribes [onNext]; an exception it throws reaches the code that fired the event. */
    fun a(onNext: (T) -> Unit): Disposable = subscribe(Subscriber(null, onNext))

    /** Subscribes [onNext]; an exception it throws is handed to [onError] instead. */
    fun a(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable = subscribe(Subscriber(onError, onNext))

    private fun subscribe(subscriber: Subscriber<T>): Disposable {
        subscribers.add(subscriber)
        return SimpleDisposable { subscribers.remove(subscriber) }
    }

    /** Delivers [value] to every subscriber in subscription order. */
    protected fun deliver(value: T) {
        for (subscriber in subscribers) {
            val onError = subscriber.onError
            if (onError == null) {
                subscriber.onNext(value)
            } else {
                try {
                    subscriber.onNext(value)
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }
    }
}

/** An event source whose owner fires it with [trigger] (or `a(value)`). */
open class TriggerableEventSource<T> : EventSource<T>() {
    fun trigger(value: T) = deliver(value)

    fun a(value: T) = trigger(value)
}

/**
 * A named event of an object: [event] is the side its owner triggers, [b] and [a] give the side
 * listeners subscribe to. The event itself can be subscribed to directly too.
 */
class Event<T> : TriggerableEventSource<T>() {
    val event: TriggerableEventSource<T> get() = this

    val b: EventSource<T> get() = this

    fun a(): EventSource<T> = this
}
