// Stand-in for Helpshift's HelpshiftUser (absent from the served 4.9.1); only used as a parameter type.
package com.helpshift;

/**
 * No fields, unlike Helpshift's user class.
 */
public class HelpshiftUser {
}
