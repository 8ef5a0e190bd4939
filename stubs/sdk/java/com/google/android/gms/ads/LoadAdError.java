// Stand-in for the mobile ads SDK's LoadAdError (not served by the registry): the error every load
// of the stand-in ends with (code 3, "No fill").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
