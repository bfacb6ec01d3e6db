/*
 * Models one meeting user, either the signed-in account or a participant, as a data-binding
 * observable that Gson can fill and Java can serialize. Identity rests only on userIdL: equals,
 * hashCode and compareTo all use it, and isEmpty treats INVALID_USER_ID together with a blank
 * userId as no user. Per-meeting state (role, raised hand, mic, camera, call state, device id)
 * lives in the first entry of userDetailList. The role and raise-hand getters copy that entry's
 * value into their own field and fire a change event when the two differ. The update methods
 * change a field and notify its binding, refresh pulls a newer record into this same instance, and
 * copy builds a detached snapshot.
 */
package com.kwai.library.meeting.core.entity.user;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.kwai.library.meeting.core.BR;
import com.kwai.library.meeting.core.entity.device.NetworkQuality;
import com.kwai.logger.KwaiLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 会议用户，包括登录用户和会议参会人员
 */
public class UserInfo extends BaseObservable implements Serializable, Comparable, Cloneable {

    private static final long serialVersionUID = 8949169049260615437L;

    /**
     * Zero marks a missing numeric id; clear() resets userIdL to it and isEmpty() checks for it.
     */
    public static final long INVALID_USER_ID = 0;

    @Bindable
    public String photoUrl = ""; // 用户头像 URL

    /**
     * Gson fills this from the JSON key username. getDisplayNameGBK caches an encoded form of it,
     * so change it through updateUsername, which drops that cache.
     */
    @Bindable
    @SerializedName("username")
    public String displayName; // 显示名字

    //设备id
    public String deviceId;

    //手机号
    public String phone;

    //国家区号
    public String contryCode;

    //邮箱
    public String email;

    // 用于区分不同身份的用户
    @Bindable
    public int accountType;

    /**
     * Gson reads this from participantInfos. The state getters and setters consult only index 0
     * and take it as this user's own entry.
     */
    @SerializedName("participantInfos")
    public List<UserDetailInfo> userDetailList = new ArrayList<>();

    public String userId;

    public long userIdL;

    public String token;

    /**
     * Default for a fresh instance only; clear() sets it to an empty string, not back to this
     * value.
     */
    public String companyId = "KWAI_MEETING";

    public boolean isScreenShare; //当前用户是否开启屏幕共享

    /// 能不能被修改的的标志位
    public boolean  canUpdateAvatar = false;
    public boolean  canUpdateUsername = false;
    public boolean  canUpdatePassword = false;
    public boolean  canUpdateEnterprise = false;
    public boolean  canUpdateDepartment = false;
    public boolean  canUpdateTitle = false;
    public boolean  canUpdateEmail = false;

    public NetworkQuality networkQuality;

    @Bindable
    public String enterprise;

    @Bindable
    public String title;

    @Bindable
    public String department;


    /**
     * Cached copy of the first detail entry's role; it is private so reads go through getRole()
     * and its sync step.
     */
    @Bindable
    private int role = 0;

    /**
     * Cached copy of the first detail entry's raise-hand value, synced by getRaiseHand().
     */
    @Bindable
    private int raiseHand = 0;


    // 角色：1 为主持人，3 为联席主持人
    public boolean isHostOrCoHost() {
        return getRole() == 3 || getRole() == 1;
    }

    public boolean isHost() {
        return getRole() == 1;
    }

    public boolean isCoHost() {
        return getRole() == 3;
    }

    public int getRaiseHand() {
        // A host or co-host reads 0 and returns before the cached field or the detail entry is
        // compared, though getRole() may still sync the role.
        if (isHostOrCoHost()) {
            // 主持人不需要举手功能
            return 0;
        }
        // When the entry differs, for example cached 0 and entry 1, updateRaiseHand(1) stores 1,
        // writes it back and fires a raiseHand change, so a plain read can notify observers.
        if (userDetailList != null && userDetailList.size() > 0 && raiseHand != userDetailList.get(0).getRaiseHand()) {
            updateRaiseHand(userDetailList.get(0).getRaiseHand());
        }
        return raiseHand;
    }
    /**
     * Sets both the cached field and the first detail entry, so the next getRaiseHand() finds no
     * difference and does not notify again.
     */
    public void updateRaiseHand(int raiseHand) {
        this.raiseHand = raiseHand;
        if (userDetailList != null && userDetailList.size() > 0) {
            userDetailList.get(0).setRaiseHand(raiseHand);
        }
        notifyPropertyChanged(BR.raiseHand);
    }

    /**
     * Only the detail entry holds the time; with no entry the value is dropped.
     */
    public void updateRaiseHandTime(long raiseHandTime) {
        if (userDetailList != null && userDetailList.size() > 0) {
            userDetailList.get(0).setRaiseHandTime(raiseHandTime);
        }
    }

