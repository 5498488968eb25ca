// Stand-in for the platform SDK com.selvodex.pwsdk (the maker's sign-in, billing and share services, not fetched).
package com.selvodex.pwsdk.pay;

public interface PW_PayInterface {
    void checkPay(String orderId);

    void cancelPay(String orderId);
}
