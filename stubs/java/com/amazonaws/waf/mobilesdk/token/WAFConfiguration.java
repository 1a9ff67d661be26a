// Stand-in for the AWS WAF mobile SDK's WAFConfiguration (not served here); see the class comment.
package com.amazonaws.waf.mobilesdk.token;

/**
 * Stand-in for the AWS WAF mobile SDK's WAFConfiguration (public API only): the integration URL
 * tokens come from and the domain they are for.
 */
public class WAFConfiguration {

    private final String mApplicationIntegrationURL;
    private final String mDomainName;

    private WAFConfiguration(String applicationIntegrationURL, String domainName) {
        mApplicationIntegrationURL = applicationIntegrationURL;
        mDomainName = domainName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getApplicationIntegrationURL() {
        return mApplicationIntegrationURL;
    }

    public String getDomainName() {
        return mDomainName;
    }

    public static class Builder {
        private String mApplicationIntegrationURL;
        private String mDomainName;

        public Builder applicationIntegrationURL(String applicationIntegrationURL) {
            mApplicationIntegrationURL = applicationIntegrationURL;
            return this;
        }

        public Builder domainName(String domainName) {
            mDomainName = domainName;
            return this;
        }

        public WAFConfiguration build() {
            return new WAFConfiguration(mApplicationIntegrationURL, mDomainName);
        }
    }
}