    public int getRole() {
        // Example: cached role 0 and entry role 3 makes updateRole(3) run, notify BR.role and
        // return 3; with no entry the cached value is returned as is.
        if (userDetailList != null && userDetailList.size() > 0 && role != userDetailList.get(0).getRole()) {
            updateRole(userDetailList.get(0).getRole());
        }
        return role;
    }
    public void updateRole(int role) {
        this.role = role;
        if (userDetailList != null && userDetailList.size() > 0) {
            userDetailList.get(0).setRole(role);
        }
        notifyPropertyChanged(BR.role);
    }

    public void updatePhotoUrl(String photoUrl) {
        // Null becomes an empty string, keeping photoUrl non-null as its initializer sets it.
        this.photoUrl = photoUrl == null? "":photoUrl;
        notifyPropertyChanged(BR.photoUrl);
    }

    public void updateUsername(String displayName) {
        this.displayName = displayName;
        // Drops the encoded cache so the next getDisplayNameGBK() encodes the new name.
        this.displayNameGBK = null;
        notifyPropertyChanged(BR.displayName);
    }

    public void updateEnterprise(String enterprise) {
        this.enterprise = enterprise;
        notifyPropertyChanged(BR.enterprise);
    }

    public void updateDepartment(String department) {
        this.department = department;
        notifyPropertyChanged(BR.department);
    }

    public void updateTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    // displayName 的 GBK URL 编码结果，首次获取时生成
    private String displayNameGBK;

