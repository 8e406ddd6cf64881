package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's ad: the stand-in service loads none.
 */
public interface MaxAd {}
