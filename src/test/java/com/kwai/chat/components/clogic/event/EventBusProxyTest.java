/*
 * Exercises the static EventBusProxy facade over a greenrobot EventBus. Each test starts by
 * clearing the default bus and calling init. It then registers listener objects whose @Subscribe
 * methods record what they receive, posts events and checks the records. One test covers delivery,
 * unregistering, and ASYNC subscribers running on the executor given to init. The other covers a
 * sticky event being replayed on registration until it is removed.
 */
package com.kwai.chat.components.clogic.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EventBusProxyTest {

  /**
   * onText records strings on the posting thread. onNumber, an ASYNC subscriber, stores the name
   * of the thread it ran on and releases the latch so the test can wait for it.
   */
  public static class Listener {
    /**
     * A copy-on-write list, since the test thread reads what subscriber calls added.
     */
    final List<String> texts = new CopyOnWriteArrayList<>();
    final CountDownLatch asyncDone = new CountDownLatch(1);
    /**
     * Written on the executor thread and read by the test after the latch opens; volatile makes
     * that write visible.
     */
    volatile String asyncThread;

    @Subscribe
    public void onText(String text) {
      texts.add(text);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNumber(Integer number) {
      asyncThread = Thread.currentThread().getName();
      asyncDone.countDown();
    }
  }

  public static class StickyListener {
    final List<String> texts = new CopyOnWriteArrayList<>();

    @Subscribe(sticky = true)
    public void onText(String text) {
      texts.add(text);
    }
  }

  @Before
  public void freshDefaultBus() {
    // Clears the default bus before every test, so each test works only on the bus its own init
    // call sets up.
    EventBusProxy.setDefaultEventBus(null);
  }

  @Test
  public void aRegisteredSubscriberGetsPostsUntilUnregisteredAndAsyncOnesRunOnTheGivenExecutor() throws Exception {
    ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "bus-worker"));
    // The first argument returns null for every subscriber class. The executor is where ASYNC
    // subscribers must run, and its thread name "bus-worker" is what the later assert checks.
    EventBusProxy.init(subscriberClass -> null, executor, false);
    Listener listener = new Listener();
    EventBusProxy.register(listener);

    EventBusProxy.post("hello");
    EventBusProxy.post(7);
    // Waits up to five seconds for the async subscriber instead of sleeping; the assert fails if
    // the latch never reaches zero.
    assertTrue(listener.asyncDone.await(5, TimeUnit.SECONDS));
    assertEquals("bus-worker", listener.asyncThread);

    EventBusProxy.unregister(listener);
    EventBusProxy.post("after");
    // Only "hello" is recorded. 7 is an Integer, so onText never sees it, and "after" is posted
    // once the listener is unregistered.
    assertEquals(Collections.singletonList("hello"), listener.texts);
    executor.shutdown();
  }

  @Test
  public void aStickyEventReachesLaterSubscribersUntilRemoved() {
    EventBusProxy.init(subscriberClass -> null);
    EventBusProxy.postSticky("state");
    StickyListener early = new StickyListener();
    EventBusProxy.register(early);
    // Registering after postSticky delivers the stored event at once, so the early listener
    // already holds it.
    assertEquals(Arrays.asList("state"), early.texts);
    assertEquals("state", EventBusProxy.getStickyEvent(String.class));

    EventBusProxy.removeSticky("state");
    assertNull(EventBusProxy.getStickyEvent(String.class));
    StickyListener late = new StickyListener();
    EventBusProxy.register(late);
    // After removeSticky the bus keeps no String sticky event, so the late listener receives
    // nothing on registration.
    assertTrue(late.texts.isEmpty());
  }
}
