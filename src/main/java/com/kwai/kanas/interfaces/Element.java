/*
 * Immutable description of a shown element, built through Builder. The action is required and may
 * not be null, params and details may stay null, and commonParams defaults to an all-default
 * CommonParams. Kanas.addElementShowEvent reads these values.
 */
package com.kwai.kanas.interfaces;

/**
 * A page element shown to the user, such as a dialog.
 */
public final class Element {
  private final String action;
  private final String params;
  private final String details;
  private final CommonParams commonParams;

  private Element(Builder builder) {
    action = builder.action;
    params = builder.params;
    details = builder.details;
    commonParams = builder.commonParams;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String action() {
    return action;
  }

  public String params() {
    return params;
  }

  public String details() {
    return details;
  }

  public CommonParams commonParams() {
    return commonParams;
  }

  public static final class Builder {
    private String action;
    private String params;
    private String details;
    /**
     * Used when the caller gives none; because the setter rejects null, commonParams() never
     * returns null.
     */
    private CommonParams commonParams = CommonParams.builder().build();

    public Builder action(String action) {
      // Null is rejected at once with NullPointerException, unlike params and details.
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }

    public Builder params(String params) {
      this.params = params;
      return this;
    }

    public Builder details(String details) {
      this.details = details;
      return this;
    }

    public Builder commonParams(CommonParams commonParams) {
      if (commonParams == null) {
        throw new NullPointerException("Null commonParams");
      }
      this.commonParams = commonParams;
      return this;
    }

    public Element build() {
      // Catches a builder whose action setter was never called; this throws IllegalStateException,
      // not NullPointerException.
      if (action == null) {
        throw new IllegalStateException("Missing required properties: action");
      }
      return new Element(this);
    }
  }
}
