// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. Alipay is billing: this stand-in reaches no Alipay and
// answers unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * pay() answers in the Alipay v1 result form "resultStatus={6001};memo={...};result={}": not paid. Only a test's own
 * call, setResultForTest, changes the answer.
 */
public class PayTask {
    private static final String UNPAID_STATUS = "6001";
    private static final String UNPAID_MEMO = "用户中途取消";
    private static volatile String statusForTest;
    private static volatile String memoForTest;
    private static volatile String resultForTest;

    public PayTask(Activity activity) {
    }

    /** Would run Alipay's payment for the order; blocks the calling thread until it ends. */
    public String pay(String orderInfo, boolean showPayLoading) {
        String status = statusForTest;
        if (status == null) {
            return "resultStatus={" + UNPAID_STATUS + "};memo={" + UNPAID_MEMO + "};result={}";
        }
        return "resultStatus={" + status + "};memo={" + nonNull(memoForTest) + "};result={" + nonNull(resultForTest)
                + "}";
    }

    /** For tests only: the answer of later pay() calls (a null status: unpaid again). */
    public static void setResultForTest(String resultStatus, String memo, String result) {
        statusForTest = resultStatus;
        memoForTest = memo;
        resultForTest = result;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
