package kuaishou.perf.env;

/**
 * 自定义 perf 监控在线 ratio 接口。
 */
public interface IOnlineSwitchRatio {

    /**
     * OOM 监控打开的几率大小。
     */
    default float getOOMRatio() {
        // 0.001 means one in a thousand, the same as getDefaultSwitchValue().
        return 0.001f;
    }
}
