package com.kwai.kanas.page;

/**
 * An element of a page that events can point at: its action and params.
 */
public class PageElement {
  public final String action;
  public final String params;

  public PageElement(String action, String params) {
    this.action = action;
    this.params = params;
  }

  @Override
  public String toString() {
    return "PageElement{action='" + action + "', params='" + params + "'}";
  }
}
