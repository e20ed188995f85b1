/*
 * Publish and subscribe bus that queues events until drainPending runs and then sends each event
 * to every handler registered for its type. Each handler runs on the executor chosen when it
 * subscribed. The type map and the pending queue are guarded by this object's lock. Delivery
 * happens outside the lock, over the live entry set of a concurrent map, so it is not blocked by
 * subscribe or unsubscribe calls.
 */
package app.graph;

import com.google.firebase.components.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

    /**
     * Inner maps are ConcurrentHashMaps because publish iterates their entry sets after releasing
     * the lock.
     */
    private final Map<Class<?>, Map<EventHandler<?>, Executor>> subscribersByType = new HashMap<>();

    // Events published before drainPending() is called are queued here; null afterwards.
    private Queue<Event> pendingEvents = new ArrayDeque<Event>();
    
    /**
     * Executor used by the two-argument subscribe.
     */
    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * The queue is swapped out under the lock and replayed outside it. Since pendingEvents is
     * already null, the replayed publish calls dispatch instead of queueing again. Later calls do
     * nothing. Events published by other threads during the replay may be delivered before queued
     * ones.
     */
    void drainPending() {
        Collection<Event> pending;
        synchronized (this) {
            if (pendingEvents != null) {
                pending = pendingEvents;
                pendingEvents = null;
            } else {
                pending = null;
            }
        }
        if (pending != null) {
            for (Event event : pending) {
                publish(event);
            }
        }
    }

    private synchronized Set<Map.Entry<EventHandler<?>, Executor>> subscribersFor(
            Event event) {
        // Lookup uses event.getType(), which must match the class passed to subscribe.
        Map<EventHandler<?>, Executor> eventSubscribers = subscribersByType.get(event.getType());
        return eventSubscribers == null
                ? Collections.<Map.Entry<EventHandler<?>, Executor>>emptySet()
                : eventSubscribers.entrySet();
    }

    /**
     * The handler is cast to accept any Event; the map only groups handlers by the class they
     * subscribed under.
     */
    private static void dispatch(
            Map.Entry<EventHandler<?>, Executor> subscriber, Event event) {
        @SuppressWarnings("unchecked") EventHandler<Event> handler =
                (EventHandler<Event>) subscriber.getKey();
        handler.handle(event);
    }

    @Override
    public void publish(Event event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            // Checking under the lock keeps any event from being queued after drainPending has
            // taken the queue.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        Set<Map.Entry<EventHandler<?>, Executor>> subscribers = subscribersFor(event);
        for (final Map.Entry<EventHandler<?>, Executor> subscriber : subscribers) {
            // publish returns without waiting for handlers; each runs on its own subscriber's
            // executor.
            subscriber.getValue().execute(new Runnable() {
                @Override
                public void run() {
                    dispatch(subscriber, event);
                }
            });
        }
    }

    @Override
    public synchronized <T> void subscribe(
            Class<T> eventClass, Executor executor, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(eventClass);
        Preconditions.checkNotNull(eventHandler);
        Preconditions.checkNotNull(executor);

        if (!subscribersByType.containsKey(eventClass)) {
            subscribersByType.put(eventClass, new ConcurrentHashMap<EventHandler<?>, Executor>());
        }

        @SuppressWarnings("unchecked") Map<EventHandler<? super T>, Executor> subscribers =
                (Map<EventHandler<? super T>, Executor>) (Map<?, ?>) subscribersByType.get(eventClass);
        // Subscribing the same handler again replaces its executor.
        subscribers.put(eventHandler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(
            Class<T> eventClass, EventHandler<? super T> eventHandler) {
        Preconditions.checkNotNull(eventClass);
        Preconditions.checkNotNull(eventHandler);

        if (!subscribersByType.containsKey(eventClass)) {
            return;
        }

        @SuppressWarnings("unchecked") Map<EventHandler<? super T>, Executor> subscribers =
                (Map<EventHandler<? super T>, Executor>) (Map<?, ?>) subscribersByType.get(eventClass);

        subscribers.remove(eventHandler);
        // Empty type maps are dropped, so later lookups fall back to the shared empty set.
        if (subscribers.isEmpty()) {
            subscribersByType.remove(eventClass);
        }
    }

    @Override
    public <T> void subscribe(Class<T> eventClass, EventHandler<? super T> eventHandler) {
        subscribe(eventClass, executor, eventHandler);
    }
}
