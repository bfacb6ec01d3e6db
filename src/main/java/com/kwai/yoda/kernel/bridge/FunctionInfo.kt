/*
 * Namespace and command pair; Gson reads the command from the "name" key. Equality and hash use
 * both fields, so sets of these collapse duplicates.
 */
package com.kwai.yoda.kernel.bridge

import com.google.gson.annotations.SerializedName

class FunctionInfo(
  @SerializedName(value = "namespace") @JvmField var namespace: String,
  @SerializedName(value = "name") @JvmField var command: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is FunctionInfo) {
      return false
    }

    if (namespace != other.namespace) {
      return false
    }
    return command == other.command
  }

  override fun hashCode(): Int {
    var result = namespace.hashCode()
    result = 31 * result + command.hashCode()
    return result
  }
}
