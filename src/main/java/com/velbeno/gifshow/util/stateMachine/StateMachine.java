package com.velbeno.gifshow.util.stateMachine;

/**
 * A hierarchical state machine that handles its messages in order on its own thread, on the
 * platform's state machine: add the {@link State}s, set the initial one, then {@code start()};
 * {@code sendMessage} queues a message for the current state and {@code quit()} stops the thread.
 */
public class StateMachine extends com.android.internal.util.StateMachine {
  protected StateMachine(String name) {
    super(name);
  }
}
