/*
 * Round-trips nano protobuf messages from several log packages through toByteArray and mergeFrom
 * or parseFrom, then checks the fields that come back. The tests cover a nested batch of report
 * events, a truncated payload that must throw, a hybrid load event, and messages from other
 * packages that nest client log types. Where the same simple name exists in two packages, the code
 * spells out the full name.
 */
package com.kuaishou.protobuf.log.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.packages.nano.ClientBase.PerformanceMonitoringStatus;
import com.kuaishou.client.log.stat.packages.nano.ClientStat.WiFiPackage;
import com.kuaishou.proto.reco.nano.UserDeviceStat;
import com.kuaishou.protobuf.log.event.custom.nano.HybridStatEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import java.util.Arrays;

import org.junit.Test;

public class ClientLogTest {

  @Test
  public void batchOfReportEventsRoundTrips() throws Exception {
    ClientLog.ReportEvent event = new ClientLog.ReportEvent();
    event.clientIncrementId = 17L;
    event.clientTimestamp = 1700000000000L;
    event.sessionId = "session";
    event.timeZone = "GMT UTC";
    // Nested message fields start out null, so each level is created before its own fields are
    // set; the empty second event below relies on that default.
    event.commonPackage = new ClientCommon.CommonPackage();
    event.commonPackage.appPackage = new ClientCommon.AppPackage();
    event.commonPackage.appPackage.versionCode = 12;
    event.commonPackage.appPackage.container = "NATIVE";
    event.commonPackage.identityPackage = new ClientBase.IdentityPackage();
    event.commonPackage.identityPackage.deviceId = "did";
    event.commonPackage.locationPackage = new ClientBase.LocationPackage();
    event.commonPackage.locationPackage.latitude = 39.9;
    ClientBase.Experiment a = new ClientBase.Experiment();
    a.name = "a";
    a.value = "1";
    ClientBase.Experiment b = new ClientBase.Experiment();
    b.name = "b";
    b.value = "2";
    // Repeated fields are plain arrays; element order is kept, which the check on experiment[1]
    // relies on.
    event.commonPackage.experiment = new ClientBase.Experiment[] {a, b};
    event.commonPackage.needEncrypt = true;
    event.commonPackage.additionalSeqIdPackage = new ClientCommon.AdditionalSeqIdPackage();
    event.commonPackage.additionalSeqIdPackage.channel = 3;
    event.commonPackage.additionalSeqIdPackage.customSeqId = 5L;
    event.statPackage = new ClientStat.StatPackage();
    event.statPackage.launchEvent = new ClientStat.LaunchEvent();
    event.statPackage.launchEvent.cold = true;
    event.statPackage.launchEvent.mode = 1;

    ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
    // The empty second event still takes an element in the repeated field, so two events come
    // back.
    batch.event = new ClientLog.ReportEvent[] {event, new ClientLog.ReportEvent()};
    ClientLog.BatchReportEvent back =
        MessageNano.mergeFrom(new ClientLog.BatchReportEvent(), MessageNano.toByteArray(batch));

    assertEquals(2, back.event.length);
    ClientLog.ReportEvent first = back.event[0];
    assertEquals(17L, first.clientIncrementId);
    assertEquals("GMT UTC", first.timeZone);
    assertEquals(12, first.commonPackage.appPackage.versionCode);
    assertEquals("did", first.commonPackage.identityPackage.deviceId);
    // Delta 0 is enough because a double is encoded as its full 64 bits and read back exactly.
    assertEquals(39.9, first.commonPackage.locationPackage.latitude, 0d);
    assertEquals("b", first.commonPackage.experiment[1].name);
    assertTrue(first.commonPackage.needEncrypt);
    assertEquals(5L, first.commonPackage.additionalSeqIdPackage.customSeqId);
    assertTrue(first.statPackage.launchEvent.cold);
    assertNull(back.event[1].commonPackage);
    // messageNanoEquals compares the whole tree, so fields not asserted one by one, such as
    // sessionId or experiment a, are covered too.
    assertTrue(MessageNano.messageNanoEquals(batch, back));
  }

