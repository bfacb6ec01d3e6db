/*
 * Holds one immutable record of timings, sizes, codes and text details for a single API call. The
 * record is built by the nested Builder, whose autoBuild checks that every primitive-typed
 * property was set and then passes all values to the private constructor. Once built, the record
 * answers through plain accessors and implements value-based equals, hashCode and toString over
 * all thirty-two properties. The field order is the same in the constructor, toString, equals,
 * hashCode and autoBuild, so a property added in one place must be added in each of them.
 */
package com.kwai.middleware.azeroth.logger;

/**
 * Final implementation of the abstract ApiCostDetailStatEvent: its instances cannot be changed
 * once built, and two instances with the same property values are equal and hash alike.
 */
final class AutoValue_ApiCostDetailStatEvent extends ApiCostDetailStatEvent {

  /**
   * String fields may hold null, because the Builder never checks them; equals, hashCode and
   * toString each treat null explicitly.
   */
  private final String url;
  private final String host;
  /**
   * Primitive fields can't be null; the Builder refuses to build unless each of them was set.
   */
  private final int httpCode;
  private final String errorDomain;
  private final int errorCode;
  private final boolean keepAlive;
  /**
   * Start and cost values are stored exactly as the caller gave them; nothing here relates a start
   * to its cost or checks that the costs add up to totalCost.
   */
  private final long dnsStart;
  private final long dnsCost;
  private final long connectEstablishStart;
  private final long connectEstablishCost;
  private final long requestStart;
  private final long requestCost;
  private final long requestSize;
  private final long responseStart;
  private final long responseCost;
  private final long responseSize;
  private final long waitingResponseCost;
  private final long totalCost;
  private final boolean proxyUsed;
  /**
   * Float field, compared and hashed through its raw bit pattern rather than with ==.
   */
  private final float ratio;
  private final String requestId;
  private final String xKslogid;
  /**
   * Byte counts are int while requestSize and responseSize are long; a larger value must be
   * narrowed before it reaches the int setters.
   */
  private final int bytesToSend;
  private final int bytesSent;
  private final int bytesToReceive;
  private final int bytesReceived;
  private final long taskStart;
  private final String responseSummary;
  private final String errorMessage;
  private final long apiRequestId;
  private final String retryTimes;
  private final String connectionDetails;

  /**
   * Private, so instances come only from Builder.autoBuild, which has already verified that every
   * primitive argument was set; this constructor stores each argument without further checks.
   */
  private AutoValue_ApiCostDetailStatEvent(
      final String url,
      final String host,
      final int httpCode,
      final String errorDomain,
      final int errorCode,
      final boolean keepAlive,
      final long dnsStart,
      final long dnsCost,
      final long connectEstablishStart,
      final long connectEstablishCost,
      final long requestStart,
      final long requestCost,
      final long requestSize,
      final long responseStart,
      final long responseCost,
      final long responseSize,
      final long waitingResponseCost,
      final long totalCost,
      final boolean proxyUsed,
      final float ratio,
      final String requestId,
      final String xKslogid,
      final int bytesToSend,
      final int bytesSent,
      final int bytesToReceive,
      final int bytesReceived,
      final long taskStart,
      final String responseSummary,
      final String errorMessage,
      final long apiRequestId,
      final String retryTimes,
      final String connectionDetails) {
    this.url = url;
    this.host = host;
    this.httpCode = httpCode;
    this.errorDomain = errorDomain;
    this.errorCode = errorCode;
    this.keepAlive = keepAlive;
    this.dnsStart = dnsStart;
    this.dnsCost = dnsCost;
    this.connectEstablishStart = connectEstablishStart;
    this.connectEstablishCost = connectEstablishCost;
    this.requestStart = requestStart;
    this.requestCost = requestCost;
    this.requestSize = requestSize;
    this.responseStart = responseStart;
    this.responseCost = responseCost;
    this.responseSize = responseSize;
    this.waitingResponseCost = waitingResponseCost;
    this.totalCost = totalCost;
    this.proxyUsed = proxyUsed;
    this.ratio = ratio;
    this.requestId = requestId;
    this.xKslogid = xKslogid;
    this.bytesToSend = bytesToSend;
    this.bytesSent = bytesSent;
    this.bytesToReceive = bytesToReceive;
    this.bytesReceived = bytesReceived;
    this.taskStart = taskStart;
    this.responseSummary = responseSummary;
    this.errorMessage = errorMessage;
    this.apiRequestId = apiRequestId;
    this.retryTimes = retryTimes;
    this.connectionDetails = connectionDetails;
  }

