package app.core;

import com.ezylang.evalex.functions.FunctionParameter;

/** The sine function of EvalEx under the app's name (its parameter is declared again: annotations are not inherited). */
@FunctionParameter(name = "value")
public final class SinFunction extends com.ezylang.evalex.functions.trigonometric.SinFunction {
}
