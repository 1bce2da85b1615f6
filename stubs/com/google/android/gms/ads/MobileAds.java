// Stand-in for the mobile ads SDK entry point (the ads service is not rebuilt here; it serves no ad): does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
