package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

/** Holder for cache storage metrics. */
public final class StorageMetrics {
    private final CacheSizeInfo storageMetrics;

    StorageMetrics(CacheSizeInfo storageMetrics) {
        this.storageMetrics = storageMetrics;
    }

    /**
     * Built from an empty builder, so its field is null and getStorageMetrics returns
     * CacheSizeInfo's default instead.
     */
    private static final StorageMetrics defaultInstance = new Builder().build();

    public static StorageMetrics getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Returns the storage metrics, or the default instance when none is set. Never returns null. */
    public CacheSizeInfo getStorageMetrics() {
        CacheSizeInfo r = this.storageMetrics;
        return (r == null) ? CacheSizeInfo.getDefaultInstance() : r;
    }

    /**
     * Returns the field as-is, which may be null.
     */
    @Protobuf(tag = 1)
    public CacheSizeInfo getStorageMetricsInternal() {
        return this.storageMetrics;
    }
    
    public static final class Builder {
        /**
         * Null means unset; build passes it through unchanged, and only getStorageMetrics
         * substitutes a default.
         */
        private CacheSizeInfo storageMetrics = null;

        /*package*/ Builder() {}

        public StorageMetrics build() {
            return new StorageMetrics(storageMetrics);
        }

        public Builder setStorageMetrics(CacheSizeInfo value) {
            this.storageMetrics = value;
            return this;
        }
    }
}
