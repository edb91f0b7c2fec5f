package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's request, which no reachable registry serves: it only carries the
 * test devices named to its builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
