package pelrivo.flutter

/**
 * Hears what the scanner reports: a failure message, or a streamer it found.
 */
fun interface StatusReporter {
  fun report(value: Any?)

  fun invoke(value: Any?) = report(value)
}
