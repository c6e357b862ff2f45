/*
 * The result of a successful advertising ID fetch, filled in by GaidGmsUtil.
 */
package com.reyun.solar.engine.identifier.gaid;

public class GaidInfo {
    public String gaid;
    /**
     * "open" when ad tracking is limited, "close" when it is not.
     */
    public String isGaidLimitDesc;
    public boolean isGaidLimit;
    /**
     * Milliseconds over all attempts.
     */
    public long allDuration;
    /**
     * Milliseconds of the successful attempt.
     */
    public long currentTimeDuration;
    /**
     * The 1-based number of the successful attempt.
     */
    public int getTimes;
    public String getType;
}
