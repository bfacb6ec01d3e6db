/*
 * Resolves inflated layout views of this module to their typed binding classes, and translates
 * between layout resource ids, layout tag strings and bindable variable ids. A layout resource id
 * is first narrowed to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is
 * then checked against the one expected string before the matching binding class is built. The two
 * nested lookup classes hold the reverse tables for tags and BR ids, and each is built on first
 * use. collectDependencies names the other mappers that can resolve layouts and ids this one does
 * not know.
 */
package com.kwai.library.meeting.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kwai.library.meeting.core.databinding.ActivityDebugSettingBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentAccountInfoBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentAccountSettingBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentConferenceInviteMemberItemLayoutBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentConferenceSearchMemberItemLayoutBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentFaceBeautyBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentJoinBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentLoginAccountBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentLoginBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentLoginPhoneBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentLoginSsoBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentLoginVerificationCodeBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentMainBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentPersonInfoBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentProfileBindingImpl;
import com.kwai.library.meeting.core.databinding.FragmentStartBindingImpl;
import com.kwai.library.meeting.core.databinding.ItemChatOtherBindingImpl;
import com.kwai.library.meeting.core.databinding.ItemChatSelfBindingImpl;
import com.kwai.library.meeting.core.databinding.ItemParticipantBindingImpl;
import com.kwai.library.meeting.core.databinding.ItemParticipantManagerListBindingImpl;
import com.kwai.library.meeting.core.databinding.ItemParticipantUnJoinLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can mean
   * the layout is not handled by this mapper.
   */
  private static final int LAYOUT_ACTIVITYDEBUGSETTING = 1;

  private static final int LAYOUT_FRAGMENTACCOUNTINFO = 2;

  private static final int LAYOUT_FRAGMENTACCOUNTSETTING = 3;

  private static final int LAYOUT_FRAGMENTCONFERENCEINVITEMEMBERITEMLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTCONFERENCESEARCHMEMBERITEMLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTFACEBEAUTY = 6;

  private static final int LAYOUT_FRAGMENTJOIN = 7;

  private static final int LAYOUT_FRAGMENTLOGIN = 8;

  private static final int LAYOUT_FRAGMENTLOGINACCOUNT = 9;

  private static final int LAYOUT_FRAGMENTLOGINPHONE = 10;

  private static final int LAYOUT_FRAGMENTLOGINSSO = 11;

  private static final int LAYOUT_FRAGMENTLOGINVERIFICATIONCODE = 12;

  private static final int LAYOUT_FRAGMENTMAIN = 13;

  private static final int LAYOUT_FRAGMENTMEETINGPAGE = 14;

  private static final int LAYOUT_FRAGMENTPERSONINFO = 15;

  private static final int LAYOUT_FRAGMENTPROFILE = 16;

  private static final int LAYOUT_FRAGMENTSTART = 17;

  private static final int LAYOUT_ITEMCHATOTHER = 18;

  private static final int LAYOUT_ITEMCHATSELF = 19;

  private static final int LAYOUT_ITEMPARTICIPANT = 20;

  private static final int LAYOUT_ITEMPARTICIPANTMANAGERLIST = 21;

  private static final int LAYOUT_ITEMPARTICIPANTUNJOINLAYOUT = 22;

  /**
   * Maps a layout resource id to one of the local constants above and is sized for its 22 entries.
   * It is filled once in the static block when the class loads, before any getDataBinder call can
   * read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each layout put here also needs a case in the switch of getDataBinder and a tag entry in
    // InnerLayoutIdLookup. A layout added here alone would pass the lookup, match no case, and
    // fall through to return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_setting, LAYOUT_ACTIVITYDEBUGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_info, LAYOUT_FRAGMENTACCOUNTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_setting, LAYOUT_FRAGMENTACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_invite_member_item_layout, LAYOUT_FRAGMENTCONFERENCEINVITEMEMBERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_search_member_item_layout, LAYOUT_FRAGMENTCONFERENCESEARCHMEMBERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_beauty, LAYOUT_FRAGMENTFACEBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join, LAYOUT_FRAGMENTJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_account, LAYOUT_FRAGMENTLOGINACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_phone, LAYOUT_FRAGMENTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_sso, LAYOUT_FRAGMENTLOGINSSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_verification_code, LAYOUT_FRAGMENTLOGINVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meeting_page, LAYOUT_FRAGMENTMEETINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_info, LAYOUT_FRAGMENTPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_start, LAYOUT_FRAGMENTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_other, LAYOUT_ITEMCHATOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_self, LAYOUT_ITEMCHATSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_participant, LAYOUT_ITEMPARTICIPANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_participant_manager_list, LAYOUT_ITEMPARTICIPANTMANAGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_participant_un_join_layout, LAYOUT_ITEMPARTICIPANTUNJOINLAYOUT);
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not in the lookup table,
   * so the caller can ask another mapper. For example, R.layout.fragment_join gives local id 7. If
   * the view's tag then equals layout/fragment_join_0, a FragmentJoinBindingImpl is built. Any
   * other tag throws IllegalArgumentException naming the tag that was received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is unknown here, so the whole block is skipped and null is returned
    // without the tag ever being read.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows. A known layout whose root view has no
      // tag is treated as an error, not as a reason to fall through.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, ending in _0, compared with equals, so a tag
      // that is not a String also fails. A mismatch throws rather than returning null, because the
      // layout id itself was recognised.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEBUGSETTING: {
          if ("layout/activity_debug_setting_0".equals(tag)) {
            return new ActivityDebugSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTINFO: {
          if ("layout/fragment_account_info_0".equals(tag)) {
            return new FragmentAccountInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSETTING: {
          if ("layout/fragment_account_setting_0".equals(tag)) {
            return new FragmentAccountSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCEINVITEMEMBERITEMLAYOUT: {
          if ("layout/fragment_conference_invite_member_item_layout_0".equals(tag)) {
            return new FragmentConferenceInviteMemberItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_invite_member_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCESEARCHMEMBERITEMLAYOUT: {
          if ("layout/fragment_conference_search_member_item_layout_0".equals(tag)) {
            return new FragmentConferenceSearchMemberItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_search_member_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFACEBEAUTY: {
          if ("layout/fragment_face_beauty_0".equals(tag)) {
            return new FragmentFaceBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOIN: {
          if ("layout/fragment_join_0".equals(tag)) {
            return new FragmentJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_join is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINACCOUNT: {
          if ("layout/fragment_login_account_0".equals(tag)) {
            return new FragmentLoginAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPHONE: {
          if ("layout/fragment_login_phone_0".equals(tag)) {
            return new FragmentLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINSSO: {
          if ("layout/fragment_login_sso_0".equals(tag)) {
            return new FragmentLoginSsoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_sso is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINVERIFICATIONCODE: {
          if ("layout/fragment_login_verification_code_0".equals(tag)) {
            return new FragmentLoginVerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_verification_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEETINGPAGE: {
          if ("layout/fragment_meeting_page_0".equals(tag)) {
            return new FragmentMeetingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meeting_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONINFO: {
          if ("layout/fragment_person_info_0".equals(tag)) {
            return new FragmentPersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTART: {
          if ("layout/fragment_start_0".equals(tag)) {
            return new FragmentStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATOTHER: {
          if ("layout/item_chat_other_0".equals(tag)) {
            return new ItemChatOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSELF: {
          if ("layout/item_chat_self_0".equals(tag)) {
            return new ItemChatSelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_self is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPARTICIPANT: {
          if ("layout/item_participant_0".equals(tag)) {
            return new ItemParticipantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_participant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPARTICIPANTMANAGERLIST: {
          if ("layout/item_participant_manager_list_0".equals(tag)) {
            return new ItemParticipantManagerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_participant_manager_list is invalid. Received: " + tag);
        }
        // The cases differ only in layout name, tag string and binding class. A new layout needs
        // all three here, plus its entries in both lookup tables.
        case  LAYOUT_ITEMPARTICIPANTUNJOINLAYOUT: {
          if ("layout/item_participant_un_join_layout_0".equals(tag)) {
            return new ItemParticipantUnJoinLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_participant_un_join_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is unknown, or when a known local id has no matching case in the
    // switch.
    return null;
  }

  /**
   * Variant for bindings whose layout spans several root views; only the tag of the first view is
   * checked. Its switch has no cases, so it returns null for every input that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view form, a known layout whose first view has no tag throws
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a layout tag string back into its layout resource id. A null tag, or one not in
   * InnerLayoutIdLookup, gives 0. For example, layout/item_chat_self_0 gives
   * R.layout.item_chat_self, while layout/item_chat_self_1 gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here runs the nested class's static initializer, so the tag table is built
    // lazily and only once. Unboxing is guarded by the null check on the next line.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, such as 4 giving chatMessage. An id outside 0 to 18
   * gives null, since SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the three other mappers consulted for layouts and BR ids this one does not cover. A
   * fresh list and fresh mapper instances are created on every call, and the list capacity of 3
   * matches the entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hi.dhl.binding.DataBinderMapperImpl());
    result.add(new com.kwai.library.meeting.basic.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only when convertBrIdToString first touches it.
   * Its keys and names must match the constants in BR one for one.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 19 matches the ids 0 through 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountType");
      sKeys.put(2, "accountViewModel");
      sKeys.put(3, "accountViewModelVariable");
      sKeys.put(4, "chatMessage");
      sKeys.put(5, "conferenceViewModel");
      sKeys.put(6, "debugViewModel");
      sKeys.put(7, "department");
      sKeys.put(8, "deviceViewModel");
      sKeys.put(9, "displayName");
      sKeys.put(10, "enterprise");
      sKeys.put(11, "fromUser");
      sKeys.put(12, "photoUrl");
      sKeys.put(13, "raiseHand");
      sKeys.put(14, "role");
      sKeys.put(15, "title");
      sKeys.put(16, "updateClickListener");
      sKeys.put(17, "userInfo");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder. Each key is the exact tag string that method
   * accepts, and each value is the resource id it starts from, so all three tables must agree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 22 covers the 22 tags, and with the default load factor the backing
     * table holds them without resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/activity_debug_setting_0", R.layout.activity_debug_setting);
      sKeys.put("layout/fragment_account_info_0", R.layout.fragment_account_info);
      sKeys.put("layout/fragment_account_setting_0", R.layout.fragment_account_setting);
      sKeys.put("layout/fragment_conference_invite_member_item_layout_0", R.layout.fragment_conference_invite_member_item_layout);
      sKeys.put("layout/fragment_conference_search_member_item_layout_0", R.layout.fragment_conference_search_member_item_layout);
      sKeys.put("layout/fragment_face_beauty_0", R.layout.fragment_face_beauty);
      sKeys.put("layout/fragment_join_0", R.layout.fragment_join);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_account_0", R.layout.fragment_login_account);
      sKeys.put("layout/fragment_login_phone_0", R.layout.fragment_login_phone);
      sKeys.put("layout/fragment_login_sso_0", R.layout.fragment_login_sso);
      sKeys.put("layout/fragment_login_verification_code_0", R.layout.fragment_login_verification_code);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_meeting_page_0", R.layout.fragment_meeting_page);
      sKeys.put("layout/fragment_person_info_0", R.layout.fragment_person_info);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_start_0", R.layout.fragment_start);
      sKeys.put("layout/item_chat_other_0", R.layout.item_chat_other);
      sKeys.put("layout/item_chat_self_0", R.layout.item_chat_self);
      sKeys.put("layout/item_participant_0", R.layout.item_participant);
      sKeys.put("layout/item_participant_manager_list_0", R.layout.item_participant_manager_list);
      sKeys.put("layout/item_participant_un_join_layout_0", R.layout.item_participant_un_join_layout);
    }
  }
}
