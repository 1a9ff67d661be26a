/*
 * Holds one cached token together with its token data, name, expiry, last-use time and any
 * SDKError, all filled in once from a Builder. Only lastUsed can change after construction,
 * through setLastUsed. Since the Builder offers no way to set it, every entry starts with lastUsed
 * null. isValid combines the expiry with the token's emptiness check against the current clock.
 */
package com.amazonaws.waf.mobilesdk.token;

import com.amazonaws.waf.mobilesdk.model.TokenData;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.sql.Timestamp;

public final class TokenCacheEntry {
    private WAFToken wafToken;
    private TokenData.Token token;
    private String tokenName;
    private Timestamp expiresAt;
    private Timestamp lastUsed;
    private com.amazonaws.waf.mobilesdk.publicmodel.SDKError error;

    public final WAFToken getWafToken() {
        return this.wafToken;
    }

    public final TokenData.Token getToken() {
        return this.token;
    }

    public final Timestamp getExpiresAt() {
        return this.expiresAt;
    }

    public final Timestamp getLastUsed() {
        return this.lastUsed;
    }

    public final void setLastUsed(Timestamp timestamp) {
        this.lastUsed = timestamp;
    }

    public final com.amazonaws.waf.mobilesdk.publicmodel.SDKError getError() {
        return this.error;
    }

    /**
     * Copies the builder's field references at this moment. Reassigning builder fields later does
     * not affect an entry already created.
     */
    public TokenCacheEntry(Builder builder) {
        this.wafToken = builder.wafToken;
        this.token = builder.token;
        this.tokenName = builder.tokenName;
        this.expiresAt = builder.expiresAt;
        this.lastUsed = builder.lastUsed;
        this.error = builder.error;
    }

    // True while a non-empty token is present and its expiry lies in the future.
    public final boolean isValid() {
        if (this.expiresAt != null) {
            WAFToken currentToken = this.wafToken;
            if (currentToken != null && !currentToken.isTokenNullOrEmpty()) {
                // Compares against the device wall clock, so changing the system time shifts
                // validity. An expiry equal to the current millisecond already counts as expired,
                // because before is strict.
                return new Timestamp(System.currentTimeMillis()).before(this.expiresAt);
            }
        }
        return false;
    }

    public static final class Builder {
        private Timestamp expiresAt;
        private String tokenName;
        private com.amazonaws.waf.mobilesdk.publicmodel.SDKError error;
        private TokenData.Token token;
        private Timestamp lastUsed;
        /**
         * Defaults to a new WAFToken, so an entry built without setWafToken has a non-null token
         * unless setWafToken(null) is called.
         */
        private WAFToken wafToken = new WAFToken();

        /**
         * Each setter returns the builder itself, so calls can be chained before the builder is
         * passed to the TokenCacheEntry constructor.
         */
        public final Builder setError(com.amazonaws.waf.mobilesdk.publicmodel.SDKError error) {
            this.error = error;
            return this;
        }

        public final Builder setWafToken(WAFToken wafToken) {
            this.wafToken = wafToken;
            return this;
        }

        public final Builder setToken(TokenData.Token token) {
            this.token = token;
            return this;
        }

        public final Builder setTokenName(String str) {
            this.tokenName = str;
            return this;
        }

        public final Builder setExpiresAt(Timestamp timestamp) {
            this.expiresAt = timestamp;
            return this;
        }
    }
}
