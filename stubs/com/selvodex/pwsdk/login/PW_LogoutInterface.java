// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
package com.selvodex.pwsdk.login;

public interface PW_LogoutInterface {
    void logoutSuccess();
}
