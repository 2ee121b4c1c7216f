// Stand-in for cn.jpush.im.android.eventbus.EventBus, the event bus inside the JMessage IM SDK.
// JMessageClient.registerEventReceiver registers here. A receiver's public one-argument methods
// named onEvent are called on the posting thread, those named onEventMainThread on the main
// thread; each gets the events its parameter type accepts.
package cn.jpush.im.android.eventbus;

import cn.jpush.im.android.internal.ImCore;
import cn.jpush.im.android.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus defaultInstance = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    /**
     * Registering the same receiver twice is ignored here, while greenrobot's EventBus throws an
     * EventBusException.
     */
    public void register(Object subscriber) {
        for (Object s : subscribers) {
            if (s == subscriber) return;
        }
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        for (Object s : subscribers) {
            if (s == subscriber) subscribers.remove(s);
        }
    }

    public void clear() {
        subscribers.clear();
    }

    public boolean hasSubscriberForEvent(Class<?> eventClass) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (handles(method, eventClass)) return true;
            }
        }
        return false;
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                if (!handles(method, event.getClass())) continue;
                // Only onEvent and onEventMainThread are dispatched; greenrobot's EventBus 2 also
                // calls onEventBackgroundThread and onEventAsync.
                if (method.getName().equals("onEvent")) {
                    invoke(subscriber, method, event);
                } else {
                    ImCore.runOnMain(() -> {
                        // a receiver unregistered meanwhile gets nothing more
                        if (subscribers.contains(subscriber)) invoke(subscriber, method, event);
                    });
                }
            }
        }
    }

    private static boolean handles(Method method, Class<?> eventClass) {
        return (method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                && method.getParameterTypes().length == 1
                && method.getParameterTypes()[0].isAssignableFrom(eventClass);
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Logger.error("EventBus", "cannot call " + method + ": " + e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // A receiver's exception reaches the poster here, while greenrobot's EventBus by
            // default logs it and posts a SubscriberExceptionEvent.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}
