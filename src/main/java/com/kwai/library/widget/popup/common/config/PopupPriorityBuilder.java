package com.kwai.library.widget.popup.common.config;

/**
 * <p>弹窗的优先级构建类</p>
 */

public interface PopupPriorityBuilder<T, R> {
    /**
     * 用于弹窗的默认配置
     *
     * @param defaultOption 弹窗的默认配置
     */
    PopupPriorityBuilder setDefaultOption(T defaultOption);

    /**
     * 弹窗是否可见的回调，在这里控制弹窗的可见性
     *
     * @param observable 可见性
     */
    R setVisibilityChangeObservable(VisibilityChangeObservable observable);

    /**
     * 弹窗是否可见的回调，在这里控制弹窗的可见性
     *
     * @param observable 可见性
     */
    R setVisibilityChangeObservable(Object observable);

    /**
     * 此弹窗的配置 key 值
     *
     * @param key key
     * @param id id
     */
    R setConfigId(String key, int id);

    /**
     * 此弹窗的配置 key 值
     *
     * @param id id
     */
    R setConfigId(int id);

    /**
     * 获取优先级配置 id
     */
    int getConfigId();

    /**
     * 弹窗的默认配置
     */
    T getDefaultOption();

    /**
     * 获取此弹窗的配置 key 值
     */
    String getConfigKey();

    /**
     * 弹窗是否可见回调
     */
    VisibilityChangeObservable getVisibilityChangeObservable();

    /**
     * 构建前的准备
     */
    void preBuild();
}