  /**
   * Each accessor returns the stored field unchanged, so a String accessor may return null.
   */
  @Override
  public String url() {
    return url;
  }

  @Override
  public String host() {
    return host;
  }

  @Override
  public int httpCode() {
    return httpCode;
  }

  @Override
  public String errorDomain() {
    return errorDomain;
  }

  @Override
  public int errorCode() {
    return errorCode;
  }

  @Override
  public boolean keepAlive() {
    return keepAlive;
  }

  @Override
  public long dnsStart() {
    return dnsStart;
  }

  @Override
  public long dnsCost() {
    return dnsCost;
  }

  @Override
  public long connectEstablishStart() {
    return connectEstablishStart;
  }

  @Override
  public long connectEstablishCost() {
    return connectEstablishCost;
  }

  @Override
  public long requestStart() {
    return requestStart;
  }

  @Override
  public long requestCost() {
    return requestCost;
  }

  @Override
  public long requestSize() {
    return requestSize;
  }

  @Override
  public long responseStart() {
    return responseStart;
  }

  @Override
  public long responseCost() {
    return responseCost;
  }

  @Override
  public long responseSize() {
    return responseSize;
  }

  @Override
  public long waitingResponseCost() {
    return waitingResponseCost;
  }

  @Override
  public long totalCost() {
    return totalCost;
  }

  @Override
  public boolean proxyUsed() {
    return proxyUsed;
  }

  @Override
  @Deprecated
  public float ratio() {
    return ratio;
  }

  @Override
  public String requestId() {
    return requestId;
  }

  @Override
  public String xKslogid() {
    return xKslogid;
  }

  @Override
  public int bytesToSend() {
    return bytesToSend;
  }

  @Override
  public int bytesSent() {
    return bytesSent;
  }

  @Override
  public int bytesToReceive() {
    return bytesToReceive;
  }

  @Override
  public int bytesReceived() {
    return bytesReceived;
  }

  @Override
  public long taskStart() {
    return taskStart;
  }

  @Override
  public String responseSummary() {
    return responseSummary;
  }

  @Override
  public String errorMessage() {
    return errorMessage;
  }

  @Override
  public long apiRequestId() {
    return apiRequestId;
  }

  @Override
  public String retryTimes() {
    return retryTimes;
  }

  @Override
  public String connectionDetails() {
    return connectionDetails;
  }

