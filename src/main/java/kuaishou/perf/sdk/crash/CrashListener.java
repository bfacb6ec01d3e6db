package kuaishou.perf.sdk.crash;

/**
 * Handed in through InitParams.Builder.setCrashListener.
 */
public interface CrashListener {
}
