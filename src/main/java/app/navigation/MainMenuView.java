/*
 * Main menu screen contract: a banner-click handler plus navigation calls, added to BaseView's
 * methods.
 */
package app.navigation;

import app.model.BannerItem;

public interface MainMenuView extends BaseView {

    void clickBanner(BannerItem banner);

    void goToStoreList();

    void goToPayHistory();

    void goToIntroForLogout();

    void goToTransPay();

    void goToBaeminSla();

    void goToWkList();

    void goToNotice();

    void goToManageBank();
    void goToRiderControl();
}
