/* Stand-in for Google Play services' exception (play-services-basement) for Play services the user can repair. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
