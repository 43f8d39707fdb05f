package com.beltetia.thaiexhibition.utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Download and date helpers shared by the tasks and adapters.
 */
public class Utils {

	/**
	 * Returns the body of an HTTP GET; on any failure it returns an empty text, which the callers'
	 * JSON parsing rejects.
	 */
	public String getJSONUrl(String url) {
		StringBuilder body = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Line breaks become "\n", and a body without a final newline gains one.
				body.append(line).append('\n');
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return body.toString();
	}

	/**
	 * Turns a two-digit month ("03") into its short English name ("Mar"); null when it is none.
	 */
	public static String dateIntToString(String month) {
		String[] names = new DateFormatSymbols(Locale.US).getShortMonths();
		for (int i = 0; i < 12; i++) {
			// Only exact two-digit forms match after trimming: "3" or "13" yield null.
			if (month.trim().equals(String.format(Locale.US, "%02d", i + 1))) {
				return names[i];
			}
		}
		return null;
	}
}
