/*
 * Wraps one Setup in the field setup.
 */
package com.callavia.android.models;

public class SetupElement {
    public Setup setup;
}