  /**
   * Lists every property in declaration order under the abstract type's name; null strings appear
   * as the text null, so the output can't tell a null from the four-letter string null.
   */
  @Override
  public String toString() {
    return "ApiCostDetailStatEvent{"
        + "url=" + url + ", "
        + "host=" + host + ", "
        + "httpCode=" + httpCode + ", "
        + "errorDomain=" + errorDomain + ", "
        + "errorCode=" + errorCode + ", "
        + "keepAlive=" + keepAlive + ", "
        + "dnsStart=" + dnsStart + ", "
        + "dnsCost=" + dnsCost + ", "
        + "connectEstablishStart=" + connectEstablishStart + ", "
        + "connectEstablishCost=" + connectEstablishCost + ", "
        + "requestStart=" + requestStart + ", "
        + "requestCost=" + requestCost + ", "
        + "requestSize=" + requestSize + ", "
        + "responseStart=" + responseStart + ", "
        + "responseCost=" + responseCost + ", "
        + "responseSize=" + responseSize + ", "
        + "waitingResponseCost=" + waitingResponseCost + ", "
        + "totalCost=" + totalCost + ", "
        + "proxyUsed=" + proxyUsed + ", "
        + "ratio=" + ratio + ", "
        + "requestId=" + requestId + ", "
        + "xKslogid=" + xKslogid + ", "
        + "bytesToSend=" + bytesToSend + ", "
        + "bytesSent=" + bytesSent + ", "
        + "bytesToReceive=" + bytesToReceive + ", "
        + "bytesReceived=" + bytesReceived + ", "
        + "taskStart=" + taskStart + ", "
        + "responseSummary=" + responseSummary + ", "
        + "errorMessage=" + errorMessage + ", "
        + "apiRequestId=" + apiRequestId + ", "
        + "retryTimes=" + retryTimes + ", "
        + "connectionDetails=" + connectionDetails
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object is equal to itself without any field comparison.
    if (o == this) {
      return true;
    }
    // Accepts any ApiCostDetailStatEvent, not just this class, and reads the other side through
    // its accessors, so a different implementation with the same values compares equal; null fails
    // instanceof and falls through to false.
    if (o instanceof ApiCostDetailStatEvent) {
      ApiCostDetailStatEvent that = (ApiCostDetailStatEvent) o;
      // Strings are compared null-safely (null equals only null), primitives with ==, and ratio by
      // Float.floatToIntBits, which makes NaN equal to NaN and 0.0f unequal to -0.0f, matching how
      // hashCode treats the same field.
      return (this.url == null ? that.url() == null : this.url.equals(that.url()))
          && (this.host == null ? that.host() == null : this.host.equals(that.host()))
          && this.httpCode == that.httpCode()
          && (this.errorDomain == null ? that.errorDomain() == null : this.errorDomain.equals(that.errorDomain()))
          && this.errorCode == that.errorCode()
          && this.keepAlive == that.keepAlive()
          && this.dnsStart == that.dnsStart()
          && this.dnsCost == that.dnsCost()
          && this.connectEstablishStart == that.connectEstablishStart()
          && this.connectEstablishCost == that.connectEstablishCost()
          && this.requestStart == that.requestStart()
          && this.requestCost == that.requestCost()
          && this.requestSize == that.requestSize()
          && this.responseStart == that.responseStart()
          && this.responseCost == that.responseCost()
          && this.responseSize == that.responseSize()
          && this.waitingResponseCost == that.waitingResponseCost()
          && this.totalCost == that.totalCost()
          && this.proxyUsed == that.proxyUsed()
          && Float.floatToIntBits(this.ratio) == Float.floatToIntBits(that.ratio())
          && (this.requestId == null ? that.requestId() == null : this.requestId.equals(that.requestId()))
          && (this.xKslogid == null ? that.xKslogid() == null : this.xKslogid.equals(that.xKslogid()))
          && this.bytesToSend == that.bytesToSend()
          && this.bytesSent == that.bytesSent()
          && this.bytesToReceive == that.bytesToReceive()
          && this.bytesReceived == that.bytesReceived()
          && this.taskStart == that.taskStart()
          && (this.responseSummary == null ? that.responseSummary() == null : this.responseSummary.equals(that.responseSummary()))
          && (this.errorMessage == null ? that.errorMessage() == null : this.errorMessage.equals(that.errorMessage()))
          && this.apiRequestId == that.apiRequestId()
          && (this.retryTimes == null ? that.retryTimes() == null : this.retryTimes.equals(that.retryTimes()))
          && (this.connectionDetails == null ? that.connectionDetails() == null : this.connectionDetails.equals(that.connectionDetails()));
    }
    // Reached for null and for any object that isn't an ApiCostDetailStatEvent.
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order: multiply the running value by 1000003, then XOR in
    // that field's hash. For example, with a null url the first step gives 1 * 1000003 = 1000003,
    // and XOR with 0 leaves 1000003. Reordering the steps changes every hash, but equals stays
    // consistent because it uses the same fields.
    int h$ = 1;
    h$ *= 1000003;
    // A null string contributes 0, in line with equals treating two nulls as equal.
    h$ ^= (url == null) ? 0 : url.hashCode();
    h$ *= 1000003;
    h$ ^= (host == null) ? 0 : host.hashCode();
    h$ *= 1000003;
    // Int fields are XORed in directly as their own hash.
    h$ ^= httpCode;
    h$ *= 1000003;
    h$ ^= (errorDomain == null) ? 0 : errorDomain.hashCode();
    h$ *= 1000003;
    h$ ^= errorCode;
    h$ *= 1000003;
    // 1231 for true and 1237 for false are the values Boolean.hashCode uses.
    h$ ^= keepAlive ? 1231 : 1237;
    h$ *= 1000003;
    // Longs are folded the same way Long.hashCode folds them: the high 32 bits are XORed with the
    // low 32 bits. For example, a value with high word 1 and low word 2 gives 1 ^ 2 = 3.
    h$ ^= (int) ((dnsStart >>> 32) ^ dnsStart);
    h$ *= 1000003;
    h$ ^= (int) ((dnsCost >>> 32) ^ dnsCost);
    h$ *= 1000003;
    h$ ^= (int) ((connectEstablishStart >>> 32) ^ connectEstablishStart);
    h$ *= 1000003;
    h$ ^= (int) ((connectEstablishCost >>> 32) ^ connectEstablishCost);
    h$ *= 1000003;
    h$ ^= (int) ((requestStart >>> 32) ^ requestStart);
    h$ *= 1000003;
    h$ ^= (int) ((requestCost >>> 32) ^ requestCost);
    h$ *= 1000003;
    h$ ^= (int) ((requestSize >>> 32) ^ requestSize);
    h$ *= 1000003;
    h$ ^= (int) ((responseStart >>> 32) ^ responseStart);
    h$ *= 1000003;
    h$ ^= (int) ((responseCost >>> 32) ^ responseCost);
    h$ *= 1000003;
    h$ ^= (int) ((responseSize >>> 32) ^ responseSize);
    h$ *= 1000003;
    h$ ^= (int) ((waitingResponseCost >>> 32) ^ waitingResponseCost);
    h$ *= 1000003;
    h$ ^= (int) ((totalCost >>> 32) ^ totalCost);
    h$ *= 1000003;
    h$ ^= proxyUsed ? 1231 : 1237;
    h$ *= 1000003;
    // Uses the same bit pattern as equals, so values that equals treats as equal, such as two
    // NaNs, also hash alike.
    h$ ^= Float.floatToIntBits(ratio);
    h$ *= 1000003;
    h$ ^= (requestId == null) ? 0 : requestId.hashCode();
    h$ *= 1000003;
    h$ ^= (xKslogid == null) ? 0 : xKslogid.hashCode();
    h$ *= 1000003;
    h$ ^= bytesToSend;
    h$ *= 1000003;
    h$ ^= bytesSent;
    h$ *= 1000003;
    h$ ^= bytesToReceive;
    h$ *= 1000003;
    h$ ^= bytesReceived;
    h$ *= 1000003;
    h$ ^= (int) ((taskStart >>> 32) ^ taskStart);
    h$ *= 1000003;
    h$ ^= (responseSummary == null) ? 0 : responseSummary.hashCode();
    h$ *= 1000003;
    h$ ^= (errorMessage == null) ? 0 : errorMessage.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((apiRequestId >>> 32) ^ apiRequestId);
    h$ *= 1000003;
    h$ ^= (retryTimes == null) ? 0 : retryTimes.hashCode();
    h$ *= 1000003;
    h$ ^= (connectionDetails == null) ? 0 : connectionDetails.hashCode();
    // Intermediate products overflow and wrap silently under int arithmetic; only equal-field
    // consistency matters, not the magnitude.
    return h$;
  }

