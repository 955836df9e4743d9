/*
 * Declares no members, and being final it cannot be subclassed.
 */
package io.mellevex.iotool.library.actions;

public final class ActionUtils {
}
