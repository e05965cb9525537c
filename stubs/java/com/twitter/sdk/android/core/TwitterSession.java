/*
 * Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android.core), which no registry
 * serves: a signed-in Twitter user.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
}
