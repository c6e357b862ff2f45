/*
 * Keeps one shared PartnerSDKInfo per PartnerSDK constant in a static map that callers set and
 * read by key.
 */
package com.reyun.solar.engine.partner;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represent to partner.
 */
public enum PartnerSDK {
    /**
     * for SolarEngine
     */
    SOLAR_ENGINE,
    /**
     * for Bytedance Ranger SDK
     */
    BYTEDANCE_RANGERS_APP_LOG,
    DUMMY
    ;
    /**
     * A plain HashMap with no locking; getPartnerInfo returns null for a partner that was never
     * set, and a second set replaces the first.
     */
    public static final Map<PartnerSDK, PartnerSDKInfo> partnerInfos = new HashMap<>();

    /**
     * Get partner info
     * @param sdk PartnerSDK
     * @return PartnerSDKInfo
     */
    public static PartnerSDKInfo getPartnerInfo(PartnerSDK sdk) {
        return partnerInfos.get(sdk);
    }

    /**
     * Set partner info
     * @param sdk PartnerSDK
     * @param partnerInfo info
     */
    public static void setPartnerInfo(PartnerSDK sdk, PartnerSDKInfo partnerInfo){
        partnerInfos.put(sdk, partnerInfo);
    }
}
