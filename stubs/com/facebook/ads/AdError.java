// Stand-in for the Facebook Audience Network SDK: a load error.
package com.facebook.ads;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError("stand-in: no network");
    public static final AdError NO_FILL = new AdError("stand-in: no ad to serve");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