  /**
   * Mutable collector for the property values. Primitive properties are held as boxed wrappers so
   * that null can mean "never set", which autoBuild checks. String properties have no such marker,
   * so leaving one unset and setting it to null look the same.
   */
  static final class Builder extends ApiCostDetailStatEvent.Builder {
    private String url;
    private String host;
    /**
     * Null until httpCode(int) is called; autoBuild treats null as missing.
     */
    private Integer httpCode;
    private String errorDomain;
    private Integer errorCode;
    private Boolean keepAlive;
    private Long dnsStart;
    private Long dnsCost;
    private Long connectEstablishStart;
    private Long connectEstablishCost;
    private Long requestStart;
    private Long requestCost;
    private Long requestSize;
    private Long responseStart;
    private Long responseCost;
    private Long responseSize;
    private Long waitingResponseCost;
    private Long totalCost;
    private Boolean proxyUsed;
    /**
     * Boxed Float, so an unset ratio can be told apart from 0.0f.
     */
    private Float ratio;
    private String requestId;
    private String xKslogid;
    private Integer bytesToSend;
    private Integer bytesSent;
    private Integer bytesToReceive;
    private Integer bytesReceived;
    private Long taskStart;
    private String responseSummary;
    private String errorMessage;
    private Long apiRequestId;
    private String retryTimes;
    private String connectionDetails;

