/*
 * Holds one launch option as an immutable key-value pair.
 */
package com.kwai.yoda.bridge

data class LaunchOption(
  val key: String,
  val value: String
)
