/*
 * The information a caller keeps for one partner SDK in PartnerSDK's registry. PartnerSDK only
 * stores and returns it, so it holds nothing of its own yet.
 */
package com.reyun.solar.engine.partner;

public class PartnerSDKInfo {
}
