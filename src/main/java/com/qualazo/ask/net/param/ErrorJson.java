/*
 * Builds JSON object text with status written under both "status" and "errno": ("500","x") gives
 * {"status":"500","errno":"500","error":"x"}. Values are inserted unescaped.
 */
package com.qualazo.ask.net.param;

public class ErrorJson {
	public static String buildErrorJson(String status, String error) {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"status\":\"" + status + "\"");
		sb.append(",");
		sb.append("\"errno\":\"" + status + "\"");
		sb.append(",");
		sb.append("\"error\":\"" + error + "\"");
		sb.append("}");

		return sb.toString();
	}
}
