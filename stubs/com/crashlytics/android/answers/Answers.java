package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers usage-reporting kit: reports nothing.
 */
public class Answers extends Kit {
}
