// Stand-in for the ad SDK's MobileAds, which no registry here serves. It serves no ads and
// reaches no network: initialize only lets the app's start-up run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
