package com.talriza.mo9.helper.communication.alipay;

/**
 * The text that Alipay's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", split
 * into its three values ("" for a part that is missing). Status 9000 is paid, 8000 still being
 * confirmed, anything else not paid.
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between "key={" and the "}" that ends that part: the one before the next part
     * ("};memo={" ...) or the last "}" of the text.
     */
    private static String valueOf(String raw, String key) {
        if (raw == null) {
            return "";
        }
        String open = key + "={";
        int start = raw.startsWith(open) ? 0 : raw.indexOf(";" + open);
        if (start < 0) {
            return "";
        }
        start = raw.indexOf(open, start) + open.length();
        int end = -1;
        for (String next : KEYS) {
            int index = raw.indexOf("};" + next + "={", start);
            if (index >= 0 && (end < 0 || index < end)) {
                end = index;
            }
        }
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end >= start ? raw.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
