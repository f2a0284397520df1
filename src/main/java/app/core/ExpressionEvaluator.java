package app.core;

import com.ezylang.evalex.config.ExpressionConfiguration;
import com.ezylang.evalex.config.FunctionDictionaryIfc;

/** The app's name for an EvalEx expression configuration. */
public final class ExpressionEvaluator {
    public final ExpressionConfiguration configuration;

    private ExpressionEvaluator(ExpressionConfiguration configuration) {
        this.configuration = configuration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public FunctionDictionaryIfc getFunctionDictionary() {
        return configuration.getFunctionDictionary();
    }

    public static final class Builder {
        private final ExpressionConfiguration.ExpressionConfigurationBuilder builder = ExpressionConfiguration.builder();

        public Builder allowOverwriteConstants(boolean allow) {
            builder.allowOverwriteConstants(allow);
            return this;
        }

        public Builder structuredVariables(boolean allow) {
            builder.structuresAllowed(allow);
            return this;
        }

        public ExpressionEvaluator build() {
            return new ExpressionEvaluator(builder.build());
        }
    }
}
