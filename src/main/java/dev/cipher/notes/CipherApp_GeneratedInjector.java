/*
 * Declares a single method that injects dependencies into a CipherApp; SingletonC implements it.
 */
package dev.cipher.notes;

public interface CipherApp_GeneratedInjector {
  void injectCipherApp(CipherApp cipherApp);
}
