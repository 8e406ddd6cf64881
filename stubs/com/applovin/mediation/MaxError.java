package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's error, handed to onAdLoadFailed.
 */
public interface MaxError {}
