/*
 * Declares an empty final class with no fields or methods.
 */
package com.tencent.turingfd.sdk.ams.ad;

public final class Banana {
}
