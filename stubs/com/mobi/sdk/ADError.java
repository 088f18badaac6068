// Stand-in for the Altamob SDK: a load error.
package com.mobi.sdk;

public enum ADError {
    APP_KEY_ERROR("app key error"),
    CONFIG_ERROR("config error"),
    NO_FILL("no fill");

    private final String message;

    ADError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
