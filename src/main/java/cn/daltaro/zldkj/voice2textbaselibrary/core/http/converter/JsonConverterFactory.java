/*
 * Converts Retrofit bodies with Gson. Request values become UTF-8 JSON bodies. Each response body
 * is read as text and parsed to a tree. When the declared type is BaiduBaseResponse, the tree may
 * be reshaped, and then it is bound with the Gson adapter for the declared type. Runtime failures
 * in parsing or binding come out as IOException, and the body is closed on every path.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.http.converter;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.baidu.BaiduBaseResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's Retrofit converter (Gson based). Answers are JSON; an answer of an outside engine read
 * as {@link BaiduBaseResponse} that comes flat (Baidu's own shape, no {@code data} member) is
 * wrapped so that the whole object becomes {@code data} and its {@code error_code}/{@code error_msg}
 * (or OAuth {@code error}/{@code error_description}) stay on top.
 */
public final class JsonConverterFactory extends Converter.Factory {
    /**
     * Media type set on every request body this factory builds.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        // serializeNulls writes null fields of request values as JSON null instead of leaving them
        // out.
        return new JsonConverterFactory(new GsonBuilder().serializeNulls().create());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once when Retrofit asks for the converter, then reused for every answer of
        // that method.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // rawType drops type arguments, so a declared BaiduBaseResponse<Foo> still matches here.
        final boolean baidu = rawType(type) == BaiduBaseResponse.class;
        return (Converter<ResponseBody, Object>) body -> {
            try {
                String text = body.string();
                // An empty body is parsed as an empty object.
                JsonElement element = JsonParser.parseString(text.isEmpty() ? "{}" : text);
                // Only an object without a data member is reshaped. An object that already has
                // data, and any array or primitive, is passed on as parsed.
                if (baidu && element.isJsonObject() && !element.getAsJsonObject().has("data")) {
                    JsonObject flat = element.getAsJsonObject();
                    JsonObject wrapped = new JsonObject();
                    // OCR errors come as error_code/error_msg, OAuth errors as error/error_description
                    boolean oauthError = flat.has("error") && !flat.has("error_code");
                    // With {"error":"x","error_description":"y"}, oauthError is true, so
                    // error_code becomes -1 and error_msg becomes "y". A flat object with no error
                    // fields gets error_code 0 and error_msg "".
                    wrapped.add("error_code", flat.has("error_code") ? flat.get("error_code") : new JsonPrimitive(oauthError ? -1 : 0));
                    wrapped.add("error_msg", flat.has("error_msg") ? flat.get("error_msg")
                            : oauthError && flat.has("error_description") ? flat.get("error_description") : new JsonPrimitive(""));
                    // The whole original object, including its own error fields, becomes data.
                    wrapped.add("data", flat);
                    element = wrapped;
                }
                return adapter.fromJsonTree(element);
            } catch (RuntimeException e) {
                // Gson reports bad JSON or a type mismatch with runtime exceptions, and these are
                // rethrown as IOException. An IOException from reading the body is not caught here
                // and passes through as is.
                throw new IOException("bad JSON answer: " + e.getMessage(), e);
            } finally {
                // Closed in finally, so the body is released whether binding succeeds or fails.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create(JSON, gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Classes are returned as they are and parameterized types give their raw class. Any other
     * Type gives Object, which never matches BaiduBaseResponse.
     */
    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawType(((ParameterizedType) type).getRawType());
        }
        return Object.class;
    }
}
