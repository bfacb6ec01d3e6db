/*
 * Wraps the default greenrobot EventBus so callers can install it, register subscribers, and post
 * or remove events without null checks or double-registration errors. Each method goes through
 * EventBus.getDefault(), so init should run before the others or they act on the library's lazily
 * created default instance. The last two methods change the default instance or its executor by
 * reflection and silently ignore any failure.
 */
package com.kwai.chat.components.clogic.event;

import com.kwai.chat.components.mylogger.MyLog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * EventBus代理
 */
public class EventBusProxy {

    public static final int PRIORITY_HIGH = 100;

    public static final int PRIORITY_NORMAL = 0;

    public static final int PRIORITY_LOW = -100;

    public static final int PRIORITY_MAX = Integer.MAX_VALUE;

    public static final int PRIORITY_MIN = Integer.MIN_VALUE;

    static class MyEventBusExceptionHandler {
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws and throwing is not
         * enabled; this logs only the message and drops the stack trace.
         */
        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            MyLog.e("EBEH "  + event.throwable.getMessage());
        }
    }

    /**
     * 初始化默认EventBus，并注册订阅者异常处理器
     */
    public static void init(SubscriberInfoIndex index, ExecutorService executorService, boolean throwSubscriberException) {
        try {
            // installDefaultEventBus throws EventBusException if a default instance already
            // exists; that case is only logged as a warning and the handler below is not
            // registered.
            EventBus.builder()
                    .addIndex(index)
                    .throwSubscriberException(throwSubscriberException)
                    .executorService(executorService)
                    .installDefaultEventBus();
            // Registered after installation so the handler attaches to the newly installed default
            // bus rather than an older one.
            register(new MyEventBusExceptionHandler());
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }
    }

    /**
     * 初始化默认EventBus
     */
    public static void init(SubscriberInfoIndex index) {
        try {
            EventBus.builder()
                    .addIndex(index)
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            MyLog.w(e.getMessage());
        }
    }

    public static void register(Object subscriber) {
        // The isRegistered check makes a repeated register a no-op instead of an
        // EventBusException; register can still throw, for example when the subscriber has no
        // @Subscribe methods, and that is logged at error level.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                MyLog.e(e.getMessage());
            }
        }
    }

    public static void unregister(Object subscriber) {
        // Skipping subscribers that are not registered makes unregister safe to call more than
        // once.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public static void postSticky(Object event) {
        if (event != null) {
            EventBus.getDefault().postSticky(event);
        }
    }

    public static void removeSticky(Object event) {
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Returns null when no sticky event of exactly that class has been posted.
     */
    public static <T> T getStickyEvent(Class<T> sClass) {
        return EventBus.getDefault().getStickyEvent(sClass);
    }

    /**
     * EventBus only allows cancelling from inside a subscriber on the posting thread; elsewhere it
     * throws.
     */
    public static void cancelEvent(Object event) {
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * 已废弃，使用反射修改默认EventBus单实例
     */
    @Deprecated
    public static void setDefaultEventBus(EventBus eventBus) {
        // Overwrites the private static defaultInstance field, so later getDefault() calls return
        // the given bus; any reflection error leaves the default unchanged without logging.
        try {
            Class<?> eventBusClass = Class.forName("org.greenrobot.eventbus.EventBus");
            Field defaultInstance = eventBusClass.getDeclaredField("defaultInstance");
            if (defaultInstance != null) {
                defaultInstance.setAccessible(true);
                defaultInstance.set(null, eventBus);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Swaps the executor on the current default instance, which affects asynchronous and
     * background deliveries made afterwards; a missing field or access error is swallowed.
     */
    public static void setExecutorService(ExecutorService executorService) {
        try {
            Class eventBusClass = EventBus.getDefault().getClass();
            Field executorServiceField = eventBusClass.getDeclaredField("executorService");
            if (executorServiceField != null) {
                executorServiceField.setAccessible(true);
                executorServiceField.set(EventBus.getDefault(), executorService);
            }
        } catch (Exception e) {

        }
    }
}
