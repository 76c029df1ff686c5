package com.ads;

/**
 * One ad of a platform, as the controllers keep it while it is shown.
 */
public abstract class AdsBaseUnit {

    public abstract void destroy();
}
