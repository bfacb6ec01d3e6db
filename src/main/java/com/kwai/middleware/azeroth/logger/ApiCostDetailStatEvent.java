package com.kwai.middleware.azeroth.logger;

import com.google.auto.value.AutoValue;

/**
 * Records the details of one specific http rpc to the logger system.
 * String members default to empty strings.
 */
@AutoValue
public abstract class ApiCostDetailStatEvent {

    /**
     * AutoValue generates this builder. Every property is non-nullable, so a String setter given
     * null throws NullPointerException; pass an empty string instead.
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder url(String url);
        public abstract Builder host(String host);
        public abstract Builder httpCode(int httpCode);
        public abstract Builder errorDomain(String errorDomain);
        public abstract Builder errorCode(int errorCode);
        /** http keep alive of this request. */
        public abstract Builder keepAlive(boolean keepAlive);
        public abstract Builder dnsStart(long dnsStart);
        public abstract Builder dnsCost(long dnsCost);
        /** TCP connect timestamp. */
        public abstract Builder connectEstablishStart(long connectEstablishStart);
        /** TCP connect cost. */
        public abstract Builder connectEstablishCost(long connectEstablishCost);
        public abstract Builder requestStart(long requestStart);
        public abstract Builder requestCost(long requestCost);
        public abstract Builder requestSize(long requestSize);
        public abstract Builder responseStart(long responseStart);
        public abstract Builder responseCost(long responseCost);
        public abstract Builder responseSize(long responseSize);
        /**The time span from end of request to start of response.*/
        public abstract Builder waitingResponseCost(long waitingResponseCost);

        /**Cost of the full api http task from request to response.*/
        public abstract Builder totalCost(long totalCost);
        /**Whether the request used a proxy.*/
        public abstract Builder proxyUsed(boolean proxyUsed);

        /**
         * It is still a required property even though deprecated, which is why builder() sets it
         * to 0f.
         */
        @Deprecated
        public abstract Builder ratio(float ratio);

        /**
         * Request ID of this http rpc.
         */
        public abstract Builder requestId(String requestId);
        public abstract Builder xKslogid(String xKslogid);
        /** Bytes to send of the socket. */
        public abstract Builder bytesToSend(int toSend);
        /** Bytes sent by the socket. */
        public abstract Builder bytesSent(int sent);
        /** Bytes to receive. */
        public abstract Builder bytesToReceive(int toReceive);
        /** Bytes received. */
        public abstract Builder bytesReceived(int received);
        /** Timestamp of the api task start. */
        public abstract Builder taskStart(long taskStart);
        public abstract Builder responseSummary(String responseSummary);
        /**Error message when http rpc failed.*/
        public abstract Builder errorMessage(String errorMessage);
        /**
         * Request ID of this api request.
         */
        public abstract Builder apiRequestId(long apiRequestId);
        public abstract Builder connectionDetails(String connectionDetails);
        public abstract Builder retryTimes(String retryTimes);

        abstract ApiCostDetailStatEvent autoBuild();

        /**
         * Throws IllegalStateException from the generated autoBuild() if any property was never
         * set.
         */
        public ApiCostDetailStatEvent build() {
            return autoBuild();
        }
    }

    /**
     * Returns a builder with every field set to its default value.
     */
    public static Builder builder() {
        return new AutoValue_ApiCostDetailStatEvent.Builder()
                .url("")
                .host("")
                .httpCode(0)
                .errorDomain("")
                .errorCode(0)
                .keepAlive(false)
                .dnsStart(0)
                .dnsCost(0)
                .connectEstablishStart(0)
                .connectEstablishCost(0)
                .requestStart(0)
                .requestCost(0)
                .requestSize(0)
                .responseStart(0)
                .responseCost(0)
                .responseSize(0)
                .waitingResponseCost(0)
                .totalCost(0)
                .proxyUsed(false)
                .ratio(0f)
                .requestId("")
                .xKslogid("")
                .bytesToSend(0)
                .bytesSent(0)
                .bytesToReceive(0)
                .bytesReceived(0)
                .taskStart(0)
                .responseSummary("")
                .errorMessage("")
                .apiRequestId(0)
                .connectionDetails("")
                .retryTimes("");
    }

    /**
     * The generated subclass implements these accessors, along with equals, hashCode and toString
     * over all properties.
     */
    public abstract String url();

    public abstract String host();

    public abstract int httpCode();

    public abstract String errorDomain();

    public abstract int errorCode();

    public abstract boolean keepAlive();

    public abstract long dnsStart();

    public abstract long dnsCost();

    public abstract long connectEstablishStart();

    public abstract long connectEstablishCost();

    public abstract long requestStart();

    public abstract long requestCost();

    public abstract long requestSize();

    public abstract long responseStart();

    public abstract long responseCost();

    public abstract long responseSize();

    public abstract long waitingResponseCost();

    public abstract long totalCost();

    public abstract boolean proxyUsed();

    @Deprecated
    public abstract float ratio();

    public abstract String requestId();

    public abstract String xKslogid();

    public abstract int bytesToSend();

    public abstract int bytesSent();

    public abstract int bytesToReceive();

    public abstract int bytesReceived();

    public abstract long taskStart();

    public abstract String responseSummary();

    public abstract String errorMessage();

    public abstract long apiRequestId();

    public abstract String connectionDetails();

    public abstract String retryTimes();
}
