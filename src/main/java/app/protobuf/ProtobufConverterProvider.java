/*
 * Plugs protobuf-lite messages into Retrofit. When a body type is a MessageLite class, responses
 * are read through the parser its static parser() method returns, and requests get a converter
 * that writes the message. For any other type both methods return null, which makes Retrofit ask
 * the next factory in its list. Only a plain Class counts, so a parameterized type is always
 * passed on.
 */
package app.protobuf;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters for protobuf-lite messages: bodies of a message type are read with that
 * type's parser and written in wire form. Other types are left to the next factory.
 */
public final class ProtobufConverterProvider extends Converter.Factory {

    /**
     * Instances have no fields, so one instance can be shared by any number of Retrofit builders.
     */
    public static ProtobufConverterProvider create() {
        return new ProtobufConverterProvider();
    }

    private ProtobufConverterProvider() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class<?>) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        try {
            // getDeclaredMethod finds parser() only when the message class itself declares it, not
            // a superclass, and invoke(null) calls it as a static method. A class that lacks the
            // method, or whose call fails, throws IllegalArgumentException here instead of falling
            // through to another factory.
            Method parser = ((Class<?>) type).getDeclaredMethod("parser");
            return new ProtoResponseBodyConverter<>((Parser<MessageLite>) parser.invoke(null), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No parser() on " + type, e);
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class<?>) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new ProtoRequestBodyConverter<>();
    }
}
