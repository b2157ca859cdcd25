package com.galnelix.requests;

/**
 * Why a request to the ad platform's server failed.
 */
public enum ServerResponseStatus {
    /**
     * The server could not be reached or answered with a code other than 200.
     */
    HTTP_CODE_ERROR,
    /**
     * The request could not be made, or its answer is not JSON.
     */
    REQUEST_ERROR
}
