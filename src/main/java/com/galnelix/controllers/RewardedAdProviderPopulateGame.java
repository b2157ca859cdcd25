package com.galnelix.controllers;

/**
 * The game apps' rewarded providers: the same as the base ones.
 */
public final class RewardedAdProviderPopulateGame extends RewardedAdProviderPopulateBase {
}
