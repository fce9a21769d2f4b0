package org.apache.tika.embedder;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Apache Tika's external-command embedder: a() copies a process stream.
 */
public class ExternalEmbedder {
    public static void a(InputStream in, OutputStream out) {
    }
}
