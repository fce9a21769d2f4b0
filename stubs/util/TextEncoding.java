package util;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Short name of Kotlin's Charsets.UTF_8.
 */
public final class TextEncoding {
    public static final Charset CHARSET = Charsets.UTF_8;
}
