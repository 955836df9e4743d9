/*
 * Empty final class: it declares no members and supplies no constants.
 */
package io.mellevex.iotool.library.base;

public final class AttrRes {
}
