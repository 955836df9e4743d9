package io.mellevex.iotool.library;

/**
 * Declares no fields or methods, and being final it can't be subclassed.
 */
public final class ReservedResources {
}
