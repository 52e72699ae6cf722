// Stand-in for firebase-auth's FirebaseAuth (firebase-auth is served by no registry; sign-in is not rebuilt):
// the app only signs out, which forgets the signed-in user id.
package com.google.firebase.auth;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private String currentUserId;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void signOut() {
        currentUserId = null;
    }
}
