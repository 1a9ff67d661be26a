// Stand-in for OneTrust's OTSdkParams (com.onetrust.cmp:native-sdk, not served here): the extra
// parameters of startSDK.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final String mCreateProfile;
    private final OTProfileSyncParams mProfileSyncParams;

    private OTSdkParams(String createProfile, OTProfileSyncParams profileSyncParams) {
        mCreateProfile = createProfile;
        mProfileSyncParams = profileSyncParams;
    }

    public static class SdkParamsBuilder {
        private String mCreateProfile;
        private OTProfileSyncParams mProfileSyncParams;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            mCreateProfile = createProfile;
            return this;
        }

        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams profileSyncParams) {
            mProfileSyncParams = profileSyncParams;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(mCreateProfile, mProfileSyncParams);
        }
    }
}
