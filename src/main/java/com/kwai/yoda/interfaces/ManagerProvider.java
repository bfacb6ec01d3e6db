package com.kwai.yoda.interfaces;

/**
 * Hands a web view the managers of the container it shows in.
 */
public interface ManagerProvider {

  PageActionManager getPageActionManager();

  TitleBarManager getTitleBarManager();

  StatusBarManager getStatusBarManager();

  ViewComponentManager getViewComponentManager();
}
