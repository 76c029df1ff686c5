package com.ads;

import com.GlobeSetting;

/**
 * One ad unit: the platform that serves it, its ad type and the platform's placement id.
 */
public class AdsUnitsStaticInfo {

    public int id;

    public GlobeSetting.AdsPlatform platform;

    public GlobeSetting.AdsType type;

    public String placementID;
}
