// Stand-in for Helpshift's AuthenticationFailureReason (absent from the served 4.9.1); only used as a parameter type.
package com.helpshift.delegate;

/**
 * No constants, unlike Helpshift's enum, so only null fits.
 */
public enum AuthenticationFailureReason {
}
