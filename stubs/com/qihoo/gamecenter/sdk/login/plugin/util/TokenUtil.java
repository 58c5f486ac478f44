// Stand-in for the Qihoo 360 game SDK's token store: the access token of the last login.
package com.qihoo.gamecenter.sdk.login.plugin.util;

public class TokenUtil {
    private static volatile String accessToken;

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }
}
