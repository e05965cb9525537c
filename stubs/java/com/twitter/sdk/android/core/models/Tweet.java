/*
 * Stand-in for Twitter Kit's Tweet model (com.twitter.sdk.android.core.models), which no registry
 * serves.
 */
package com.twitter.sdk.android.core.models;

public class Tweet {
}
