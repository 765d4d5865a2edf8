/*
 * Declares an empty, final class with no members.
 */
package com.normevia.album;

public final class EmptyResourceStub {
}
