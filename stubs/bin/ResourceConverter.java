// Stand-in for the translation tool's external converters: between a code page and Unicode escapes (backslash u and four hex digits).
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ResourceConverter {

	// ResourceConverter tonative|tocodepage SOURCE DESTINATION CODEPAGE
	public static void main(String[] args) throws Exception {
		Charset codePage = Charset.forName(args[3]);
		Path source = Path.of(args[1]);
		Path destination = Path.of(args[2]);
		if (args[0].equals("tonative")) {
			Files.writeString(destination, unescape(Files.readString(source, StandardCharsets.ISO_8859_1)), codePage);
		} else {
			Files.writeString(destination, escape(Files.readString(source, codePage)), StandardCharsets.ISO_8859_1);
		}
	}

	private static String unescape(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
				out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
				i += 5;
			} else if (c == '\\' && i + 1 < text.length()) {
				out.append(c).append(text.charAt(++i));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c > 0x7e)
				out.append(String.format("\\u%04x", (int) c));
			else
				out.append(c);
		}
		return out.toString();
	}
}
