// Stand-in for the LINE SDK's Scope (the LINE SDK is served by no registry): the one scope the app asks for.
package com.linecorp.linesdk;

public final class Scope {
    public static final Scope PROFILE = new Scope("profile");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
