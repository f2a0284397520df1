package app.core;

/** Marks a holder of feature flags. */
public interface FeatureFlags {
}
