// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
package com.selvodex.pwsdk.login;

import com.selvodex.pwsdk.util.PW_UserInfo;

public interface PW_LoginInterface {
    void loginSuccess(PW_UserInfo userInfo);

    void loginFail(String msg);
}
