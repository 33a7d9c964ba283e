/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package dev.cipher.notes;

public final class CipherApp_ComponentTreeDeps {
}
