/*
 * Stand-in for the guide's web service (www.eventguide.example/Apps-android/...), which can't be
 * reached here: a small HTTP server on a loopback port that answers each endpoint the app calls
 * from one JSON data file, filtering and counting for real, and serves the pictures its answers
 * name as plain one-colour PNGs. The app's addresses stay as they are: the JVM's proxy settings
 * (useAsProxy) send its requests here. Dates in the data file are days from today;
 * an exhibition may give the format its dates are written in (dateFormat, e.g. dd-MMM-yyyy).
 */
package eventguide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves every request through one handler: /img/ paths get a generated PNG, and any other path is
 * dispatched by its last segment to a builder that turns the parsed data file into a JSON array.
 * An unknown endpoint gets 404 and a JSONException gets 500. start() must run first, since port(),
 * useAsProxy(), stop() and the image addresses all depend on the server it creates.
 */
public class GuideServer {

	/** Venues farther than this from the asked point are not near it. */
	static final double NEAR_KM = 10;

	private final JSONObject data;
	private HttpServer server;
	private String imageBase;

	public GuideServer(String json) throws JSONException {
		data = new JSONObject(json);
	}

	/** Starts on a free loopback port and returns that port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		imageBase = "http://127.0.0.1:" + port() + "/img/";
		return port();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points this JVM's HTTP requests at the server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.startsWith("/img/")) {
				body = png(path.substring(5));
				type = "image/png";
			} else {
				JSONArray answer = answer(path.substring(path.lastIndexOf('/') + 1), query);
				body = answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
				status = answer == null ? 404 : 200;
			}
		} catch (JSONException e) {
			body = e.toString().getBytes("UTF-8");
			status = 500;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	JSONArray answer(String endpoint, Map<String, String> query) throws JSONException {
		switch (endpoint) {
		case "ads_android.php":
			return ads();
		case "event_android.php":
			return exhibitions();
		case "promotion_android.php":
			return exhibitionPromotions(query.get("id"));
		case "show_promotion_android.php":
			return promotedExhibitions();
		case "th_promotion_android.php":
			return thaiPromotions(query.get("venue_id"));
		case "gallery_android.php":
			return topics();
		case "gallery_more_android.php":
			return pictures(query.get("id"));
		case "gps_th_android.php":
			return nearVenues(Double.parseDouble(query.get("x")), Double.parseDouble(query.get("y")));
		default:
			return null;
		}
	}

	private JSONArray ads() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject ad : list("ads")) {
			out.put(new JSONObject().put("ads_id", ad.getString("ads_id"))
					.put("ads_img", image(ad.getString("ads_img"))).put("ads_link", ad.getString("ads_link")));
		}
		return out;
	}

	/** Exhibitions that have not closed yet, earliest opening first. */
	private JSONArray exhibitions() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject ex : byOpening()) {
			if (ex.getInt("closes") < 0) {
				continue;
			}
			JSONObject row = withVenue(ex);
			String format = ex.optString("dateFormat", "dd-MM-yyyy");
			row.put("EXHIBITION_TIME", day(ex.getInt("opens"), format))
					.put("EXHIBITION_TIMECLOSE", day(ex.getInt("closes"), format))
					.put("EXHIBITION_PIC", image(ex.getString("EXHIBITION_PIC")))
					.put("ImagePath", image(ex.getString("EXHIBITION_PIC")))
					.put("EXHIBITION_DETAIL", ex.getString("EXHIBITION_DETAIL"));
			out.put(row);
		}
		return out;
	}

	private JSONArray exhibitionPromotions(String exhibitionId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONObject ex = find("exhibitions", "EXHIBITION_ID", exhibitionId);
		for (JSONObject pro : list("exhibition_promotions")) {
			if (ex == null || !pro.getString("EXHIBITION_ID").equals(exhibitionId)) {
				continue;
			}
			JSONObject row = withVenue(ex);
			row.put("EXPRO_ID", pro.getString("EXPRO_ID")).put("EXPRO_TITLE", pro.getString("EXPRO_TITLE"))
					.put("EXPRO_DETAIL", pro.getString("EXPRO_DETAIL")).put("EXPRO_PIC", image(pro.getString("EXPRO_PIC")))
					.put("EXHIBITION_TIME", day(ex.getInt("opens"), "dd MM yyyy"))
					.put("EXHIBITION_TIMECLOSE", day(ex.getInt("closes"), "dd MM yyyy"));
			out.put(row);
		}
		return out;
	}

	/** The exhibitions that have promotions, each with how many. */
	private JSONArray promotedExhibitions() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject ex : byOpening()) {
			int count = 0;
			for (JSONObject pro : list("exhibition_promotions")) {
				if (pro.getString("EXHIBITION_ID").equals(ex.getString("EXHIBITION_ID"))) {
					count++;
				}
			}
			if (count > 0) {
				JSONObject row = withVenue(ex);
				row.put("count", String.valueOf(count))
						.put("EXHIBITION_TIME", day(ex.getInt("opens"), "yyyy-MM-dd"))
						.put("EXHIBITION_TIMECLOSE", day(ex.getInt("closes"), "yyyy-MM-dd"))
						.put("EXHIBITION_PIC", image(ex.getString("EXHIBITION_PIC")));
				out.put(row);
			}
		}
		return out;
	}

	/** Thai promotions, of one venue when its id is given. */
	private JSONArray thaiPromotions(String venue) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject pro : list("thai_promotions")) {
			if (venue != null && !pro.getString("VENUE_ID").equals(venue)) {
				continue;
			}
			JSONObject place = find("venues", "DIRECTORY_ID", pro.getString("VENUE_ID"));
			out.put(new JSONObject().put("thpromotion_ID", pro.getString("thpromotion_ID"))
					.put("thpromotion_NAME", pro.getString("thpromotion_NAME"))
					.put("thpromotion_DETAIL", pro.getString("thpromotion_DETAIL"))
					.put("thpromotion_IMAGE", image(pro.getString("thpromotion_IMAGE")))
					.put("Full_IMAGE", image(pro.getString("thpromotion_IMAGE")))
					.put("promotion_start", day(pro.getInt("starts"), "yyyy-MM-dd"))
					.put("promotion_expire", day(pro.getInt("expires"), "yyyy-MM-dd"))
					.put("VENUE_ID", pro.getString("VENUE_ID"))
					.put("DIRECTORY_NAME", place == null ? "null" : place.getString("DIRECTORY_NAME")));
		}
		return out;
	}

	private JSONArray topics() throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject topic : list("topics")) {
			out.put(new JSONObject().put("TOPIC_ID", topic.getString("TOPIC_ID"))
					.put("TOPIC_NAME", topic.getString("TOPIC_NAME"))
					.put("TOPIC_PIC", image(topic.getString("TOPIC_PIC")))
					.put("ImagePath", image(topic.getString("TOPIC_PIC"))));
		}
		return out;
	}

	private JSONArray pictures(String topicId) throws JSONException {
		JSONArray out = new JSONArray();
		JSONObject topic = find("topics", "TOPIC_ID", topicId);
		JSONArray pics = topic == null ? new JSONArray() : topic.getJSONArray("pictures");
		for (int i = 0; i < pics.length(); i++) {
			out.put(new JSONObject().put("ID", topicId + "-" + (i + 1)).put("PIC", image(pics.getString(i))));
		}
		return out;
	}

	/** Venues within NEAR_KM of the point that have Thai promotions, nearest first, with their number. */
	private JSONArray nearVenues(final double lat, final double lng) throws JSONException {
		List<JSONObject> near = new ArrayList<JSONObject>();
		final Map<JSONObject, Double> distance = new HashMap<JSONObject, Double>();
		for (JSONObject venue : list("venues")) {
			String[] gps = venue.getString("DIRECTORY_gps").split(",");
			double km = km(lat, lng, Double.parseDouble(gps[0].trim()), Double.parseDouble(gps[1].trim()));
			if (km <= NEAR_KM) {
				near.add(venue);
				distance.put(venue, km);
			}
		}
		Collections.sort(near, Comparator.comparing(distance::get));
		JSONArray out = new JSONArray();
		for (JSONObject venue : near) {
			int number = 0;
			for (JSONObject pro : list("thai_promotions")) {
				if (pro.getString("VENUE_ID").equals(venue.getString("DIRECTORY_ID"))) {
					number++;
				}
			}
			if (number > 0) {
				out.put(new JSONObject().put("DIRECTORY_ID", venue.getString("DIRECTORY_ID"))
						.put("DIRECTORY_NAME", venue.getString("DIRECTORY_NAME")).put("number", String.valueOf(number)));
			}
		}
		return out;
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The exhibition's own fields with its venue's ("null" where it has none). */
	private JSONObject withVenue(JSONObject ex) throws JSONException {
		JSONObject row = new JSONObject();
		JSONObject venue = find("venues", "DIRECTORY_ID", ex.optString("DIRECTORY_ID"));
		row.put("EXHIBITION_ID", ex.getString("EXHIBITION_ID")).put("EXHIBITION_NAME", ex.getString("EXHIBITION_NAME"))
				.put("EXHIBITION_DURATION", ex.getString("EXHIBITION_DURATION"));
		for (String key : new String[] { "DIRECTORY_ID", "DIRECTORY_NAME", "DIRECTORY_gps", "DIRECTORY_ADDRESS",
				"DIRECTORY_PHONE", "DIRECTORY_EMAIL" }) {
			row.put(key, venue == null ? "null" : venue.getString(key));
		}
		row.put("DIRECTORY_PIC", venue == null ? "null" : image(venue.getString("DIRECTORY_PIC")));
		return row;
	}

	private List<JSONObject> byOpening() throws JSONException {
		List<JSONObject> all = list("exhibitions");
		Collections.sort(all, Comparator.comparingInt(ex -> ex.optInt("opens")));
		return all;
	}

	private List<JSONObject> list(String name) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray array = data.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	private JSONObject find(String name, String key, String value) throws JSONException {
		for (JSONObject item : list(name)) {
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private String image(String name) {
		return imageBase + name;
	}

	private static String day(int fromToday, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return new SimpleDateFormat(format, Locale.US).format(c.getTime());
	}

	/** A plain square whose colour comes from the picture's name. */
	private static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> out = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return out;
	}
}
