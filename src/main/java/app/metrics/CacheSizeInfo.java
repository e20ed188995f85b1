/*
 * Immutable pair of current and maximum cache size in bytes, built through Builder and read
 * through getters tagged as protobuf fields 1 and 2. The constructor is package-private, so code
 * outside app.metrics gets instances only from Builder.build or getDefaultInstance.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

public final class CacheSizeInfo {
    private final long currentCacheSizeBytes;
    private final long maxCacheSizeBytes;

    CacheSizeInfo(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }

    /**
     * Built from an untouched Builder, so both sizes are 0. The same instance is returned on every
     * getDefaultInstance call.
     */
    private static final CacheSizeInfo defaultInstance = new Builder().build();

    public static CacheSizeInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Protobuf(tag = 1)
    public long getCurrentCacheSizeBytes() {
        return this.currentCacheSizeBytes;
    }

    @Protobuf(tag = 2)
    public long getMaxCacheSizeBytes() {
        return this.maxCacheSizeBytes;
    }
    
    public static final class Builder {
        private long currentCacheSizeBytes = 0L;
        private long maxCacheSizeBytes = 0L;

        /*package*/ Builder() {}

        /**
         * Each build makes a separate instance from the current values; for example,
         * setCurrentCacheSizeBytes(512).build() gives current 512 and max 0.
         */
        public CacheSizeInfo build() {
            return new CacheSizeInfo(currentCacheSizeBytes, maxCacheSizeBytes);
        }

        public Builder setCurrentCacheSizeBytes(long value) {
            this.currentCacheSizeBytes = value;
            return this;
        }

        public Builder setMaxCacheSizeBytes(long value) {
            this.maxCacheSizeBytes = value;
            return this;
        }
    }
}
