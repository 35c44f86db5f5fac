/*
 * Builds each server address once, when the class is first used, by appending a fixed path to the
 * base setting read through AppKeys; the nested class does the same for web pages under an h5/
 * prefix. ApiClient reads the same setting as its own base, so these addresses match its host and
 * their answers are unwrapped as the server's envelope rather than parsed as plain JSON.
 */
package app.api;

import app.config.AppKeys;

/**
 * The server's addresses: the API setting (meta-data API_BASE_URL) followed by each path.
 */
public final class Endpoints {
    /**
     * The paths are joined with no separator, so the setting must end with a slash: a base ending
     * in /api/ gives /api/ads, while one without it glues ads onto its last segment. If the
     * meta-data lacks the key, getString returns null and Java's string concatenation makes every
     * address begin with the text null.
     */
    private static final String BASE = AppKeys.setting("API_BASE_URL");

    public static final String ads = BASE + "ads";
    public static final String commonInitInfo = BASE + "commonInitInfo";
    public static final String visitorLogin = BASE + "visitorLogin";
    public static final String thirdLogin = BASE + "thirdLogin";
    public static final String phoneLogin = BASE + "phoneLogin";
    public static final String loginTicket = BASE + "loginTicket";
    public static final String userInfo = BASE + "userInfo";
    public static final String pushReport = BASE + "pushReport";
    public static final String userCancel = BASE + "userCancel";
    public static final String userLogout = BASE + "userLogout";
    public static final String roomEntryInfosV1 = BASE + "roomEntryInfosV1";
    public static final String roomEntryInfos = BASE + "roomEntryInfos";
    public static final String seasonYesterday = BASE + "seasonYesterday";
    public static final String seasonAward = BASE + "seasonAward";
    public static final String seasonGuideFinish = BASE + "seasonGuideFinish";
    public static final String prop = BASE + "prop";
    public static final String playerStart = BASE + "playerStart";
    public static final String playerAnswer = BASE + "playerAnswer";
    public static final String playerStimulate = BASE + "playerStimulate";
    public static final String playerAgain = BASE + "playerAgain";
    public static final String playerOver = BASE + "playerOver";
    /**
     * The path is the literal text as written, so the capitalised constants send upper-case paths
     * such as PLAYER_RED.
     */
    public static final String PLAYER_RED = BASE + "PLAYER_RED";
    public static final String exchangeLottery = BASE + "exchangeLottery";
    public static final String EXCHANGE_LOTTERY = BASE + "EXCHANGE_LOTTERY";
    public static final String exchangeLottery2 = BASE + "exchangeLottery2";
    public static final String rankingConfig = BASE + "rankingConfig";
    public static final String seasonMatch = BASE + "seasonMatch";
    public static final String SEASON_REPORT = BASE + "SEASON_REPORT";
    public static final String rankingReward = BASE + "rankingReward";
    public static final String gradeList = BASE + "gradeList";
    public static final String seasonRank = BASE + "seasonRank";
    public static final String rankingOffline = BASE + "rankingOffline";
    public static final String AUTH_TASK = BASE + "AUTH_TASK";
    public static final String AUTH_TASK_V2 = BASE + "AUTH_TASK_V2";
    public static final String TASK_SIGN = BASE + "TASK_SIGN";
    public static final String ACCOUNT_OFFLINE = BASE + "ACCOUNT_OFFLINE";
    public static final String LOTTERY = BASE + "LOTTERY";
    public static final String exchange = BASE + "exchange";
    public static final String withdraw = BASE + "withdraw";
    public static final String withdrawFlows = BASE + "withdrawFlows";
    public static final String signin = BASE + "signin";

    /**
     * Web pages the app opens.
     */
    public static final class H5Pages {
        /**
         * These pages use the same base as the API calls, so changing the API setting moves the
         * pages too.
         */
        public static final String agreementPage = BASE + "h5/agreement";
        public static final String privacyPage = BASE + "h5/privacy";
        public static final String exchangePage = BASE + "h5/exchange";
        public static final String withdrawPage = BASE + "h5/withdraw";
    }
}
