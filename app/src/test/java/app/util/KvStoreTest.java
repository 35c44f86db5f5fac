/*
 * Checks the app's key-value store and the user kept in it. The first test covers the defaults for
 * missing keys (empty string, 0, the given boolean), round-trips, and that remove drops only its
 * own key. The second saves a user through UserLiveData, clears the in-memory copy and rebuilds it
 * from the store. It then checks that logout clears the stored account.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.info.UserLiveData;
import cn.lannenia.mars.bean.BaseBean;
import cn.lannenia.mars.bean.UserInfo;
import cn.lannenia.mars.bean.UserInfoBean;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    @Test
    public void keepsPlainValuesAndDropsRemovedOnes() {
        assertEquals("", KvStore.getString("oaid"));
        assertEquals(0L, KvStore.getLong("last_offline_dialog"));
        assertTrue(KvStore.getBoolean("pk_free", true));

        KvStore.putString("oaid", "abc");
        KvStore.putLong("last_offline_dialog", 1234567890123L);
        KvStore.putBoolean("pk_free", false);
        assertEquals("abc", KvStore.getString("oaid"));
        assertEquals(1234567890123L, KvStore.getLong("last_offline_dialog"));
        assertFalse(KvStore.getBoolean("pk_free", true));

        KvStore.remove("oaid");
        assertEquals("", KvStore.getString("oaid"));
        assertEquals(1234567890123L, KvStore.getLong("last_offline_dialog"));
    }

    @Test
    public void userSurvivesAFreshLoadUntilLogout() {
        UserInfo user = new UserInfo();
        user.acctk = "token";
        user.login_type = "ADMIN";
        user.bind_wx = true;
        user.user_info = new UserInfoBean();
        // BaseBean is built from an empty Parcel through its CREATOR, then its fields are set by
        // hand.
        user.user_info.base = BaseBean.CREATOR.createFromParcel(Parcel.obtain());
        user.user_info.base.uid = 42L;
        user.user_info.base.nick_name = "nick";
        UserLiveData.setUserInfo(user);

        // The in-memory user is gone; it is rebuilt from the store.
        UserLiveData.currentUser = null;
        UserLiveData.loadUserFromStorage();
        // A different object with equal fields shows the user was read back from the store rather
        // than kept in memory.
        assertNotSame(user, UserLiveData.currentUser);
        assertEquals(42L, UserLiveData.getUid());
        assertEquals("nick", UserLiveData.getNickName());
        assertEquals("token", UserLiveData.getAccessToken());
        // The login_type "ADMIN" set above is what this check reads back.
        assertTrue(UserLiveData.isAdmin());
        assertTrue(UserLiveData.currentUser.bind_wx);

        UserLiveData.logout();
        // The user is stored under "account_info". After logout that key reads null, and reloading
        // leaves no logged-in user.
        assertNull(KvStore.getParcelable("account_info", UserInfo.class));
        UserLiveData.loadUserFromStorage();
        assertFalse(UserLiveData.isLoggedIn());
    }
}
