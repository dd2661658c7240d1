// Stand-in for the customer-service SDK's server choice.
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int DEFAULT_REQUEST = 0;
    public static final int Tencent_REQUEST = 1;
    private static int requestBasic = DEFAULT_REQUEST;

    private RequestUrl() {}

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }

    public static int getRequestBasic() {
        return requestBasic;
    }
}
