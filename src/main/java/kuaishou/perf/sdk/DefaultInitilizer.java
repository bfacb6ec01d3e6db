package kuaishou.perf.sdk;

/**
 * Holds the InitParams that RetrofitInitilizer reads.
 */
public final class DefaultInitilizer {
    public static InitParams mConfigParams;

    private DefaultInitilizer() {
    }
}
