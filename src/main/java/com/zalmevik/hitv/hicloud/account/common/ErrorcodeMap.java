/*
 * Translates server error code strings into Android string resource ids for the messages shown to
 * the user. A static initializer fills one shared map once, when the class is loaded, and
 * getErrorcode logs the incoming code, looks it up and falls back to a generic resource when the
 * code is absent. Several codes share one message, so the resource id written next to a key need
 * not carry that key's number.
 */
package com.zalmevik.hitv.hicloud.account.common;

import com.zalmevik.hitv.hicloud.account.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorcodeMap {
    /**
     * Raw map whose keys are six-digit code strings and whose values are boxed int resource ids.
     * It is public and mutable, so any caller can add entries, and putting an existing key
     * replaces its message.
     */
    public static Map errorMap = new HashMap();
    static {
        errorMap.put("100001", R.string.error_code_100001);
        errorMap.put("100002", R.string.error_code_100002);
        errorMap.put("100007", R.string.error_code_100007);
        errorMap.put("100008", R.string.error_code_100008);
        // "100009" shares the message of "100001"; the same holds for "201601", "210000" and
        // "210002" further down.
        errorMap.put("100009", R.string.error_code_100001);
        errorMap.put("100011", R.string.error_code_100011);
        errorMap.put("100016", R.string.error_code_100016);
        // "100026" is shown with the 100027 message. MyConstants lists both codes among its
        // invalid-token codes.
        errorMap.put("100026", R.string.error_code_100027);
        errorMap.put("100027", R.string.error_code_100027);
        errorMap.put("100028", R.string.error_code_100028);
        errorMap.put("100032", R.string.error_code_100032);
        errorMap.put("100040", R.string.error_code_100040);
        errorMap.put("100041", R.string.error_code_100041);
        errorMap.put("201005", R.string.error_code_201005);
        errorMap.put("201008", R.string.error_code_201008);
        errorMap.put("201009", R.string.error_code_201009);
        errorMap.put("201010", R.string.error_code_201010);
        errorMap.put("201011", R.string.error_code_201011);
        errorMap.put("201013", R.string.error_code_201013);
        errorMap.put("201014", R.string.error_code_201014);
        errorMap.put("201015", R.string.error_code_201015);
        errorMap.put("201016", R.string.error_code_201016);
        errorMap.put("201023", R.string.error_code_201023);
        errorMap.put("201024", R.string.error_code_201024);
        errorMap.put("201028", R.string.error_code_201028);
        errorMap.put("201034", R.string.error_code_201034);
        errorMap.put("201035", R.string.error_code_201035);
        errorMap.put("201036", R.string.error_code_201036);
        errorMap.put("201039", R.string.error_code_201039);
        errorMap.put("201040", R.string.error_code_201040);
        errorMap.put("201042", R.string.error_code_201042);
        // "201056" reuses the message of "202014", which is also mapped on its own below.
        errorMap.put("201056", R.string.error_code_202014);
        errorMap.put("201058", R.string.error_code_201058);
        errorMap.put("201061", R.string.error_code_201061);
        errorMap.put("201062", R.string.error_code_201062);
        errorMap.put("201063", R.string.error_code_201063);
        errorMap.put("201064", R.string.error_code_201064);
        errorMap.put("201505", R.string.error_code_201505);
        errorMap.put("201504", R.string.error_code_201504);
        errorMap.put("201506", R.string.error_code_201506);
        errorMap.put("201507", R.string.error_code_201507);
        errorMap.put("201509", R.string.error_code_201509);

        errorMap.put("201601", R.string.error_code_100001);
        errorMap.put("201603", R.string.error_code_201603);
        errorMap.put("201604", R.string.error_code_201604);
        errorMap.put("201605", R.string.error_code_201605);
        errorMap.put("201606", R.string.error_code_201606);
        errorMap.put("201607", R.string.error_code_201607);

        errorMap.put("202025", R.string.error_code_202025);
        errorMap.put("202006", R.string.error_code_202006);

        errorMap.put("202007", R.string.error_code_202007);
        errorMap.put("202010", R.string.error_code_202010);
        errorMap.put("202015", R.string.error_code_202015);
        errorMap.put("202011", R.string.error_code_202011);
        errorMap.put("202012", R.string.error_code_202012);
        errorMap.put("202014", R.string.error_code_202014);

        errorMap.put("210000", R.string.error_code_100001);
        errorMap.put("210002", R.string.error_code_100001);
        errorMap.put("210003", R.string.error_code_210003);
        errorMap.put("210015", R.string.error_code_210015);
        errorMap.put("210006", R.string.error_code_210006);
    }

    /**
     * Lookup is an exact string match with no trimming, so "202012" returns
     * R.string.error_code_202012, while " 202012", "123456" or null all return
     * R.string.error_code_999. Every call logs the code through MyLog.e, which prints only when
     * the "account" tag is loggable at ERROR.
     */
    public static int getErrorcode(String szerrorcode) {
        MyLog.e("ErrorCode", "#>>>" + szerrorcode);
        // The cast is needed because the raw map returns Object. The result is null when the code
        // has no entry.
        Integer errorCode = (Integer) errorMap.get(szerrorcode);
        // The Integer is unboxed only on the non-null branch, so a missing code yields the
        // fallback and never a NullPointerException.
        return errorCode == null ? R.string.error_code_999 : errorCode;
    }
}
