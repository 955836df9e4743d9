/*
 * Declares an empty package-private class with no members or behavior.
 */
package io.mellevex.iotoolapp.activity;

class EmptyActivityStub {
}
