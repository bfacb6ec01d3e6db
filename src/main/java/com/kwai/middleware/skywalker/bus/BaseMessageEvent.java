package com.kwai.middleware.skywalker.bus;

/**
 * Base of every event sent on a message bus.
 */
public abstract class BaseMessageEvent {
}
