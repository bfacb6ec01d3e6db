/*
 * Holds the current page URL; setting a new URL triggers the subclass's reset().
 */
package com.kwai.yoda.kernel.guard

public abstract class YodaWebGuard {
  protected var url: String = ""

  public open fun setCurrentUrl(url: String) {
    this.url = url
    reset()
  }

  public abstract fun reset()
}
