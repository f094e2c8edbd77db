package com.app.model.protocol;

/**
 * Every server reply: error 0 is success, any other value carries the reason shown to the user.
 */
public class BaseProtocol {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_LOGIN = -100;

    public int error = -1;
    public String error_reason = "";

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public boolean isErrorNone() {
        return error == ERROR_NONE;
    }

    public boolean isSuccess() {
        return isErrorNone();
    }

    public int getError_code() {
        return error;
    }

    /**
     * The server refused the request for a reason the user is told (error -1).
     */
    public boolean isGeneralError() {
        return error == -1;
    }
}
