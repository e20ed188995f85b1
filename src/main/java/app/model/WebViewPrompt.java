/*
 * Holds one nullable string, type, and the kotlinx.serialization serializer that encodes it under
 * the key "type". Serializer.INSTANCE is created once in its static block, together with a
 * one-element descriptor, and is returned by both serializer() and Companion.serializer().
 * serialize wraps write$Self in beginStructure and endStructure. deserialize reads the element
 * into a local, marks it in bitMask0 and passes both to the three-argument constructor. The class
 * is not final, so subclasses inherit the getter, but the serializer still builds only
 * WebViewPrompt instances.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serialized with kotlinx.serialization under the serial name
 * com.callatra.entity.data.WebViewPrompt. It has one optional, nullable field that nothing but
 * the deserializer sets.
 */
public class WebViewPrompt {
    public static final int $stable = 0;
    /**
     * The instance behind Companion.serializer(), which returns the same singleton as the static
     * serializer().
     */
    public static final WebViewPrompt.Companion Companion = new WebViewPrompt.Companion((DefaultConstructorMarker)null);
    private String type;

    /**
     * Writes type only when the format wants defaults or the value is non-null. With a format that
     * skips defaults, a null type produces an empty structure.
     */
    public static final void write$Self(WebViewPrompt self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.type != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.type);
        }

    }

    public final String getType() {
        return this.type;
    }

    public WebViewPrompt() {
    }

    // Used by the deserializer; bit 0 of seen0 marks whether "type" was read.
    public WebViewPrompt(int seen0, String type, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen0 & 1) == 0) {
            this.type = null;
        } else {
            this.type = type;
        }
    }

    public static void getType$annotations() {
    }

    /** Kotlin callers write {@code WebViewPrompt.serializer()} as for a {@code @Serializable} class. */
    @SuppressWarnings("unchecked")
    public static KSerializer<WebViewPrompt> serializer() {
        return (KSerializer<WebViewPrompt>) (KSerializer<?>) Serializer.INSTANCE;
    }

    public static final class Serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final WebViewPrompt.Serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        public KSerializer[] childSerializers() {
            // A single nullable String wrapper at index 0, matching the descriptor.
            return new KSerializer[]{(KSerializer)BuiltinSerializersKt.getNullable((KSerializer)StringSerializer.INSTANCE)};
        }

        @Override
        public WebViewPrompt deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            String type = null;
            // A byte is enough because only bit 0 is ever set, so the value ends as 0 or 1.
            byte bitMask0;
            if (compositeDecoder.decodeSequentially()) {
                // Sequential mode reads the sole element without an index lookup and marks it as
                // read.
                type = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, type);
                bitMask0 = 1;
            } else {
                bitMask0 = 0;

                boolean readMore;
                for(readMore = true; readMore; ) {
                    // -1 ends the loop. Since the descriptor has only element 0, any other index
                    // throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch(index) {
                        case -1:
                            readMore = false;
                            break;
                        case 0:
                            type = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, type);
                            // For example, input containing the type key gives bitMask0 = 1, so
                            // the constructor keeps whatever string was decoded, null included.
                            bitMask0 |= 1;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Closes the structure after the last element, matching the beginStructure call above.
            compositeDecoder.endStructure(descriptor);
            return new WebViewPrompt(bitMask0, type, (SerializationConstructorMarker)null);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Typed entry point: it opens the structure, lets write$Self emit the field, then closes
         * it.
         */
        public void serialize(Encoder encoder, WebViewPrompt value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            WebViewPrompt.write$Self(value, compositeEncoder, descriptor);
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Casts the untyped argument; a value that is not a WebViewPrompt throws
            // ClassCastException.
            serialize(encoder, (WebViewPrompt) value);
        }

        private Serializer() {
        }

        static {
            WebViewPrompt.Serializer serializer = new WebViewPrompt.Serializer();
            INSTANCE = serializer;
            // The element count 1 must agree with the single addElement call. The true flag marks
            // type optional, and this lowercase key is what appears in encoded data.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.callatra.entity.data.WebViewPrompt", (GeneratedSerializer)serializer, 1);
            serialDescriptor.addElement("type", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer)WebViewPrompt.Serializer.INSTANCE;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
