/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: only the members the app calls.
 * Its ads are a plain placeholder view made here; nothing is fetched. */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {
    private final long posId;
    private final int adNum;
    private final int width;
    private final NativeAdExtraData nativeAdExtraData;

    private KsScene(Builder b) {
        posId = b.posId;
        adNum = b.adNum;
        width = b.width;
        nativeAdExtraData = b.nativeAdExtraData;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getWidth() {
        return width;
    }

    public NativeAdExtraData getNativeAdExtraData() {
        return nativeAdExtraData;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private NativeAdExtraData nativeAdExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData data) {
            this.nativeAdExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
