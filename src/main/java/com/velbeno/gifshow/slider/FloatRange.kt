/*
 * Closed float interval with a membership test, where any range whose start exceeds its end counts
 * as empty.
 */
package com.velbeno.gifshow.slider

class FloatRange(val start: Float, val endInclusive: Float) {

  operator fun contains(value: Float) = value in start..endInclusive

  fun isEmpty(): Boolean = start > endInclusive

  override fun toString(): String = "$start..$endInclusive"

  /**
   * All empty ranges are equal whatever their bounds, which is why hashCode returns -1 for each of
   * them.
   */
  override fun equals(other: Any?): Boolean =
      other is FloatRange && (isEmpty() && other.isEmpty() ||
        start == other.start && endInclusive == other.endInclusive)

  override fun hashCode(): Int =
      if (isEmpty()) -1 else (31 * start + endInclusive).toInt()
}