    /**
     * Package-private, so only code in this package can create a Builder directly.
     */
    Builder() {
    }

    /**
     * Each setter overwrites its field and returns this for chaining; calling a setter twice keeps
     * the last value, and nothing is validated here.
     */
    @Override
    public ApiCostDetailStatEvent.Builder url(final String url) {
      this.url = url;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder host(final String host) {
      this.host = host;
      return this;
    }

    /**
     * The int argument is autoboxed, so after this call the field is non-null and passes the check
     * in autoBuild.
     */
    @Override
    public ApiCostDetailStatEvent.Builder httpCode(final int httpCode) {
      this.httpCode = httpCode;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder errorDomain(final String errorDomain) {
      this.errorDomain = errorDomain;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder errorCode(final int errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder keepAlive(final boolean keepAlive) {
      this.keepAlive = keepAlive;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder dnsStart(final long dnsStart) {
      this.dnsStart = dnsStart;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder dnsCost(final long dnsCost) {
      this.dnsCost = dnsCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder connectEstablishStart(final long connectEstablishStart) {
      this.connectEstablishStart = connectEstablishStart;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder connectEstablishCost(final long connectEstablishCost) {
      this.connectEstablishCost = connectEstablishCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder requestStart(final long requestStart) {
      this.requestStart = requestStart;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder requestCost(final long requestCost) {
      this.requestCost = requestCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder requestSize(final long requestSize) {
      this.requestSize = requestSize;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder responseStart(final long responseStart) {
      this.responseStart = responseStart;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder responseCost(final long responseCost) {
      this.responseCost = responseCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder responseSize(final long responseSize) {
      this.responseSize = responseSize;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder waitingResponseCost(final long waitingResponseCost) {
      this.waitingResponseCost = waitingResponseCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder totalCost(final long totalCost) {
      this.totalCost = totalCost;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder proxyUsed(final boolean proxyUsed) {
      this.proxyUsed = proxyUsed;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder ratio(final float ratio) {
      this.ratio = ratio;
      return this;
    }

    /**
     * Setting a String property to null is accepted and builds normally.
     */
    @Override
    public ApiCostDetailStatEvent.Builder requestId(final String requestId) {
      this.requestId = requestId;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder xKslogid(final String xKslogid) {
      this.xKslogid = xKslogid;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder bytesToSend(final int bytesToSend) {
      this.bytesToSend = bytesToSend;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder bytesSent(final int bytesSent) {
      this.bytesSent = bytesSent;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder bytesToReceive(final int bytesToReceive) {
      this.bytesToReceive = bytesToReceive;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder bytesReceived(final int bytesReceived) {
      this.bytesReceived = bytesReceived;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder taskStart(final long taskStart) {
      this.taskStart = taskStart;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder responseSummary(final String responseSummary) {
      this.responseSummary = responseSummary;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder errorMessage(final String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder apiRequestId(final long apiRequestId) {
      this.apiRequestId = apiRequestId;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder retryTimes(final String retryTimes) {
      this.retryTimes = retryTimes;
      return this;
    }

    @Override
    public ApiCostDetailStatEvent.Builder connectionDetails(final String connectionDetails) {
      this.connectionDetails = connectionDetails;
      return this;
    }

    /**
     * Validates and builds. Every unset boxed property adds its name to one message, so a single
     * exception reports all gaps at once. For example, if only httpCode and taskStart were never
     * set, the message reads "Missing required properties: httpCode taskStart". The builder's
     * state is not cleared, so calling it again returns a new, equal instance.
     */
    @Override
    ApiCostDetailStatEvent autoBuild() {
      // Each name is added with a leading space, so the message text needs no separator after the
      // colon.
      String missing = "";
      if (this.httpCode == null) {
        missing += " httpCode";
      }
      if (this.errorCode == null) {
        missing += " errorCode";
      }
      if (this.keepAlive == null) {
        missing += " keepAlive";
      }
      if (this.dnsStart == null) {
        missing += " dnsStart";
      }
      if (this.dnsCost == null) {
        missing += " dnsCost";
      }
      if (this.connectEstablishStart == null) {
        missing += " connectEstablishStart";
      }
      if (this.connectEstablishCost == null) {
        missing += " connectEstablishCost";
      }
      if (this.requestStart == null) {
        missing += " requestStart";
      }
      if (this.requestCost == null) {
        missing += " requestCost";
      }
      if (this.requestSize == null) {
        missing += " requestSize";
      }
      if (this.responseStart == null) {
        missing += " responseStart";
      }
      if (this.responseCost == null) {
        missing += " responseCost";
      }
      if (this.responseSize == null) {
        missing += " responseSize";
      }
      if (this.waitingResponseCost == null) {
        missing += " waitingResponseCost";
      }
      if (this.totalCost == null) {
        missing += " totalCost";
      }
      if (this.proxyUsed == null) {
        missing += " proxyUsed";
      }
      if (this.ratio == null) {
        missing += " ratio";
      }
      if (this.bytesToSend == null) {
        missing += " bytesToSend";
      }
      if (this.bytesSent == null) {
        missing += " bytesSent";
      }
      if (this.bytesToReceive == null) {
        missing += " bytesToReceive";
      }
      if (this.bytesReceived == null) {
        missing += " bytesReceived";
      }
      if (this.taskStart == null) {
        missing += " taskStart";
      }
      // apiRequestId is the last primitive property; all String properties after it are left
      // unchecked.
      if (this.apiRequestId == null) {
        missing += " apiRequestId";
      }
      // Only an empty message means that all required properties were set; the object is not built
      // if any check failed.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed fields are unboxed into the constructor's primitive parameters; the checks above
      // ensure none is null, so no NullPointerException can arise here.
      return new AutoValue_ApiCostDetailStatEvent(
          this.url,
          this.host,
          this.httpCode,
          this.errorDomain,
          this.errorCode,
          this.keepAlive,
          this.dnsStart,
          this.dnsCost,
          this.connectEstablishStart,
          this.connectEstablishCost,
          this.requestStart,
          this.requestCost,
          this.requestSize,
          this.responseStart,
          this.responseCost,
          this.responseSize,
          this.waitingResponseCost,
          this.totalCost,
          this.proxyUsed,
          this.ratio,
          this.requestId,
          this.xKslogid,
          this.bytesToSend,
          this.bytesSent,
          this.bytesToReceive,
          this.bytesReceived,
          this.taskStart,
          this.responseSummary,
          this.errorMessage,
          this.apiRequestId,
          this.retryTimes,
          this.connectionDetails);
    }
  }

}
