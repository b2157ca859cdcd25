package com.galnelix.common;

/**
 * Activity lifecycle actions passed on to the ad providers.
 */
public enum ProviderUpdateAction {
    /**
     * ProviderStartApp (rewarded) acts only on PAUSE and RESUME.
     */
    PAUSE, RESUME, DESTROY
}
