/*
 * Tests the two route param parsers directly, with no app or login. Each case calls convert with a
 * target type, a param key and a raw value, then checks the converted result or the exception
 * thrown. The plain parser covers numbers, booleans, absent values and comma-separated arrays. The
 * JSON-aware subclass is checked for JSON text, for values it turns into JSON strings, and for
 * malformed JSON that must fall back to the plain rules.
 */
package com.melrenia.wellevio.routes;

import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.application.RouterParamJsonAdditionalSupport;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The route param parsers: Router.DefaultParamParser turns URL text into each route's declared
 * types; RouterParamJsonAdditionalSupport (the one the app installs) adds JSON text.
 */
public class ParamParserTest {

    /**
     * The same conversions are run against both parsers, so plain and JSON behaviour can be told
     * apart.
     */
    private final Router.DefaultParamParser plain = new Router.DefaultParamParser();
    private final Router.DefaultParamParser json = new RouterParamJsonAdditionalSupport();

    @Test
    public void numbersFromText() {
        assertEquals(12, plain.convert(int.class, "k", "12"));
        // Whitespace around the digits is expected to be ignored.
        assertEquals(12, plain.convert(Integer.class, "k", " 12 "));
        // 5000000000 is beyond the int range, so it only fits when Long is the target.
        assertEquals(5000000000L, plain.convert(Long.class, "k", "5000000000"));
        assertEquals(29.8, plain.convert(double.class, "k", "29.8"));
        // A double source of 3.7 given to an Integer target is expected to be cut to 3.
        assertEquals(3, plain.convert(Integer.class, "k", 3.7d));
    }

    @Test
    public void booleansFromTextAndNumbers() {
        assertEquals(true, plain.convert(Boolean.class, "k", "true"));
        // Besides "true" and "false" in any case, "1" and the number 0 are accepted as booleans.
        assertEquals(true, plain.convert(boolean.class, "k", "1"));
        assertEquals(false, plain.convert(Boolean.class, "k", "FALSE"));
        assertEquals(false, plain.convert(boolean.class, "k", 0));
    }

    /** An absent value is null, or 0/false for a primitive. */
    @Test
    public void absentValues() {
        assertEquals(null, plain.convert(Integer.class, "k", null));
        assertEquals(0, plain.convert(int.class, "k", null));
        assertEquals(false, plain.convert(boolean.class, "k", null));
        assertEquals(null, plain.convert(String.class, "k", null));
    }

    @Test
    public void textThatIsNoNumberIsRefused() {
        try {
            plain.convert(Integer.class, "code", "abc");
            fail();
        } catch (IllegalArgumentException expected) {
            // NumberFormatException is one
        }
        try {
            plain.convert(Boolean.class, "flag", "maybe");
            fail();
        } catch (IllegalArgumentException expected) {
            // The exception message must name the param key, "flag", so a bad route param can be
            // traced.
            assertTrue(expected.getMessage().contains("flag"));
        }
    }

    @Test
    public void arraysFromCommaSeparatedText() {
        assertArrayEquals(new String[]{"a.png", "b.png"}, (String[]) plain.convert(String[].class, "urls", "a.png,b.png"));
        // A List source is converted element by element, the same way split text is.
        assertArrayEquals(new int[]{1, 2}, (int[]) plain.convert(int[].class, "ids", Arrays.asList("1", "2")));
    }

    @Test
    public void jsonTextToMapListAndArray() {
        Map<?, ?> map = (Map<?, ?>) json.convert(Map.class, "model", "{\"psid\":\"301\",\"mode\":\"1\"}");
        assertEquals("301", map.get("psid"));
        assertEquals("1", map.get("mode"));
        Type listOfString = new TypeToken<List<String>>() {
        }.getType();
        assertEquals(Arrays.asList("a", "b"), json.convert(listOfString, "l", "[\"a\",\"b\"]"));
        // A JSON array keeps "y,z" as one element, where the plain comma split above would break
        // it in two.
        assertArrayEquals(new String[]{"x", "y,z"}, (String[]) json.convert(String[].class, "urls", "[\"x\",\"y,z\"]"));
    }

    /** JSON text stays text for a String param, and a Map or List given for one becomes JSON. */
    @Test
    public void jsonAndStringParams() {
        // A String target gets the JSON text back as it was, without parsing.
        assertEquals("{\"a\":1}", json.convert(String.class, "content", "{\"a\":1}"));
        assertEquals("{\"a\":\"b\"}", json.convert(String.class, "vals", Collections.singletonMap("a", "b")));
        assertEquals("[\"a\"]", json.convert(String.class, "l", Collections.singletonList("a")));
    }

    /** Text that only looks like JSON falls back to the plain conversions. */
    @Test
    public void brokenJsonFallsBack() {
        // "[{a},{b}]" is not valid JSON, so it is split on the comma into "[{a}" and "{b}]".
        assertArrayEquals(new String[]{"[{a}", "{b}]"}, (String[]) json.convert(String[].class, "urls", "[{a},{b}]"));
        assertEquals(7, json.convert(int.class, "n", "7"));
    }
}
