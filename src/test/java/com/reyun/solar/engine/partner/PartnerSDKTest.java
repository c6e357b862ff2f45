/*
 * Checks PartnerSDK's registry: a stored info comes back by identity, an unset partner gives null,
 * and a second set replaces the first.
 */
package com.reyun.solar.engine.partner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PartnerSDKTest {

    @Test
    public void keepsOneInfoPerPartner() {
        // partnerInfos is static and shared with other runs, so it is emptied first.
        PartnerSDK.partnerInfos.clear();
        PartnerSDKInfo first = new PartnerSDKInfo();
        PartnerSDKInfo second = new PartnerSDKInfo();

        PartnerSDK.setPartnerInfo(PartnerSDK.SOLAR_ENGINE, first);
        assertSame(first, PartnerSDK.getPartnerInfo(PartnerSDK.SOLAR_ENGINE));
        assertNull(PartnerSDK.getPartnerInfo(PartnerSDK.BYTEDANCE_RANGERS_APP_LOG));

        PartnerSDK.setPartnerInfo(PartnerSDK.SOLAR_ENGINE, second);
        assertSame(second, PartnerSDK.getPartnerInfo(PartnerSDK.SOLAR_ENGINE));
    }
}
