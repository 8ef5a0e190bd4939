// Stand-in for the attribution SDK's purchase connector Store (not served by the registry).
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
