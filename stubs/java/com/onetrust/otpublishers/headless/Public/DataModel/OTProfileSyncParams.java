// Stand-in for OneTrust's OTProfileSyncParams (com.onetrust.cmp:native-sdk, not served here):
// profile-sync settings handed to startSDK through OTSdkParams.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTProfileSyncParams {
    private final String mSyncProfile;

    private OTProfileSyncParams(String syncProfile) {
        mSyncProfile = syncProfile;
    }

    public static class OTProfileSyncParamsBuilder {
        private String mSyncProfile;

        public static OTProfileSyncParamsBuilder newInstance() {
            return new OTProfileSyncParamsBuilder();
        }

        public OTProfileSyncParamsBuilder setSyncProfile(String syncProfile) {
            mSyncProfile = syncProfile;
            return this;
        }

        public OTProfileSyncParams build() {
            return new OTProfileSyncParams(mSyncProfile);
        }
    }
}
