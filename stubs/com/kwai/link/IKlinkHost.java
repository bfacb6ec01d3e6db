// Stand-in for the host interface of KLink, the native link library (not served on Maven Central):
// what the library asks of the app that runs it.
package com.kwai.link;

public interface IKlinkHost {
}
