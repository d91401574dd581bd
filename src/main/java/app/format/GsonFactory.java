/*
 * Supplies one shared Gson whose adapters for boolean, int and long (primitive and boxed) accept
 * loose JSON. Null becomes false or 0, numbers and strings are coerced, and unparsable numeric
 * strings give 0 instead of an exception. create and getGson return the same instance, which is
 * built under a class lock on first use.
 */
package app.format;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class GsonFactory {

    private static Gson gson;

    public static Gson create() {
        return getGson();
    }

    /**
     * The value is checked outside the lock and again inside it, so two threads racing on the
     * first call do not both build an instance.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    gson = buildGson();
                }
            }

        }
        return gson;
    }

    /**
     * The adapter fields are static finals set during class initialization, which completes before
     * any call to this method, so they are non-null here.
     */
    private static Gson buildGson() {
        return new GsonBuilder()
                .registerTypeAdapter(boolean.class, booleanAdapter).registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(int.class, integerAdapter).registerTypeAdapter(Integer.class, integerAdapter)
                .registerTypeAdapter(long.class, longAdapter).registerTypeAdapter(Long.class, longAdapter)
                .create();
    }

    private static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value)
                throws IOException {
            // A null Boolean is written as JSON null, unlike the int and long writers, which write
            // 0.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    // A JSON null reads as false rather than null, even for a Boolean field.
                    return Boolean.FALSE;
                case NUMBER:
                    // Any nonzero integer is true, for example 2 → true and 0 → false.
                    return in.nextInt() != 0;
                case STRING:
                    String text = in.nextString();
                    // "1" and "0" map directly to true and false. Other text goes to parseBoolean,
                    // which is true only for "true" in any letter case, so "yes" → false.
                    if (TextUtils.equals("1", text)) {
                        return Boolean.TRUE;
                    }
                    if (TextUtils.equals("0", text)) {
                        return Boolean.FALSE;
                    }
                    return Boolean.parseBoolean(text);
                default:
                    // Objects and arrays throw. STRING and NULL are accepted as well, even though
                    // the message does not list them.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    private static final TypeAdapter<Integer> integerAdapter = new TypeAdapter<Integer>() {

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                // A null Integer is written as 0 rather than JSON null, so after a write and read
                // a null field comes back as 0.
                out.value(0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NULL:
                    in.nextNull();
                    return 0;
                case NUMBER:
                    return in.nextInt();
                case STRING:
                    String text = in.nextString();
                    try {
                        // "42" → 42. "4.2" or "abc" make parseInt throw, and the result falls
                        // through to 0.
                        return Integer.parseInt(text);
                    } catch (NumberFormatException ignored) {
                    }
                    return 0;
                default:
                    throw new IllegalStateException("Expected Integer but was " + peek);
            }
        }
    };

    private static final TypeAdapter<Long> longAdapter = new TypeAdapter<Long>() {

        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            if (value == null) {
                // As with Integer, a null Long is written as 0.
                out.value(0);
            } else {
                out.value(value);
            }
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NULL:
                    in.nextNull();
                    return 0L;
                case NUMBER:
                    return in.nextLong();
                case STRING:
                    String text = in.nextString();
                    try {
                        // "9000000000" parses because it fits a long. Text such as "x" falls
                        // through to 0L.
                        return Long.parseLong(text);
                    } catch (NumberFormatException ignored) {
                    }
                    return 0L;
                default:
                    throw new IllegalStateException("Expected Long but was " + peek);
            }
        }
    };

}
