/*
 * Records the timing of each OkHttp call phase from the EventListener callbacks into one
 * ApiCostDetail, then on callEnd or callFailed turns those timestamps into durations and request
 * details in a UrlCostDetailState and hands it to the abstract sendLog. Both state objects belong
 * to the listener instance, so it holds one call's data; reusing it across calls would overwrite
 * or carry over values. All phase times come from SystemClock.elapsedRealtime, so only their
 * differences are meaningful.
 */
package com.kwai.yoda.proxy;

import android.os.Build;
import android.os.SystemClock;

import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.yoda.logger.UrlCostDetailState;
import com.kwai.yoda.util.YodaLogUtil;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

abstract class HttpLogEventListener extends EventListener {
    private static final String TAG = "HttpLogEventListener";

    /**
     * Start point for totalCost, which is measured up to the moment the log is built.
     */
    @Override
    public void callStart(Call call) {
        mApiCostDetail.mCallStartTime = SystemClock.elapsedRealtime();
        super.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        mApiCostDetail.mDnsStartTime = SystemClock.elapsedRealtime();
        super.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        mApiCostDetail.mDnsEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * With a route retry or fallback this fires again and moves the start to the latest attempt.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        mApiCostDetail.mConnectStartTime = SystemClock.elapsedRealtime();
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        mApiCostDetail.mConnectEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * getHostString needs API 19 (KITKAT), hence the version guard. The recorded host later
     * replaces the URL's host in the logged URL, and setting the end time lets
     * connectEstablishCost cover the failed attempt.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mApiCostDetail.mHost = inetSocketAddress.getHostString();
        }
        mApiCostDetail.mConnectEndTime = SystemClock.elapsedRealtime();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    /**
     * Route or socket lookups can throw; the error is only logged, and the IPv6 and keep-alive
     * flags keep their previous values (false by default).
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        try {
            mApiCostDetail.mIsIpv6 = connection.route().socketAddress().getAddress() instanceof Inet6Address;
            mApiCostDetail.mKeepAlive = connection.socket().getKeepAlive();
        } catch (Exception e) {
            YodaLogUtil.e(TAG, e);
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        mApiCostDetail.mRequestStartTime = SystemClock.elapsedRealtime();
        super.requestHeadersStart(call);
    }

    /**
     * Keeps the request as actually written to the wire, which the end callbacks prefer over
     * call.request(). The end time is provisional: requestBodyEnd overwrites it when a body is
     * sent.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        mApiCostDetail.mRealRequest = request;
        mApiCostDetail.mRequestEndTime = SystemClock.elapsedRealtime();
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        mApiCostDetail.mRequestEndTime = SystemClock.elapsedRealtime();
        mApiCostDetail.mRequestBytes = byteCount;
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void responseHeadersStart(Call call) {
        mApiCostDetail.mResponseStartTime = SystemClock.elapsedRealtime();
        super.responseHeadersStart(call);
    }

    /**
     * Overwrites the value from responseHeadersStart, so waiting time spans request end to headers
     * received and responseCost spans headers received to body end.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        mApiCostDetail.mHttpCode = response.code();
        mApiCostDetail.mResponseStartTime = SystemClock.elapsedRealtime();
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        mApiCostDetail.mResponseEndTime = SystemClock.elapsedRealtime();
        mApiCostDetail.mResponseBytes = byteCount;
        super.responseBodyEnd(call, byteCount);
    }

    /**
     * Copies the status code only when one was recorded, so a call that never got headers keeps
     * the event's previous code.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        Request request = call.request();
        if (request != null) {
            mApiCostDetail.mRetryTimes = request.url().queryParameter("retryTimes");
        }

        updateCommonStateEvent(mApiCostDetail.mRealRequest != null ? mApiCostDetail.mRealRequest : call.request());
        if (mApiCostDetail.mHttpCode != 0) {
            mStatEvent.httpCode = (int) mApiCostDetail.mHttpCode;
        }

        sendLog(mStatEvent);
    }

    /**
     * The error message goes through three fallbacks: exception plus cause, then the exception's
     * own string, then a fixed text.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);

        Request request = call.request();
        if (mApiCostDetail.mRealRequest != null) {
            request = mApiCostDetail.mRealRequest;
        }

        updateCommonStateEvent(request);
        if (request != null) {
            mApiCostDetail.mRetryTimes = request.url().queryParameter("retryTimes");
        }

        if (mApiCostDetail.mHttpCode != 0) {
            mStatEvent.httpCode = (int) mApiCostDetail.mHttpCode;
        }

        mStatEvent.errorMessage = getSimplifiedErrorMessage(ioe);
        if (TextUtils.isEmpty(mStatEvent.errorMessage)) {
            mStatEvent.errorMessage = TextUtils.emptyIfNull(ioe.toString());
        }

        if (TextUtils.isEmpty(mStatEvent.errorMessage)) {
            mStatEvent.errorMessage = "callFailed with empty exception";
        }

        sendLog(mStatEvent);
    }

    /**
     * Builds the exception text and, if present and distinct from itself, its direct cause, each
     * ending in a newline, for example "java.net.SocketTimeoutException: timeout\nRoot cause:
     * ...".
     */
    private String getSimplifiedErrorMessage(Exception ioe) {
        StringBuilder errorMessageBuilder = new StringBuilder();
        errorMessageBuilder.append(ioe.toString()).append("\n");
        try {
            Throwable cause = ioe.getCause();
            if (cause != null && cause != ioe) {
                errorMessageBuilder.append("Root cause: ").append(cause.toString()).append("\n");
            }
        } catch (IllegalArgumentException ignore) {
            // ignored
        }
        return errorMessageBuilder.toString();
    }

