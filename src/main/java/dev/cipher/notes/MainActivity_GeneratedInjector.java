/*
 * Declares one method that injects a MainActivity; ActivityC implements it, so injection runs
 * there.
 */
package dev.cipher.notes;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
