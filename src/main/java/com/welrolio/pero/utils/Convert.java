/*
 * Static, stateless helpers that reshape spoken text: spelled-out symbols become characters, month
 * names become two-digit numbers, numbers are spaced digit by digit, and two words are compared by
 * their Caverphone2 sound codes.
 */
package com.welrolio.pero.utils;

import org.apache.commons.codec.language.Caverphone2;
import org.apache.commons.lang3.StringUtils;

public class Convert {
	public static String convert(String str) {
		// These are plain substring replacements run in order, so longer spellings come first:
		// "semi colon" before "colon", "backslash" before "slash". A literal "-" is dropped before
		// "hyphen" and "minus" add one back, e.g. "a-b minus c" becomes "ab - c".
		return str.toLowerCase().trim().replace("at the rate", "@").replace("attherate", "@").replace("star", "*").replace("-", "").replace("asterick", "*")
				.replace("exclamation mark", "!").replace("exclamatory mark", "!").replace("exclamationmark", "!").replace("exclamatorymark", "!").replace("hash", "#")
				.replace("double quotes", "\"").replace("doublequotes", "\"").replace("ampersand", "&").replace("single quote", "''").replace("singlequote", "''")
				.replace("open bracket", "(").replace("open parenthesis", "(").replace("close parenthesis", ")").replace("close bracket", ")").replace("openbracket", "(")
				.replace("openparenthesis", "(").replace("closeparenthesis", ")").replace("closebracket", ")").replace("plus", "+").replace("hyphen", "-")
				.replace("minus", "-").replace("comma", ",").replace("dot", ".").replace("period", ".").replace("full stop", ".").replace("fullstop", ".")
				.replace("backslash", "/").replace("backward slash", "/").replace("backwardslash", "/").replace("forwardslash", "/").replace("forward slash", "/")
				.replace("divide", "/").replace("front slash", "/").replace("frontslash", "/").replace("underscore", "_").replace("under score", "_")
				.replace("slash", "/").replace("semi colon", ";").replace("semicolon", ";").replace("colon", ":").replace("less than ", "<")
				.replace("lessthan ", "<").replace("equals ", "=").replace("greater than  ", ">").replace("greaterthan  ", ">").replace("question mark  ", "?")
				.replace("questionmark  ", "?").replace("dollar", "$").replace("percentage", "%").trim();
	}

	public static String calendarConvert(String str) {
		// Expects lowercase input. "january" is replaced before "jan", so it yields "01" rather
		// than "01uary"; names match anywhere, e.g. "5 june" becomes "5 06".
		return str.replace("january", "01").replace("jan", "01").replace("february", "02").replace("feb", "02").replace("march", "03").replace("april", "04")
				.replace("may", "05").replace("june", "06").replace("july", "07").replace("august", "08").replace("augu", "08").replace("september", "09")
				.replace("october", "10").replace("november", "11").replace("december", "12").trim();
	}

	public static String splitString(String str) {
		StringBuffer buffer = new StringBuffer();
		// Only text starting with a digit, +, * or # is spaced, so "+12" becomes "+ 1 2 " with a
		// trailing space. Other text is returned unchanged, and empty text becomes a single space.
		if (str.length() > 0) {
			// Space out numbers and dial codes character by character
			if (Character.isDigit(str.charAt(0)) || str.startsWith("+") || str.startsWith("*") || str.startsWith("#")) {
				for (int i = 0; i < str.length(); i++) {
					buffer.append(str.charAt(i));
					buffer.append(" ");
				}
				str = buffer.toString();
			}
		}
		else {
			str = " ";
		}
		return str;
	}

	public static boolean matchCommands(String command, String name) {
		boolean match = false;
		Caverphone2 caverphone = new Caverphone2();
		String commandCode = caverphone.encode(command);
		String nameCode = caverphone.encode(name);
		// A distance of zero means identical codes, so the result is true only when both strings
		// give the same Caverphone2 code; this lets differently spelled words that sound alike
		// match.
		int similarity = StringUtils.getLevenshteinDistance(commandCode, nameCode);
		if (similarity == 0) {
			match = true;
		}
		return match;
	}
}
