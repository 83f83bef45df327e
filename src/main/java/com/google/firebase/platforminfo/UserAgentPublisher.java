/*
 * Contract for obtaining the user-agent string, implemented by DefaultUserAgentPublisher.
 */
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
