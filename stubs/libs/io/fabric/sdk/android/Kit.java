// A small local stand-in for Fabric (io.fabric.sdk.android), because that library isn't served at
// a version that fits.
package io.fabric.sdk.android;

/**
 * A library that Fabric initialises and keeps, found again by its class.
 */
public abstract class Kit {

    public abstract String getIdentifier();
}
