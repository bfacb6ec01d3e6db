/*
 * Interface with no methods; EMPTY is a shared instance implementing nothing.
 */
package com.kwai.yoda.hybrid;

public interface SecurityPolicyChecker {
    SecurityPolicyChecker EMPTY = new SecurityPolicyChecker() {};
}
