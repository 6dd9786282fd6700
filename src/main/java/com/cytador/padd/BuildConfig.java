package com.cytador.padd;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
