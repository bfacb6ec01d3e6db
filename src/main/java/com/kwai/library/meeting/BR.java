/*
 * Assigns each bindable property name a fixed int id, 0 through 18, in alphabetical order with
 * _all first; DataBinderMapperImpl maps these same ids back to their names.
 */
package com.kwai.library.meeting;

public class BR {
  /**
   * _all takes 0, and each later name takes the next integer, ending with viewModel at 18.
   */
  public static final int _all = 0;

  public static final int accountType = 1;

  public static final int accountViewModel = 2;

  public static final int accountViewModelVariable = 3;

  public static final int chatMessage = 4;

  public static final int conferenceViewModel = 5;

  public static final int debugViewModel = 6;

  public static final int department = 7;

  public static final int deviceViewModel = 8;

  public static final int displayName = 9;

  public static final int enterprise = 10;

  public static final int fromUser = 11;

  public static final int photoUrl = 12;

  public static final int raiseHand = 13;

  public static final int role = 14;

  public static final int title = 15;

  public static final int updateClickListener = 16;

  public static final int userInfo = 17;

  public static final int viewModel = 18;
}
