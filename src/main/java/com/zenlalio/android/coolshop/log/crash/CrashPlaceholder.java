/*
 * Empty final class with no members; the only value CrashReporter stores in its field of this type
 * is null.
 */
package com.zenlalio.android.coolshop.log.crash;

@SuppressWarnings("UnusedDeclaration")
public final class CrashPlaceholder {
}
