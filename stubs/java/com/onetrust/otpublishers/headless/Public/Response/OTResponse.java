// Stand-in for OneTrust's OTResponse (com.onetrust.cmp:native-sdk, not served here): what startSDK
// hands its callback.
package com.onetrust.otpublishers.headless.Public.Response;

public class OTResponse {
    private final String mResponseType;
    private final int mResponseCode;
    private final String mResponseMessage;

    public OTResponse(String responseType, int responseCode, String responseMessage) {
        mResponseType = responseType;
        mResponseCode = responseCode;
        mResponseMessage = responseMessage;
    }
}
