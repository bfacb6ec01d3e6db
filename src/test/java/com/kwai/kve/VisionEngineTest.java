/*
 * Installs a VisionEngine.Handler whose loadLibrary records the requested name and then calls
 * System.loadLibrary, which throws UnsatisfiedLinkError on this host. Each of the two builder
 * calls must let that error through. Two recorded requests show the second call asked for the
 * library again, and LogUtil must remain uninitialised.
 */
package com.kwai.kve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VisionEngineTest {

  @Test
  public void aRefusedEngineLibraryFailsTheTaskBuilderAndIsTriedAgainNextTime() {
    final List<String> asked = new ArrayList<>();
    VisionEngine.setHandler(new VisionEngine.Handler() {
      @Override
      public void loadLibrary(String library) {
        asked.add(library);
        // this host has no vision engine library
        System.loadLibrary(library);
      }
    });
    try {
      VisionEngine.createSmartEditTaskBuilder();
      fail("a task builder was made without the engine");
    } catch (UnsatisfiedLinkError expected) {
    }
    try {
      VisionEngine.createSmartCoverTaskBuilder();
      fail("a task builder was made without the engine");
    } catch (UnsatisfiedLinkError expected) {
    }
    // the failed load is not remembered as done
    assertEquals(2, asked.size());
    // Index 1 is the request made by createSmartCoverTaskBuilder.
    assertEquals("visionengine", asked.get(1));
    // and no logger was set up on the way
    assertEquals(false, LogUtil.initialized());
  }
}
