package com.bokecc.dwlivedemo_new;

public final class BuildConfig {
}