    public String getDisplayNameGBK() {
        // An empty value also counts as missing, so after clear() stores "" the next call encodes
        // again; for example "a b" becomes "a+b" because URLEncoder writes spaces as plus signs.
        if (displayNameGBK == null || displayNameGBK.isEmpty()) {
            try {
                displayNameGBK = URLEncoder.encode(displayName, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return displayNameGBK;
    }

    public int getPhoneCallState() {
        // With no detail entry the call state reads 0, and setPhoneCallState then does nothing,
        // whereas the camera and mic setters create an entry.
        if (userDetailList.isEmpty()) {
            return 0;
        }
        return userDetailList.get(0).getConfState();
    }

    public void setPhoneCallState(int confState) {
        if (userDetailList.isEmpty()) {
            return;
        }
        userDetailList.get(0).setConfState(confState);
    }

    // 状态值 1 表示开启，0 表示关闭
    public Boolean getCameraState() {
        if (userDetailList.isEmpty()) {
            return false;
        }
        return userDetailList.get(0).getCameraState() == 1;
    }

    public void setEnableCameraState(boolean enableCameraState) {
        KwaiLog.dm("LOG_MODULE_DEVICE", "CAMERA_STATE", "userId = " + userId + ", setEnableCameraState :" + enableCameraState);
        if (userDetailList.isEmpty()) {
            // Creates the entry on demand so the camera flag has somewhere to live; the mic setter
            // does the same.
            userDetailList.add(new UserDetailInfo());
        }
        userDetailList.get(0).setCameraState(enableCameraState ? 1 : 0);
    }

    public Boolean getMicrophoneState() {
        if (userDetailList.isEmpty()) {
            return false;
        }
        return userDetailList.get(0).getMicState() == 1;
    }

    public String getDeviceId() {
        // The own deviceId wins when non-empty. Otherwise the first entry's id is used, or an
        // empty string when there is no entry.
        if(!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        if (userDetailList == null || userDetailList.size() == 0) {
            return "";
        }
        return userDetailList.get(0).getDeviceId();
    }

    public void setEnableMicrophoneState(boolean enableMicrophoneState) {
        if (userDetailList.isEmpty()) {
            userDetailList.add(new UserDetailInfo());
        }
        userDetailList.get(0).setMicState(enableMicrophoneState ? 1 : 0);
    }

    public String subName() {
        // Keeps the first three characters, so "abcdef" becomes "abc..."; names of three or fewer
        // characters are returned whole.
        return displayName.length() > 3 ? displayName.substring(0,3) + "..." : displayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UserInfo that = (UserInfo) obj;
        // Only the numeric id is compared, so instances with the same userIdL are equal even if
        // names or state differ, and all users with id 0 equal each other.
        return this.userIdL == that.userIdL;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userIdL);
    }

    public boolean isEmpty() {
        // Both ids must be missing; a user with only the string userId set is not empty.
        return userIdL == INVALID_USER_ID && (userId == null || userId.isEmpty());
    }

    /**
     * Copies another record into this instance rather than replacing it, so existing bindings stay
     * attached. A null argument is ignored, and a blank incoming token keeps the current one.
     */
    public void refresh(final UserInfo user) {
        if (user == null) {
            return;
        }
        this.userId = user.userId;
        this.userIdL = user.userIdL;
        if (!TextUtils.isEmpty(user.token)) {
            this.token = user.token;
        }
        this.companyId = user.companyId;

        updateDepartment(user.department);
        updateUsername(user.displayName);
        this.phone = user.phone;
        this.email = user.email;
        this.accountType = user.accountType;

        // Uses the incoming private role field, not getRole(), and writes into this instance's old
        // detail list because the list is swapped only further down.
        updateRole(user.role);
        updatePhotoUrl(user.photoUrl);
        updateEnterprise(user.enterprise);
        updateTitle(user.title);

        this.deviceId = user.deviceId;
        // The list is shared by reference with user, not copied, so later changes made through
        // either object appear in both.
        this.userDetailList = user.userDetailList;

        // These read the now-shared list, so they write the same values back. If the list is
        // empty, they add a fresh entry that user also sees.
        this.setEnableCameraState(user.getCameraState());
        this.setEnableMicrophoneState(user.getMicrophoneState());

        this.canUpdateAvatar = user.canUpdateAvatar;
        this.canUpdateDepartment = user.canUpdateDepartment;
        this.canUpdateEmail = user.canUpdateEmail;
        this.canUpdateEnterprise = user.canUpdateEnterprise;
        this.canUpdatePassword = user.canUpdatePassword;
        this.canUpdateTitle = user.canUpdateTitle;
        this.canUpdateUsername = user.canUpdateUsername;
    }

    /**
     * Resets identity and profile fields by direct assignment, so no property-change event fires.
     * raiseHand, enterprise, phone, accountType and the canUpdate flags keep their values.
     */
    public void clear() {
        this.role = 0;
        this.userIdL = INVALID_USER_ID;
        this.userId = "";
        this.token = "";
        this.companyId = "";
        this.department = "";
        this.title = "";
        this.displayName = "";
        this.displayNameGBK = "";
        this.email = "";
        this.photoUrl = "";
        this.deviceId = "";
        this.userDetailList = new ArrayList<>();
    }

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so a non-UserInfo argument throws ClassCastException. Order
        // follows userIdL; for example 5 against 9 gives -1.
        final long otherId = ((UserInfo)o).userIdL;
        if (this.userIdL < otherId) return -1;
        else if (this.userIdL > otherId) return 1;
        else return 0;
    }

    /**
     * Builds a detached instance with its own detail entries, so editing the copy's list leaves
     * this user untouched. Observers, networkQuality and the canUpdate flags are not carried over.
     */
    public UserInfo copy() {
        UserInfo newUserInfo = new UserInfo();
        newUserInfo.userId = this.userId;
        newUserInfo.userIdL = this.userIdL;
        newUserInfo.token = this.token;
        newUserInfo.companyId = this.companyId;
        newUserInfo.department = this.department;
        newUserInfo.displayName = this.displayName;
        newUserInfo.displayNameGBK = this.displayNameGBK;
        newUserInfo.email = this.email;
        newUserInfo.photoUrl = this.photoUrl;
        newUserInfo.deviceId = this.deviceId;
        newUserInfo.enterprise = this.enterprise;
        newUserInfo.title = this.title;
        newUserInfo.accountType = this.accountType;
        newUserInfo.role = this.role;
        newUserInfo.phone = this.phone;
        newUserInfo.contryCode = this.contryCode;
        newUserInfo.isScreenShare = this.isScreenShare;
        newUserInfo.raiseHand = this.raiseHand;
        // The copy always gets a new list, even when the source list is null.
        newUserInfo.userDetailList = new ArrayList<>();
        if (this.userDetailList != null && !this.userDetailList.isEmpty()) {
            for(UserDetailInfo odi: this.userDetailList) {
                UserDetailInfo ndi = new UserDetailInfo();
                ndi.setEnterpriseId(odi.getEnterpriseId());
                ndi.setMicState(odi.getMicState());
                ndi.setCameraState(odi.getCameraState());
                ndi.setConfId(odi.getConfId());
                ndi.setDepartment(odi.getDepartment());
                ndi.setDisplayName(odi.getDisplayName());
                ndi.setJoinTime(odi.getJoinTime());
                ndi.setLeaveTime(odi.getLeaveTime());
                ndi.setParticipantId(odi.getParticipantId());
                ndi.setRole(odi.getRole());
                ndi.setSourceType(odi.getSourceType());
                ndi.setState(odi.getState());
                ndi.setUserId(odi.getUserId());
                ndi.setConfState(odi.getConfState());
                ndi.setRaiseHand(odi.getRaiseHand());
                ndi.setRaiseHandTime(odi.getRaiseHandTime());
                ndi.setDeviceId(odi.getDeviceId());
                newUserInfo.userDetailList.add(ndi);
            }
        }

        return newUserInfo;
    }
}
