package app.core;

import java.math.BigDecimal;

/** The app's name for an EvalEx result value. */
public final class EvaluationValue {
    public final com.ezylang.evalex.data.EvaluationValue value;

    public EvaluationValue(com.ezylang.evalex.data.EvaluationValue value) {
        this.value = value;
    }

    public boolean isNumberValue() {
        return value.isNumberValue();
    }

    public BigDecimal getNumberValue() {
        return value.getNumberValue();
    }

    public boolean isStringValue() {
        return value.isStringValue();
    }

    public String getStringValue() {
        return value.getStringValue();
    }

    public boolean isBooleanValue() {
        return value.isBooleanValue();
    }

    public Boolean getBooleanValue() {
        return value.getBooleanValue();
    }
}
