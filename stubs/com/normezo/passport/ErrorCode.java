/* Stand-in for com.normezo.passport.ErrorCode of the account sign-in SDK: a sign-in error from the server. */
package com.normezo.passport;

import com.normezo.passport.entity.NextActions;

import java.util.List;

public class ErrorCode {
    private final String errorCode;
    private final String userId;
    private final List<NextActions> nextActions;

    public ErrorCode(String errorCode, String userId, List<NextActions> nextActions) {
        this.errorCode = errorCode;
        this.userId = userId;
        this.nextActions = nextActions;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getUserId() {
        return userId;
    }

    public List<NextActions> getNextActions() {
        return nextActions;
    }
}
