/* Stand-in for com.normezo.passport.entity.Token of the account sign-in SDK: a signed-in user's access token. */
package com.normezo.passport.entity;

public class Token {
    private final String accessToken;

    public Token(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
