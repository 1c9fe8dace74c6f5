package com.fenmezo.ui;

public final class BuildConfig {
}
