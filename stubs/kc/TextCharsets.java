package kc;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Short name of Kotlin's Charsets.
 */
public final class TextCharsets {
    public static final Charset UTF_8 = Charsets.UTF_8;
}
