package random;

import kotlin.random.Random;

/**
 * Short name of Kotlin's default random source (kotlin.random.Random.Default).
 */
public final class RandomSource {
    public static final Random DEFAULT = Random.Default;
}
