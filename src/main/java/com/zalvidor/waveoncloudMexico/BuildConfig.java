package com.zalvidor.waveoncloudMexico;

public final class BuildConfig {

}
