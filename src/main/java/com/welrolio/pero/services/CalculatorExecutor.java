/*
 * Evaluates the request with a small recursive-descent parser. It works over the whitespace-free
 * string expr, and pos is the shared cursor that expression, term and number each advance in turn.
 * The result or the invalid notice becomes the controller's message string, always with action
 * CONTINUE.
 */
package com.welrolio.pero.services;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Computes the expression CalculatorMsgRecognizer hands on ("12  +  30", "6  *  7"): numbers with
 * + - * /, multiplication and division before addition and subtraction, left to right, a leading
 * minus for a negative number.
 */
public class CalculatorExecutor extends CommandExecutor implements Constants {

	private static final String INVALID_CALC = "Invalid Command!! please say valid command";

	/**
	 * expr and pos hold per-call state, and onCommandCall resets both before parsing.
	 */
	private String expr;
	private int pos;

	@Override
	public void onCommandCall(String request) {
		expr = request.replaceAll("\\s+", "");
		pos = 0;
		try {
			double result = expression();
			// If pos stops short of the end, the grammar left text unconsumed, as in "2+3)"
			// stopping at ")". Division by zero yields Infinity or NaN. All three cases are
			// reported as invalid through the same catch.
			if (pos != expr.length() || Double.isInfinite(result) || Double.isNaN(result)) {
				throw new NumberFormatException(expr);
			}
			// The format keeps up to six decimals, drops trailing zeros and always uses a dot:
			// 10/4 gives "2.5" and 6*7 gives "42".
			DecimalFormat format = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));
			CommandController.getController().getMsg().setMsgString(request.trim().replaceAll("\\s+", " ") + " = " + format.format(result));
		}
		catch (NumberFormatException e) {
			CommandController.getController().getMsg().setMsgString(INVALID_CALC);
		}
		CommandController.getController().getMsg().setAction(CONTINUE);
	}

	private double expression() {
		double value = term();
		while (pos < expr.length() && (expr.charAt(pos) == '+' || expr.charAt(pos) == '-')) {
			char op = expr.charAt(pos++);
			if (op == '+') {
				value = value + term();
			}
			else {
				value = value - term();
			}
		}
		return value;
	}

	private double term() {
		double value = number();
		while (pos < expr.length() && (expr.charAt(pos) == '*' || expr.charAt(pos) == '/')) {
			char op = expr.charAt(pos++);
			if (op == '*') {
				value = value * number();
			}
			else {
				value = value / number();
			}
		}
		return value;
	}

	private double number() {
		if (pos < expr.length() && expr.charAt(pos) == '-') {
			pos++;
			// The recursion accepts repeated minus signs, so "--5" reads as 5.
			return -number();
		}
		int start = pos;
		while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
			pos++;
		}
		// Double.parseDouble throws NumberFormatException for an empty or malformed number.
		return Double.parseDouble(expr.substring(start, pos));
	}
}
