/*
 * Plugs one Gson instance into Retrofit in both directions: every request body is written as JSON
 * with that Gson, and every response type is handed to MyResponseBodyConverter with the same Gson.
 */
package com.velbera.lib_base.network.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson both ways: request bodies (@Body maps) as JSON, responses through MyResponseBodyConverter.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private final Gson gson;

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    /**
     * Returns a converter for any type and never null, so Retrofit does not ask converter
     * factories added after this one.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MyResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializing with the declared type keeps generic parameters, and the body goes out as
        // UTF-8 JSON.
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }
}
