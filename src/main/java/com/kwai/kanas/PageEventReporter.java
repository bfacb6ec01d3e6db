package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

/**
 * Sends page events: pageKind 10 for an activity's own page and 11 for a page inside it; enterType
 * 1 for a first entry, 2 for a leave and 3 for a return.
 */
public interface PageEventReporter {
  void reportPageEvent(PageRecord page, int pageKind, int enterType, Integer actionType,
      Integer status, Long createDuration, boolean hot, boolean cold);
}
