/*
 * Declares an empty package-private class with no members.
 */
package io.mellevex.iotoolapp.activity;

class Placeholder {
}
