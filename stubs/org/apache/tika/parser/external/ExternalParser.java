package org.apache.tika.parser.external;

import java.io.InputStream;

import org.apache.tika.metadata.Metadata;

/**
 * Stand-in for Apache Tika's external-command parser: b() drains a process stream, c() reads its
 * output into metadata.
 */
public class ExternalParser {
    public static void b(Process process, InputStream stream) {
    }

    public static void c(ExternalParser parser, InputStream stream, Metadata metadata) {
    }
}
