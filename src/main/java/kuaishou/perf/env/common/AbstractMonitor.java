package kuaishou.perf.env.common;

/**
 * A monitor registered with MonitorManager: its name picks its ratio and type there, its proc
 * ("all" or "main") the processes it runs in. MonitorManager creates it through a no-arg
 * constructor.
 */
public abstract class AbstractMonitor {
    protected float mOnlineSwitchRatio;
    protected int mType;

    public abstract String getName();

    public abstract String getProc();

    /**
     * Sets this monitor's flag in the attach info and tells whether it is active.
     */
    public abstract boolean initMonitor(ModuleAttachInfo attachInfo);

    public abstract void startMonitor();

    public abstract void stopMonitor();

    public void setOnlineSwitchRatio(float ratio) {
        mOnlineSwitchRatio = ratio;
    }

    public void setType(int type) {
        mType = type;
    }
}
