package org.apache.tika.metadata;

/**
 * Stand-in for Apache Tika's metadata.
 */
public class Metadata {
}
