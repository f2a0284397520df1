package app.core;

import com.ezylang.evalex.BaseException;
import com.ezylang.evalex.Expression;

/** An EvalEx expression under the app's name: parse() evaluates it. */
public final class ExpressionParser {
    public final Expression expression;

    public ExpressionParser(String text, ExpressionEvaluator evaluator) {
        this.expression = new Expression(text, evaluator.configuration);
    }

    public EvaluationValue parse() throws BaseException {
        return new EvaluationValue(expression.evaluate());
    }
}
