package com.ads;

/**
 * A place in the game that shows ads: its units' ids, in the order they are tried.
 */
public class AdsSceneStaticInfo {

    public int[] order;
}
