// Stand-in for the Urban Airship SDK (not on Maven Central): only what the app calls.
package com.urbanairship.permission;

public enum PermissionStatus {
    GRANTED,
    DENIED
}
