/*
 * Turns a Retrofit response body into a protobuf lite message using the supplied parser, with an
 * optional extension registry for extension fields.
 */
package app.protobuf;

import androidx.annotation.Nullable;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ProtoResponseBodyConverter<T extends MessageLite> implements Converter<ResponseBody, T> {

    private final Parser<T> parser;
    @Nullable
    private final ExtensionRegistryLite registry;

    ProtoResponseBodyConverter(final Parser<T> parser, @Nullable ExtensionRegistryLite registry) {
        this.parser = parser;
        this.registry = registry;
    }


    @Override
    public T convert(final ResponseBody value) throws IOException {
        try {
            // The registry overload is used only when a registry was supplied.
            return registry == null
                    ? parser.parseFrom(value.byteStream())
                    : parser.parseFrom(value.byteStream(), registry);
        } catch (InvalidProtocolBufferException e) {
            // Malformed protobuf data becomes an unchecked exception, while other IOExceptions
            // propagate as declared.
            throw new RuntimeException(e);
        } finally {
            // The body is closed on success and on failure alike, releasing the underlying
            // response.
            value.close();
        }
    }
}
