/*
 * Immutable pair of start and end times in milliseconds, created through a Builder and read
 * through getters tagged as protobuf fields.
 */
package app.metrics;

import com.google.firebase.encoders.proto.Protobuf;

/** Time window given by a start and an end in milliseconds. */
public final class TimeRange {
    private final long startMs;
    private final long endMs;

    TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    private static final TimeRange defaultInstance = new Builder().build();

    public static TimeRange getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The field number comes from the tag, not from declaration order: end is 2 and start is 1.
     */
    @Protobuf(tag = 2)
    public long getEndMs() {
        return this.endMs;
    }

    @Protobuf(tag = 1)
    public long getStartMs() {
        return this.startMs;
    }
    
    public static final class Builder {
        private long startMs = 0L;
        private long endMs = 0L;

        /*package*/ Builder() {}

        /**
         * Values are stored as given, so setStartMs(1000).setEndMs(4000).build() yields start 1000
         * and end 4000, and any side left unset stays 0.
         */
        public TimeRange build() {
            return new TimeRange(startMs, endMs);
        }

        public Builder setEndMs(long value) {
            this.endMs = value;
            return this;
        }

        public Builder setStartMs(long value) {
            this.startMs = value;
            return this;
        }
    }
}
