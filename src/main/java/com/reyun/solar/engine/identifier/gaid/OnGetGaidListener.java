/*
 * Receives the outcome of GaidGmsUtil.getGaidByGms, on the executor thread.
 */
package com.reyun.solar.engine.identifier.gaid;

public interface OnGetGaidListener {

    void onGetSuccess(GaidInfo gaidInfo);

    void onGetFailed(String msg);
}
