/* Stand-in for WalletUI of the wallet (payment cards) UI library, which cannot be had here: only the setting the app makes. */
package com.normezo.wallet.ui.utils;

public class WalletUI {
    private static final WalletUI INSTANCE = new WalletUI();

    public static WalletUI getInstance() {
        return INSTANCE;
    }

    public void setCanDeleteCard(boolean canDeleteCard) {
    }
}
