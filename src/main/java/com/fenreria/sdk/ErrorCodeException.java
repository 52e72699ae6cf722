/*
 * An IOException carrying an ErrorCode looked up from a numeric code plus optional detail text,
 * which getMessage joins to that code's description.
 */
package com.fenreria.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;

public class ErrorCodeException extends IOException {

    @NonNull
    public final ErrorCode errorCode;

    public final String detail;

    public ErrorCodeException(int errorCode, String detail) {
        ErrorCode theErrorCode = ErrorCode.UNKNOWN;
        // unknown
        for (ErrorCode code : ErrorCode.values()) {
            if (code.code == errorCode) {
                theErrorCode = code;
                break;
            }
        }
        this.errorCode = theErrorCode;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        return this.detail == null ? errorCode.getDescription() : errorCode.getDescription() + ": " + detail;
    }
}
