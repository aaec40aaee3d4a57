/*
 * Stand-in for the shop's servers (part of stubs/server): small helpers it needs - a PNG
 * writer, an Interleaved-2-of-5 barcode for card numbers, lenient query parsing, JSON
 * building, paging and dates. Written for this project; no server code of the shop is known.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Util {
	private Util() {
	}

	/** A JSON object from key/value pairs; values may be JsonElement, String, Number, Boolean or null. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add((String) kv[i], j(kv[i + 1]));
		}
		return o;
	}

	static JsonElement j(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		return new JsonPrimitive(v.toString());
	}

	static JsonArray arr(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) a.add(e);
		return a;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		try {
			return (int) Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(s(o, k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static List<JsonObject> list(JsonElement a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) l.add(e.getAsJsonObject());
		return l;
	}

	/** Items of one page; page counts from 1 (a page below 1 is the first). */
	static <T> List<T> page(List<T> all, int page, int size) {
		if (size <= 0) size = 10;
		int from = (Math.max(page, 1) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int pages(int count, int size) {
		return size <= 0 ? 1 : Math.max(1, (count + size - 1) / size);
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/**
	 * Query text as the app writes it: values are sometimes URL-encoded and sometimes raw (raw
	 * non-ASCII arrives as UTF-8 bytes read as Latin-1). A value is decoded only where it holds a
	 * valid %XX escape, so a raw '+' or '%' stays as written.
	 */
	static Map<String, String> parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) return into;
		q = fixLatin1(q);
		for (String part : q.split("&")) {
			if (part.isEmpty()) continue;
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
		return into;
	}

	static String decode(String v) {
		if (!v.matches(".*%[0-9A-Fa-f]{2}.*")) return v;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			if (c == '%' && i + 2 < v.length() && isHex(v.charAt(i + 1)) && isHex(v.charAt(i + 2))) {
				b.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				b.write(' ');
			} else {
				byte[] u = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				b.write(u, 0, u.length);
			}
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	/** Text whose chars are all below 256 and that forms valid UTF-8 is read again as UTF-8. */
	static String fixLatin1(String s) {
		boolean high = false;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) > 255) return s;
			if (s.charAt(i) > 127) high = true;
		}
		if (!high) return s;
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		String u = new String(b, StandardCharsets.UTF_8);
		return u.contains("\uFFFD") ? s : u;
	}

	static Map<String, String> newParams() {
		return new LinkedHashMap<>();
	}

	// ---- PNG ----

	/** An RGB PNG of the given pixels (0xRRGGBB, row by row). */
	static byte[] png(int w, int h, int[] rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					int p = rgb[y * w + x];
					raw.write(p >> 16 & 255);
					raw.write(p >> 8 & 255);
					raw.write(p & 255);
				}
			}
			Deflater def = new Deflater();
			def.setInput(raw.toByteArray());
			def.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!def.finished()) z.write(buf, 0, def.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** A solid picture with a lighter band, coloured by its name so that pictures differ. */
	static byte[] picture(String name, int w, int h) {
		int[] palette = {0xC0392B, 0x2980B9, 0x27AE60, 0x8E44AD, 0xD35400, 0x16A085, 0x2C3E50, 0xF39C12};
		int c = palette[Math.abs(name.hashCode() % palette.length)];
		int light = (((c >> 16 & 255) + 255) / 2) << 16 | (((c >> 8 & 255) + 255) / 2) << 8 | ((c & 255) + 255) / 2;
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) px[y * w + x] = y > h / 3 && y < h / 3 * 2 ? light : c;
		return png(w, h, px);
	}

	// ---- Interleaved 2 of 5 barcode ----

	private static final String[] ITF = {"nnwwn", "wnnnw", "nwnnw", "wwnnn", "nnwnw", "wnwnn", "nwwnn", "nnnww", "wnnwn", "nwnwn"};

	/** The card number (digits; others are dropped) as an ITF barcode PNG. */
	static byte[] barcode(String number) {
		String digits = number.replaceAll("[^0-9]", "");
		if (digits.length() % 2 == 1) digits = "0" + digits;
		List<Integer> widths = new ArrayList<>(); // alternating bar, space, bar, ...
		for (int k = 0; k < 4; k++) widths.add(1);
		for (int p = 0; p < digits.length(); p += 2) {
			String bars = ITF[digits.charAt(p) - '0'], spaces = ITF[digits.charAt(p + 1) - '0'];
			for (int k = 0; k < 5; k++) {
				widths.add(bars.charAt(k) == 'w' ? 3 : 1);
				widths.add(spaces.charAt(k) == 'w' ? 3 : 1);
			}
		}
		widths.add(3);
		widths.add(1);
		widths.add(1);
		int module = 2, quiet = 10, modules = 0;
		for (int wdt : widths) modules += wdt;
		int w = (modules + 2 * quiet) * module, h = 60;
		int[] px = new int[w * h];
		java.util.Arrays.fill(px, 0xFFFFFF);
		int x = quiet * module;
		for (int k = 0; k < widths.size(); k++) {
			int span = widths.get(k) * module;
			if (k % 2 == 0)
				for (int y = 5; y < h - 5; y++)
					for (int dx = 0; dx < span; dx++) px[y * w + x + dx] = 0;
			x += span;
		}
		return png(w, h, px);
	}
}
