/*
 * Holds the signed-in user as one static UserInfo, mirrors it to KvStore under account_info and
 * publishes it through a single LiveData instance so screens can observe changes. The static
 * initializer loads the stored account when the class is first used, and setters post the new
 * state with postValue, which delivers on the main thread and lets callers write from any thread.
 * Getters walk currentUser, user_info and base with null checks and fall back to 0, false, an
 * empty string or null. Gold and season grade updates post without saving to KvStore.
 */
package app.info;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.lannenia.mars.bean.BaseBean;
import cn.lannenia.mars.bean.QuestionBean;
import cn.lannenia.mars.bean.SeasonInfo;
import cn.lannenia.mars.bean.UserAccount;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.bean.UserInfoBean;

import app.util.KvStore;

import java.util.ArrayList;

public class UserLiveData extends MutableLiveData<UserInfo> {

  static {
    // Runs once on first access to the class, so currentUser is filled from storage before any
    // static getter reads it; getInstance here also triggers Holder and creates the LiveData.
    loadUserFromStorage();
  }

  public static void observeUser(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<UserInfo> observer) {
    getInstance().observe(lifecycleOwner, observer);
  }

  public static void observeUserInfo(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<UserInfo> observer) {
    observeUser(lifecycleOwner, observer);
  }

  /**
   * The instance is built when Holder is first referenced, which happens in the static block
   * through loadUserFromStorage.
   */
  public static class Holder {
    public static UserLiveData INSTANCE = new UserLiveData();
  }

  /**
   * The value every getter reads: changes to it are visible to getters at once, while observers
   * receive the same object later through postValue.
   */
  @Nullable
  public static UserInfo currentUser;

  public UserLiveData() {
    super();
  }

  /**
   * Replaces currentUser with the stored value and posts it, overwriting in-memory changes that
   * were never saved, such as gold from addGold.
   */
  public static void loadUserFromStorage() {
    currentUser = KvStore.getParcelable("account_info", UserInfo.class);
    getInstance().postValue(currentUser);
  }

  /**
   * A null userInfo is ignored rather than treated as a logout; logout is the way to clear the
   * user.
   */
  public static void setUserInfo(UserInfo userInfo) {
    if (null != userInfo) {
      currentUser = userInfo;
      KvStore.putParcelable("account_info", userInfo);
      getInstance().postValue(currentUser);
    }
  }

  /**
   * Does nothing when no user is loaded, because there is no UserInfo to attach the bean to;
   * otherwise the change is saved and posted.
   */
  public static void setUserInfoBean(UserInfoBean infoBean) {
    if (null != infoBean) {
      if (null != currentUser) {
        currentUser.user_info = infoBean;
        KvStore.putParcelable("account_info", currentUser);
        getInstance().postValue(currentUser);
      }
    }
  }

  public static UserLiveData getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Logged in means a non-zero uid, so a user object without user_info or base counts as logged
   * out.
   */
  public static boolean isLoggedIn() {
    return getUid() != 0;
  }

  public static boolean isAdmin() {
    if (null != currentUser) {
      return TextUtils.equals(currentUser.login_type, "ADMIN");
    }
    return false;
  }

  /**
   * Clears memory, then storage, then posts null to observers.
   */
  public static void logout() {
    currentUser = null;
    KvStore.remove("account_info");
    getInstance().postValue(null);
  }

  public static long getUid() {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.base) {
      return currentUser.user_info.base.uid;
    }
    return 0;
  }

  public static String getOpenUid() {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.base) {
      String openUid = currentUser.user_info.base.open_uid;
      return openUid == null ? "" : openUid;
    }
    return "";
  }

  public static String getAccessToken() {
    if (null != currentUser) {
      String acctk = currentUser.acctk;
      return acctk == null ? "" : acctk;
    }
    return "";
  }

  @Nullable
  public static String getAvatar() {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.base) {
      String avatar = currentUser.user_info.base.avatar;
      return avatar == null ? "" : avatar;
    }
    return "";
  }

  @Nullable
  public static String getNickName() {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.base) {
      String nickName = currentUser.user_info.base.nick_name;
      return nickName == null ? "" : nickName;
    }
    return "";
  }

  @Nullable
  public static UserAccount getAccount() {
    if (null != currentUser && null != currentUser.user_info) {
      return currentUser.user_info.account;
    }
    return null;
  }

  /**
   * Negative gold is ignored. money is recomputed as gold divided by 1000, and the change is
   * posted but not written to KvStore, so loadUserFromStorage would bring back the saved amount.
   */
  public static void updateGold(int gold) {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.account && gold >= 0) {
      UserAccount account = currentUser.user_info.account;
      account.gold = gold;
      account.money = (account.gold / 1000L);
      getInstance().postValue(currentUser);
    }
  }

  /**
   * Unlike updateGold there is no sign check, so a negative argument subtracts from the balance.
   */
  public static void addGold(int gold) {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.account) {
      UserAccount account = currentUser.user_info.account;
      account.gold += gold;
      account.money = (account.gold / 1000L);
      getInstance().postValue(currentUser);
    }
  }

  /**
   * Changes the in-memory base only: nothing is posted or saved.
   */
  public static void setCancelApplyStatus(@IntRange(from = 0, to = 1) int cancelApplyStatus) {
    if (null != currentUser &&
        null != currentUser.user_info &&
        null != currentUser.user_info.base) {
      currentUser.user_info.base.cancel_apply_status = cancelApplyStatus;
    }
  }

  /**
   * True only when a user with base exists and season_pk_free is anything but 1; no user gives
   * false.
   */
  public static boolean isSeasonPkAvailable() {
    if (null != currentUser &&
        null != currentUser.user_info &&
        null != currentUser.user_info.base)
      return currentUser.user_info.base.season_pk_free != 1;
    return false;
  }

  public static int getCancelApplyStatus() {
    if (null != currentUser &&
        null != currentUser.user_info &&
        null != currentUser.user_info.base) {
      return currentUser.user_info.base.cancel_apply_status;
    }
    return 0;
  }

  @Nullable
  public static ArrayList<QuestionBean> getSinglePlayerGuide() {
    if (null != currentUser && null != currentUser.user_info) {
      return currentUser.user_info.single_player_guide;
    }
    return null;
  }

  @Nullable
  public static SeasonInfo getSeasonInfo() {
    if (null != currentUser && null != currentUser.user_info) {
      return currentUser.user_info.season_info;
    }
    return null;
  }

  /**
   * Only status 0 asks for the guide; any other value, or a missing user or base, returns false.
   */
  public static boolean needsSeasonGuide() {
    if (null != currentUser && null != currentUser.user_info && null != currentUser.user_info.base) {
      if (currentUser.user_info.base.season_guide_status == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Both strings must be non-empty, and the update applies only when season_info already exists;
   * it is posted without saving.
   */
  public static void updateSeasonGrade(String grade_icon, String grade, int rank) {
    if (TextUtils.isEmpty(grade_icon) || TextUtils.isEmpty(grade)) {
      return;
    }
    if (null != currentUser && null != currentUser.user_info) {
      SeasonInfo seasonInfo = currentUser.user_info.season_info;
      if (seasonInfo != null) {
        seasonInfo.grade = grade;
        seasonInfo.grade_icon = grade_icon;
        seasonInfo.rank = rank;
        getInstance().postValue(currentUser);
      }
    }
  }

}
