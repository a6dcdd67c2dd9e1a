/*
 * Turns a request parameter map into a JSON body whose only field, data, holds the encrypted JSON
 * text of the whole map. The map is serialized with fastjson and encrypted by the shared security
 * manager. The result is wrapped in a single-entry map and written through the Gson adapter into a
 * UTF-8 buffer, which becomes the request body.
 */
package app.converter;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.selverex.base.security.SecurityManager;

import app.util.LogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Map<String, String> map = (Map<String, String>) value;
        LogUtils.debug("HttpRequest--------->", JSON.toJSONString(map));

        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);

        JsonWriter jsonWriter = gson.newJsonWriter(writer);

        // The map is serialized a second time here, and the encrypted text fully replaces the
        // plain parameters in the body.
        String encryptedData = SecurityManager.getInstance().encrypt(JSON.toJSONString(map));
        adapter.write(jsonWriter, (T) Collections.singletonMap("data", encryptedData));
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter into the buffer;
        // without it, readByteString could return an incomplete body.
        jsonWriter.close();

        return RequestBody.create(MEDIA_TYPE_JSON, buffer.readByteString());
    }
}
