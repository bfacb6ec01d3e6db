package com.velbeno.gifshow.util.stateMachine;

import android.os.Message;

/**
 * A state of a {@link StateMachine}: {@link #enter()} runs when the machine moves into it, and
 * {@link #processMessage(Message)} returns whether the message was handled here.
 */
public class State extends com.android.internal.util.State {
  @Override
  public void enter() {
  }

  @Override
  public void exit() {
  }

  @Override
  public boolean processMessage(Message msg) {
    return false;
  }
}