  @Test(expected = InvalidProtocolBufferNanoException.class)
  public void truncatedPayloadIsRejected() throws Exception {
    // the log uploader turns a stored payload that fails to parse into an empty event
    ClientLog.ReportEvent event = new ClientLog.ReportEvent();
    event.sessionId = "a session id long enough";
    byte[] bytes = MessageNano.toByteArray(event);
    // Cutting three bytes off the end leaves the last encoded field short of what it declares, so
    // mergeFrom throws instead of returning a partial event.
    MessageNano.mergeFrom(new ClientLog.ReportEvent(), Arrays.copyOf(bytes, bytes.length - 3));
  }

  @Test
  public void hybridLoadEventCarriesItsPages() throws Exception {
    HybridStatEvent.HybridLoadStatEvent load = new HybridStatEvent.HybridLoadStatEvent();
    load.containerType = 1;
    load.projectId = "yoda_kpn_x";
    // Fully qualified because the imported ClientEvent is a different class; this UrlPackage holds
    // its page as a string, while the click below sets its page as a number.
    load.urlPackage = new com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage();
    load.urlPackage.page = "https://host/page";
    load.urlPackage.pageType = 2;
    load.data = "[]";
    HybridStatEvent.HybridLoadStatEvent back = HybridStatEvent.HybridLoadStatEvent.parseFrom(MessageNano.toByteArray(load));
    assertEquals("https://host/page", back.urlPackage.page);
    assertEquals(2, back.urlPackage.pageType);
    // A message field never set parses back as null rather than as an empty message.
    assertNull(back.referUrlPackage);
    assertEquals("yoda_kpn_x", back.projectId);
  }

  @Test
  public void clientLogPackagesRideInsideTheRecommendationLog() throws Exception {
    UserDeviceStat stat = new UserDeviceStat();
    stat.userId = 8L;
    stat.wifi = new WiFiPackage[] {new WiFiPackage(), new WiFiPackage()};
    // Fully qualified since ClientCommon in this package is a different class; an empty AppPackage
    // is still written and parses back non-null.
    stat.app = new com.kuaishou.client.log.packages.nano.ClientCommon.AppPackage();
    UserDeviceStat back = MessageNano.mergeFrom(new UserDeviceStat(), MessageNano.toByteArray(stat));
    assertEquals(2, back.wifi.length);
    assertEquals(8L, back.userId);
    assertTrue(back.app != null);

    ClientEvent.ClickEvent click = new ClientEvent.ClickEvent();
    click.type = 1;
    click.elementPackage = new ClientEvent.ElementPackage();
    click.elementPackage.action = 406;
    click.elementPackage.action2 = "CLICK_TAKE_PICTURE";
    click.urlPackage = new ClientEvent.UrlPackage();
    click.urlPackage.page = 187;
    click.urlPackage.params = "task_id=t";
    byte[] bytes = MessageNano.toByteArray(click);
    ClientEvent.ClickEvent clickBack = MessageNano.mergeFrom(new ClientEvent.ClickEvent(), bytes);
    assertEquals(406, clickBack.elementPackage.action);
    assertEquals(187, clickBack.urlPackage.page);
    // Re-encoding the parsed event gives the same bytes, so parsing drops nothing the encoder
    // wrote.
    assertArrayEquals(bytes, MessageNano.toByteArray(clickBack));

    PerformanceMonitoringStatus status = new PerformanceMonitoringStatus();
    status.fdCountMonitoringEnabled = true;
    status.process = "main";
    PerformanceMonitoringStatus statusBack =
        MessageNano.mergeFrom(new PerformanceMonitoringStatus(), MessageNano.toByteArray(status));
    assertTrue(statusBack.fdCountMonitoringEnabled);
    assertEquals("main", statusBack.process);
  }
}
