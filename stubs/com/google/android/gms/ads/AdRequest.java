// Stand-in for the ads SDK AdRequest (the ads service is not rebuilt here; it serves no ad): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
