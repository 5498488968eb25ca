// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
package com.selvodex.pwsdk.util;

public class PW_UserInfo {
    private final String user_id;
    private final String token;
    private final String username;

    public PW_UserInfo(String user_id, String token, String username) {
        this.user_id = user_id;
        this.token = token;
        this.username = username;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
