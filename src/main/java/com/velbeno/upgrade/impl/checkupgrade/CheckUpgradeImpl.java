/*
 * Carries out the upgrade-check request as one HTTP GET through Azeroth's API requester, built
 * under the name "upgrade" with HTTPS on or off as asked. The JSON body is parsed into an
 * UpgradeResponse and handed to listener.onSuccess, and any failure goes to listener.onError.
 */
package com.velbeno.upgrade.impl.checkupgrade;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.Callback;
import com.velbeno.upgrade.network.CheckUpgradeRequestInterface;
import com.velbeno.upgrade.network.CheckUpgradeRequestListener;

public class CheckUpgradeImpl implements CheckUpgradeRequestInterface {

    @Override
    public void request(final CheckUpgradeRequestListener listener, final boolean useHttps) {
        Azeroth.get()
                .newApiRequesterBuilder("upgrade")
                .setUseHttps(useHttps)
                .build()
                .doGetRequest("/rest/zt/appsupport/checkupgrade", null,
                        CheckUpgradeRequestListener.UpgradeResponse.class,
                        new Callback<CheckUpgradeRequestListener.UpgradeResponse>() {
                            @Override
                            public void onSuccess(CheckUpgradeRequestListener.UpgradeResponse upgradeResponse) {
                                // The parsed object is forwarded without a check, so a null here
                                // reaches the listener as null, and UpgradeRequester reports that
                                // as an error.
                                listener.onSuccess(upgradeResponse);
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                listener.onError(e);
                            }
                        }
                );
    }

}