    /**
     * Each phase cost is set only when its start is positive and its end is later; otherwise that
     * field keeps its previous value. Example: DNS start 1000 and end 1040 give dnsCost 40, while
     * a DNS start of 0 (dnsStart never fired) leaves dnsCost untouched.
     */
    private void updateCommonStateEvent(Request request) {
        ApiCostDetail costDetail = mApiCostDetail;

        mStatEvent.dnsStart = costDetail.mDnsStartTime;
        if (costDetail.mDnsEndTime > costDetail.mDnsStartTime && costDetail.mDnsStartTime > 0) {
            mStatEvent.dnsCost = costDetail.mDnsEndTime - costDetail.mDnsStartTime;
        }

        mStatEvent.connectEstablishStart = costDetail.mConnectStartTime;
        if (costDetail.mConnectEndTime > costDetail.mConnectStartTime && costDetail.mConnectStartTime > 0) {
            mStatEvent.connectEstablishCost = costDetail.mConnectEndTime - costDetail.mConnectStartTime;
        }

        if (costDetail.mRequestEndTime > costDetail.mRequestStartTime && costDetail.mRequestStartTime > 0) {
            mStatEvent.requestCost = costDetail.mRequestEndTime - costDetail.mRequestStartTime;
        }

        if (costDetail.mResponseStartTime > costDetail.mRequestEndTime && costDetail.mRequestEndTime > 0) {
            mStatEvent.waitingResponseCost = costDetail.mResponseStartTime - costDetail.mRequestEndTime;
        }

        if (costDetail.mResponseEndTime > costDetail.mResponseStartTime && costDetail.mResponseStartTime > 0) {
            mStatEvent.responseCost = costDetail.mResponseEndTime - costDetail.mResponseStartTime;
        }

        mStatEvent.isIpv6 = costDetail.mIsIpv6;
        mStatEvent.keepAlive = costDetail.mKeepAlive;
        mStatEvent.requestStart = costDetail.mRequestStartTime;
        mStatEvent.responseStart = costDetail.mResponseStartTime;
        mStatEvent.requestSize = costDetail.mRequestBytes;
        mStatEvent.responseSize = costDetail.mResponseBytes;

        // Neither byte counter is written by any callback here, so these cast whatever
        // ApiCostDetail holds, truncating to int.
        mStatEvent.bytesSent = (int) costDetail.mNetworkSentBytes;
        mStatEvent.bytesReceived = (int) costDetail.mNetworkReceiveBytes;
        mStatEvent.totalCost = SystemClock.elapsedRealtime() - costDetail.mCallStartTime;
        mStatEvent.responseSummary = "statistics_event_listener";
        if (costDetail.mExtraInfo != null) {
            mStatEvent.connectionDetails = costDetail.mExtraInfo;
        }

        if (request != null) {
            mStatEvent.requestId = request.header("X-REQUESTID");
            if (request.url() != null) {
                mStatEvent.url = request.url().toString();
                mStatEvent.host = request.url().host();
                if (!TextUtils.isEmpty(costDetail.mHost)) {
                    mStatEvent.url = mStatEvent.url.replace(mStatEvent.host, costDetail.mHost);
                }

                mStatEvent.host = combineHost(mStatEvent.host, request.header("Host"), request.url().port());
            }
        }

        // Without an X-REQUESTID header a local id is made, so requestId is never empty when the
        // log is sent.
        if (TextUtils.isEmpty(mStatEvent.requestId)) {
            mStatEvent.requestId = generateRequestId();
        }

        // Wall-clock time, unlike the elapsedRealtime values above.
        mStatEvent.apiRequestId = System.currentTimeMillis();
    }

    /**
     * Current millis followed by a zero-padded five-digit random number from 0 to 99999, e.g. 1234
     * and 42 give "123400042".
     */
    private static String generateRequestId() {
        return System.currentTimeMillis() + new DecimalFormat("00000").format(new Random().nextInt(100 * 1000));
    }

    /**
     * Ports 80, 443 and 0 keep the bare host; any other port is appended, e.g. "a.test" with 8080
     * gives "a.test:8080" before the header part.
     */
    private String combineHost(String host, String headersHost, int port) {
        if (port == 80 || port == 0 || port == 443) {
            return host;
        }

        StringBuilder host2Builder;
        host2Builder = new StringBuilder(host);
        host2Builder.append(":").append(port);
        if (!TextUtils.isEmpty(headersHost)) {
            host2Builder.append(":").append(headersHost);
        }

        return host2Builder.toString();
    }

    /**
     * Receives the filled event once per call end or failure; subclasses decide where it goes.
     */
    abstract void sendLog(UrlCostDetailState statEvent);

    /**
     * Raw timestamps in elapsedRealtime milliseconds plus connection facts, filled by the
     * callbacks and read only by updateCommonStateEvent and the end handlers.
     */
    private class ApiCostDetail {
        long mDnsStartTime;
        long mDnsEndTime;

        long mConnectStartTime;
        long mConnectEndTime;

        boolean mIsIpv6;
        boolean mKeepAlive;

        long mResponseStartTime;
        long mResponseEndTime;

        long mRequestStartTime;
        long mRequestEndTime;

        long mCallStartTime;
        long mHttpCode;
        long mRequestBytes;
        long mResponseBytes;
        long mNetworkSentBytes;
        long mNetworkReceiveBytes;
        String mExtraInfo;
        String mHost;
        String mRetryTimes;

        /**
         * Holds the request captured at requestHeadersEnd; it stays null if headers were never
         * written, in which case call.request() is used.
         */
        transient Request mRealRequest;
    }

    /**
     * A single event object is filled in place, so fields not set during a call keep their earlier
     * values.
     */
    private UrlCostDetailState mStatEvent = new UrlCostDetailState();
    private final ApiCostDetail mApiCostDetail = new ApiCostDetail();
}
