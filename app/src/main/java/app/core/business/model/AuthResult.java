package app.core.business.model;

/**
 * A WeChat OAuth token and the user's open id.
 */
public class AuthResult {
    public String accessToken;
    public String openId;

    public AuthResult(String accessToken, String openId) {
        this.accessToken = accessToken;
        this.openId = openId;
    }
}
