/*
 * Holds the data of one challenge submission, and Gson's @SerializedName annotations map each
 * field to its JSON key, for example existingToken to "existing_token" and signals to "signals".
 */
package com.amazonaws.waf.mobilesdk.a;

import com.amazonaws.waf.mobilesdk.publicmodel.Challenge;
import com.amazonaws.waf.mobilesdk.publicmodel.Metric;
import com.amazonaws.waf.mobilesdk.publicmodel.Signal;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChallengeRequest {
    @SerializedName("challenge")
    Challenge challenge;
    @SerializedName("solution")
    String solution;
    @SerializedName("checksum")
    String checksum;
    @SerializedName("client")
    String client;
    @SerializedName("domain")
    String domain;
    @SerializedName("signals")
    List<Signal> signals;
    @SerializedName("existing_token")
    String existingToken;
    @SerializedName("metrics")
    List<Metric> metrics;

    /**
     * Lets reflective deserializers such as Gson create an instance with every field left null
     * before filling it from JSON.
     */
    ChallengeRequest() {
    }

    /**
     * Stores each argument by reference with no null checks, so the signals and metrics lists stay
     * shared with the caller.
     */
    public ChallengeRequest(Challenge challenge, String solution, String checksum, String client, String domain, List<Signal> signals, String existingToken, List<Metric> metrics) {
        this.challenge = challenge;
        this.solution = solution;
        this.checksum = checksum;
        this.client = client;
        this.domain = domain;
        this.signals = signals;
        this.existingToken = existingToken;
        this.metrics = metrics;
    }
}
