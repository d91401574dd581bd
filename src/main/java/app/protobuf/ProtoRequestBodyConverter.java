/*
 * Serializes a protobuf lite message for Retrofit into an OkHttp request body that carries the
 * message's binary encoding under the application/x-protobuf media type.
 */
package app.protobuf;

import com.google.protobuf.MessageLite;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ProtoRequestBodyConverter<T extends MessageLite> implements Converter<T, RequestBody> {

    /**
     * Parsed once and shared by every conversion.
     */
    private final static MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    @Override
    public RequestBody convert(final T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, value.toByteArray());
    }
}
