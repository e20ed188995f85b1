/*
 * A value class with a name string and a list of string-to-string maps, plus a
 * kotlinx.serialization serializer that encodes them under the keys ACTIVITY_NAME and EXTRA.
 * Serializer.INSTANCE is the only serializer, reached through serializer(), Companion.serializer()
 * or directly. Its descriptor, built once in a static block, fixes the element order 0 then 1,
 * which write$Self, deserialize and $childSerializers all index by. Encoding runs serialize, then
 * write$Self between beginStructure and endStructure. Decoding gathers elements into locals plus a
 * bit mask and passes both to the four-argument constructor. The fields have getters but no
 * setters, so only that constructor can fill them.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.HashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serialized with kotlinx.serialization under the serial name
 * com.callatra.entity.data.WebViewActivityMove. Both fields are optional and nullable, and a
 * missing key decodes as null.
 */
public final class WebViewActivityMove {
    /**
     * A shared Companion instance, so Kotlin callers can use Companion.serializer(); it returns
     * the same Serializer.INSTANCE as the static serializer().
     */
    public static final WebViewActivityMove.Companion Companion = new WebViewActivityMove.Companion((DefaultConstructorMarker)null);
    public static final int $stable;
    /**
     * Indexed by element position. Slot 0 is null because the string element uses StringSerializer
     * directly, and slot 1 serializes the list of maps.
     */
    private static final KSerializer[] $childSerializers;
    private String activityName;
    private ArrayList<HashMap<String, String>> extra;

    static {
        $stable = 8;
        $childSerializers = new KSerializer[]{null, new ArrayListSerializer(new HashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE))};
    }

    /**
     * Writes an element when the format asks for defaults or the value is non-null. Because null
     * is the default, a format that skips defaults leaves out null fields. For example, with
     * activityName set and extra null, only ACTIVITY_NAME is written in that case.
     */
    public static final void write$Self$app_nareumRelease(WebViewActivityMove self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] $childSerializers = WebViewActivityMove.$childSerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.activityName != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.activityName);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.extra != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, $childSerializers[1], self.extra);
        }

    }

    public final String getActivityName() {
        return this.activityName;
    }

    public final ArrayList<HashMap<String, String>> getExtra() {
        return this.extra;
    }

    /**
     * Leaves both fields null, and with no setters such an instance stays that way.
     */
    public WebViewActivityMove() {
    }

    // Used by the deserializer; each bit of seen0 marks a field that was read.
    public WebViewActivityMove(int seen0, String activityName, ArrayList extra, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen0 & 1) == 0) {
            this.activityName = null;
        } else {
            this.activityName = activityName;
        }
        if ((seen0 & 2) == 0) {
            this.extra = null;
        } else {
            this.extra = extra;
        }
    }

    public static void getActivityName$annotations() {
    }

    public static void getExtra$annotations() {
    }

    /** Kotlin callers write {@code WebViewActivityMove.serializer()} as for a {@code @Serializable} class. */
    @SuppressWarnings("unchecked")
    public static KSerializer<WebViewActivityMove> serializer() {
        return (KSerializer<WebViewActivityMove>) (KSerializer<?>) Serializer.INSTANCE;
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final WebViewActivityMove.Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        /**
         * Returns nullable wrappers in element order for the format to describe each element; the
         * raw $childSerializers[1] is not nullable by itself.
         */
        public KSerializer[] childSerializers() {
            KSerializer[] childSerializers = WebViewActivityMove.$childSerializers;
            return new KSerializer[]{(KSerializer)BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE), (KSerializer)BuiltinSerializersKt.getNullable((KSerializer)childSerializers[1])};
        }

        @Override
        public WebViewActivityMove deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            KSerializer[] childSerializers = WebViewActivityMove.$childSerializers;
            String activityName = null;
            ArrayList extra = null;
            int bitMask0 = 0;
            boolean readMore;
            // In sequential mode the decoder supplies every element in order, so both are read
            // without looking up indices. Here bitMask0 |= 3 sets both bits at once, giving binary
            // 11.
            if (compositeDecoder.decodeSequentially()) {
                activityName = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, activityName);
                bitMask0 = 1;
                extra = (ArrayList) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], extra);
                bitMask0 |= 3;
            } else {
                for(readMore = true; readMore; ) {
                    // Returns the position of the next element. -1 ends the loop, and any position
                    // other than 0 or 1 throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch(index) {
                        case -1:
                            readMore = false;
                            break;
                        case 0:
                            activityName = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, activityName);
                            // For example, input with only EXTRA gives bitMask0 = 2, so the
                            // constructor takes extra and leaves activityName null.
                            bitMask0 |= 1;
                            break;
                        case 1:
                            extra = (ArrayList) compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], extra);
                            bitMask0 |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Paired with the beginStructure call above and runs once every element has been
            // consumed.
            compositeDecoder.endStructure(descriptor);
            return new WebViewActivityMove(bitMask0, activityName, extra, (SerializationConstructorMarker)null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Typed entry point: it opens the structure, lets write$Self emit the elements, then
         * closes it.
         */
        public void serialize(Encoder encoder, WebViewActivityMove value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            WebViewActivityMove.write$Self$app_nareumRelease(value, compositeEncoder, descriptor);
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Bridge for the untyped GeneratedSerializer contract; a value of another class fails the
         * cast with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (WebViewActivityMove) value);
        }

        private Serializer() {
        }

        static {
            WebViewActivityMove.Serializer serializer = new WebViewActivityMove.Serializer();
            INSTANCE = serializer;
            // The element count 2 must match the addElement calls and the indices used above, and
            // the true flag marks each element optional. The key strings, not the Java field
            // names, are what appear in encoded data.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.callatra.entity.data.WebViewActivityMove", (GeneratedSerializer)serializer, 2);
            serialDescriptor.addElement("ACTIVITY_NAME", true);
            serialDescriptor.addElement("EXTRA", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer)WebViewActivityMove.Serializer.INSTANCE;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
