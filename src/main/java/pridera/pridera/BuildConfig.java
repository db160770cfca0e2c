package pridera.pridera;

public final class BuildConfig {
}
