/* Stand-in for com.normezo.passport.entity.NextActions of the account sign-in SDK: a page the server asks the user to visit. */
package com.normezo.passport.entity;

public class NextActions {
    private final String rel;
    private final String href;

    public NextActions(String rel, String href) {
        this.rel = rel;
        this.href = href;
    }

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }

    @Override
    public String toString() {
        return "NextActions{" + rel + ", " + href + "}";
    }
}
