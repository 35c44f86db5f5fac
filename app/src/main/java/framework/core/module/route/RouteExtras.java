package framework.core.module.route;

import android.os.Bundle;
import android.text.TextUtils;

import cn.lannenia.mars.bean.BattleResult;
import cn.lannenia.mars.bean.RankModeMatchInfo;

/**
 * Builds the extras a route's page reads.
 */
public class RouteExtras {
    /** The extra the web page ("/web/activity") reads its address from. */
    public static final String KEY_URL = "url";

    /** For "/game/rank_mode". */
    public static Bundle resolve(RankModeMatchInfo matchInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("rank_info", matchInfo);
        return bundle;
    }

    /** For "/game/rank_result". */
    public static Bundle toBundle(BattleResult result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("rank_result", result);
        return bundle;
    }

    /** For "/web/activity". */
    public static Bundle resolve(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        return bundle;
    }

    /** For "/main/tab": the tab to select and an action to broadcast. */
    public static Bundle resolve(int tabIndex, String action) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_selected", tabIndex);
        if (!TextUtils.isEmpty(action)) {
            bundle.putString("action", action);
        }
        return bundle;
    }
}
