/*
 * Runs network probe tasks from server packets on its own handler thread. onProbeRequest parses a
 * ProbeRequest and forwards ones for other handlers to the service binder. It registers a "klink"
 * task and fans its targets out in timed batches of ProbeWorker instances. Each worker reports
 * through probeWorkerCallback. Once every target has a result, the task's three map entries are
 * removed and one ProbeResponse packet is sent. A repeating one-second check asks workers to time
 * out until no workers remain. The static maps, keyed by taskId, are touched only inside Runnables
 * posted to mHandler.
 */
package com.kwai.chat.kwailink.probe;

import android.os.Message;
import android.os.RemoteException;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeConnectInfo;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeDNSInfo;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeMessageInfo;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbePingInfo;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeRequest;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeResponse;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeResult;
import com.kuaishou.infra.klink.nano.LinkProbe.ProbeTarget;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.middleware.azeroth.utils.NetworkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProbeManager extends CustomHandlerThread {
    private static volatile ProbeManager sInstance = null;

    private static final String TAG = "ProbeManager";

    private static final String HANDLER_KLINK = "klink";
    private static final int CHECK_PROBE_INTERVAL = 1000;

    /**
     * Holds the parsed request per task, kept until all its results arrive.
     */
    private static final Map<Long, ProbeRequest> sRequestMap = new HashMap<>();
    /**
     * Holds the results collected so far. A key present here marks the task as in progress.
     */
    private static final Map<Long, Set<ProbeResult>> sResponseMap = new HashMap<>();
    /**
     * Holds the workers started per task, filled lazily as each batch's delay expires.
     */
    private static final Map<Long, Set<ProbeWorker>> sWorkerMap = new HashMap<>();

    public static ProbeManager getInstance() {
        if (sInstance == null) {
            synchronized (ProbeManager.class) {
                if (sInstance == null) {
                    sInstance = new ProbeManager();
                }
            }
        }
        return sInstance;
    }

    public ProbeManager() {
        super(TAG);
    }

    /**
     * Parsing and every check happen on the handler thread, not the caller's.
     */
    public void onProbeRequest(PacketData packetData) {
        KwaiLinkLog.i(TAG, "onProbeRequest");
        mHandler.post(() -> {
            ProbeRequest request = null;
            try {
                request = ProbeRequest.parseFrom(packetData.getData());
            } catch (InvalidProtocolBufferNanoException e) {
            }
            // A parse failure leaves request null, so the packet is dropped without a log.
            if (request == null) {
                return;
            }
            KwaiLinkLog.i(TAG, "onProbeRequest, taskId=" + request.taskId + ", handler=" + request.handler);
            if (!HANDLER_KLINK.equals(request.handler)) {
                // Requests for any other handler are passed on as raw bytes instead of being
                // probed here.
                KwaiLinkServiceBinder.getInstance().callbackProbeRequest(packetData.getData());
                return;
            }
            // Rejects a taskId that is already running.
            if (sResponseMap.get(request.taskId) != null) {
                KwaiLinkLog.w(TAG, "onProbeRequest, but taskId already in map!");
                return;
            }
            if (request.probeTargets.length == 0) {
                KwaiLinkLog.w(TAG, "onProbeRequest, but probeTargets is empty!");
                return;
            }
            // Drops a request whose minVersionCode is above the fixed value compared here.
            if (3010022 < request.minVersionCode) {
                KwaiLinkLog.w(TAG, "onProbeRequest, but versionCode:3010022 < minVersionCode:" + request.minVersionCode);
                return;
            }
            // Registered before processing, so a repeated taskId arriving later hits the duplicate
            // check above.
            sResponseMap.put(request.taskId, new HashSet<>());
            processProbeRequest(request);
            startProbeTimer();
        });
    }

    /**
     * Reposts itself every second and calls checkRequestTimeout on every worker. It stops when
     * sWorkerMap is empty, either before or after that pass.
     */
    private void startProbeTimer() {
        mHandler.postDelayed(() -> {
            if (sWorkerMap.isEmpty()) {
                return;
            }
            for (Set<ProbeWorker> entry : sWorkerMap.values()) {
                for (ProbeWorker probeWorker : entry) {
                    probeWorker.checkRequestTimeout();
                }
            }
            if (sWorkerMap.isEmpty()) {
                return;
            }
            startProbeTimer();
        }, CHECK_PROBE_INTERVAL);
    }

    private ProbeWorker.ProbeWorkerCallback probeWorkerCallback = new ProbeWorker.ProbeWorkerCallback() {
        @Override
        public void onProbeResult(long taskId, ProbeResult result, ProbeWorker probeWorker) {
            KwaiLinkLog.i(TAG, "onProbeResult, taskId=" + taskId + ", target=" + result.probeTarget);
            mHandler.post(() -> {
                // Each worker is closed as soon as it reports, whether or not the task is
                // complete.
                probeWorker.close();
                ProbeRequest request = sRequestMap.get(taskId);
                if (request == null) {
                    return;
                }
                Set<ProbeResult> existResults = sResponseMap.get(taskId);
                if (existResults == null) {
                    return;
                }
                existResults.add(result);
                // The task completes when the number of collected results equals the number of
                // targets. The task's entries are then removed from all three maps.
                if (existResults.size() == request.probeTargets.length) {
                    sRequestMap.remove(taskId);
                    sWorkerMap.remove(taskId);
                    sResponseMap.remove(taskId);

                    ProbeResponse response = new ProbeResponse();
                    response.taskId = taskId;
                    response.carryOver = request.carryOver;
                    response.handler = HANDLER_KLINK;
                    response.netType = NetworkUtils.getSimpleActiveNetworkTypeName(KwaiLinkGlobal.getContext());
                    response.ipv6Available = IpUtils.isIPv6Available();
                    response.results = existResults.toArray(new ProbeResult[0]);

                    PacketData packetData = new PacketData();
                    packetData.setCommand("Global.Klink.ProbeResult");
                    packetData.setSeqNo(KwaiLinkGlobal.getSequence());
                    packetData.setData(MessageNano.toByteArray(response));
                    // A RemoteException from the binder is ignored, and the task is already
                    // removed, so its results are not sent again.
                    try {
                        KwaiLinkServiceBinder serverBinder = KwaiLinkServiceBinder.getInstance();
                        serverBinder.send(packetData, 0, 0, null, true);
                    } catch (RemoteException e) {
                    }
                }
            });
        }
    };

    private void processProbeRequest(ProbeRequest request) {
        final long taskId = request.taskId;
        KwaiLinkLog.i(TAG, "onProbeRequest, taskId=" + taskId);
        sRequestMap.put(taskId, request);

        final ProbeConnectInfo connectInfo = request.connectInfo;
        final ProbeMessageInfo messageInfo = request.messageInfo;
        final ProbePingInfo pingInfo = request.pingInfo;
        ProbeDNSInfo dnsInfo = request.dnsInfo;
        final ProbeTarget[] targets = request.probeTargets;
        // 分批发送
        int targetCount = targets.length;
        // Zero means unset: the batch size defaults to 10 targets and the gap between batches to
        // 5000 ms.
        int batchSize = request.batchCount == 0 ? 10 : request.batchCount;
        int batchDelay = request.batchDelay == 0 ? 5000 : request.batchDelay;
        // Ceiling division. For example, 25 targets with the defaults give 3 batches: targets 0 to
        // 9 start at 0 ms, 10 to 19 at 5000 ms, and 20 to 24 at 10000 ms.
        int batch = targetCount % batchSize == 0 ? targetCount / batchSize : targetCount / batchSize + 1;
        for (int i = 0; i < batch; i++) {
            int currentOffset = i * batchDelay;
            for (int j = 0; j < batchSize; j++) {
                final int targetIndex = i * batchSize + j;
                // The last batch may be partial, so any index past the target count ends the inner
                // loop.
                if (targetIndex >= targetCount) {
                    break;
                }
                // Copied to a final local because the lambda below needs an effectively final
                // variable.
                final ProbeDNSInfo finalDnsInfo = dnsInfo;
                mHandler.postDelayed(() -> {
                    ProbeWorker probeWorker = new ProbeWorker(taskId, targets[targetIndex], connectInfo, messageInfo, pingInfo, finalDnsInfo, probeWorkerCallback);
                    if (sWorkerMap.get(taskId) == null) {
                        sWorkerMap.put(taskId, new HashSet<>());
                    }
                    sWorkerMap.get(taskId).add(probeWorker);
                    probeWorker.connect();
                }, currentOffset);
            }
        }
    }

    /**
     * No Messages are handled here; all work arrives as Runnables posted to mHandler.
     */
    @Override
    protected void processMessage(Message msg) {

    }
}
