/*
 * Keeps one list of subscriptions, guarded by locking on the list; each entry holds an object, one
 * of its annotated methods and that method's annotation. post copies the matching entries under
 * the lock, then delivers outside it, either by a direct reflective call or through an Observable
 * on the named schedulers. unregister clears an active flag, so deliveries already scheduled skip
 * the object.
 */
package com.rallavel.base.rxbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Event bus over the @RxBusReact annotation. register(obj) collects the object's @RxBusReact
 * methods; post(value, tag) calls every registered method whose annotation has that tag and whose
 * clazz accepts the value, as method(value, tag). Each call runs on the schedulers the
 * annotation names ("immediate", the default, is a plain call on the posting thread;
 * "mainThread"; "io").
 */
public class RxBus {

    private static final String TAG = "RxBus";
    private static final String IMMEDIATE = "immediate";

    /**
     * volatile so the double-checked lock in getDefault publishes a fully built bus.
     */
    private static volatile RxBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Registers the @RxBusReact methods of the object and of its superclasses. Registering the
     * same object again has no further effect.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                // Identity, not equals, decides duplicates, so two equal but distinct objects both
                // register.
                if (subscription.subscriber == subscriber) {
                    return;
                }
            }
            Class<?> clazz = subscriber.getClass();
            while (clazz != null && clazz != Object.class) {
                // Declared methods include private ones, hence setAccessible, and the loop climbs
                // superclasses up to Object. Each annotated method must take (value, tag), since
                // invoke passes exactly those two arguments.
                for (Method method : clazz.getDeclaredMethods()) {
                    RxBusReact react = method.getAnnotation(RxBusReact.class);
                    if (react != null) {
                        method.setAccessible(true);
                        subscriptions.add(new Subscription(subscriber, method, react));
                    }
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    /**
     * Removes every method of the object; it receives nothing more.
     */
    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            // Walking backwards keeps each removal from shifting entries not yet checked.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    // The flag is cleared first, so a delivery already queued on another thread
                    // finds it false and returns.
                    subscriptions.get(i).active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    /**
     * Delivers the value to the registered methods with this tag whose clazz accepts it.
     */
    public void post(Object value, String tag) {
        // Null values are dropped. A null tag matches nothing, since tag().equals(null) is false.
        if (value == null) {
            return;
        }
        // The copy is taken under the lock and used after it. Receivers can then register,
        // unregister or post again without changing the list mid-loop, and the lock is not held
        // while they run.
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.react.tag().equals(tag) && subscription.react.clazz().isInstance(value)) {
                    targets.add(subscription);
                }
            }
        }
        for (final Subscription subscription : targets) {
            subscription.deliver(value, tag);
        }
    }

    /**
     * Unknown names, "immediate" included, fall to the trampoline scheduler, which runs on the
     * current thread.
     */
    private static Scheduler scheduler(String name) {
        switch (name) {
            case "mainThread":
                return AndroidSchedulers.mainThread();
            case "io":
                return Schedulers.io();
            default:
                return Schedulers.trampoline();
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final RxBusReact react;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, RxBusReact react) {
            this.subscriber = subscriber;
            this.method = method;
            this.react = react;
        }

        void deliver(final Object value, final String tag) {
            // When both are immediate this is a plain call: the receiver runs before post returns,
            // and its exceptions reach the poster.
            if (IMMEDIATE.equals(react.subscribeOn()) && IMMEDIATE.equals(react.observeOn())) {
                invoke(value, tag);
                return;
            }
            // For example, subscribeOn "io" with observeOn "mainThread" emits on an io thread and
            // calls the receiver on the main thread. Errors on this path are only logged.
            Observable.just(value)
                    .subscribeOn(scheduler(react.subscribeOn()))
                    .observeOn(scheduler(react.observeOn()))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            invoke(o, tag);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(TAG, "receiver failed", throwable);
                        }
                    });
        }

        /**
         * Calls method(value, tag). A receiver unregistered meanwhile gets nothing; an exception
         * of the receiver reaches the caller unwrapped.
         */
        void invoke(Object value, String tag) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, value, tag);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // The receiver's own exception is rethrown as is when unchecked; a checked one is
                // wrapped in RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
