// Stand-in for the LINE SDK's LineLoginResult (the LINE SDK is served by no registry): the result the login
// screen hands back under the extra "authentication_result".
package com.linecorp.linesdk.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginResult implements Parcelable {
    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;
    private final LineProfile lineProfile;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential, LineProfile lineProfile,
            LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineCredential = lineCredential;
        this.lineProfile = lineProfile;
        this.errorData = errorData;
    }

    public static LineLoginResult internalError(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError(message));
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings go out in a fixed order that createFromParcel reads back in the same order;
        // unlike the LINE SDK's class, no ID token or other fields are kept.
        dest.writeString(responseCode.name());
        dest.writeString(lineCredential == null ? null : lineCredential.getAccessToken().getTokenString());
        dest.writeString(lineProfile == null ? null : lineProfile.getUserId());
        dest.writeString(lineProfile == null ? null : lineProfile.getDisplayName());
        dest.writeString(lineProfile == null || lineProfile.getPictureUrl() == null ? null : lineProfile.getPictureUrl().toString());
        dest.writeString(errorData == null ? null : errorData.toString());
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.valueOf(in.readString());
            String token = in.readString();
            String userId = in.readString();
            String name = in.readString();
            String picture = in.readString();
            // The error text comes back wrapped: message x returns as message
            // LineApiError{message='x'}.
            String error = in.readString();
            return new LineLoginResult(code,
                    token == null ? null : new LineCredential(new LineAccessToken(token)),
                    userId == null ? null : new LineProfile(userId, name, picture == null ? null : Uri.parse(picture)),
                    error == null ? null : new LineApiError(error));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
