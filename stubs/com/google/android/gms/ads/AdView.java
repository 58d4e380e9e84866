// Stand-in for the ad SDK's AdView, which no registry here serves. It shows no ads; destroy
// has nothing to free.
package com.google.android.gms.ads;

public class AdView {

    public void destroy() {
    }
}
