package dev.cipher.notes;

/**
 * Build constants, written by hand as the Maven build has no Android Gradle plugin to generate them.
 */
public final class BuildConfig {
  private BuildConfig() {}

  public static final String VERSION_NAME = "2.2.1";
}
