/*
 * Builds two resource files that keep resource ids stable across builds. First, readR turns R.java
 * into a table of type, then field name, then decimal id. Next, main walks the res/ tree. It
 * collects named entries from values folders, one resource per file in the other folders, and
 * every @+id/ name found in any XML. Ids that exist only through @+id/ and are known to R.java are
 * declared in ids_pinned.xml. Every collected name that R.java maps becomes a public entry with
 * its hex id. Sorted maps and sets keep both outputs in name order.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: pins every resource that res/ defines to the id the committed R.java gives it.
 * Writes values/public.xml and values/ids_pinned.xml (the ids that layouts create with @+id/)
 * into the given copy of res/, which aapt then compiles.
 * Usage: java PublicIds.java path/to/R.java path/to/res
 */
public class PublicIds {

    public static void main(String[] args) throws IOException {
        Map<String, Map<String, String>> r = readR(Paths.get(args[0]));
        Path res = Paths.get(args[1]);
        Map<String, TreeSet<String>> defined = new TreeMap<>();
        TreeSet<String> newIds = new TreeSet<>();
        // Group 1 is the tag, group 2 the attributes written before name (the lazy match), and
        // group 3 the name; for item tags the type is searched only in group 2.
        Pattern valueTag = Pattern.compile("<(string|color|dimen|style|attr|drawable|item)\\b([^>]*?)\\bname=\"([^\"]+)\"");
        Pattern itemType = Pattern.compile("type=\"([a-z]+)\"");
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> files = Files.walk(res)) {
            // The Iterable cast lets the loop body throw the checked IOException from readString,
            // which a forEach lambda could not.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The qualifier is cut at the first '-': "drawable-hdpi" gives "drawable" and
                // "values-zh" gives "values", so qualified copies count under one type.
                String dir = f.getParent().getFileName().toString().split("-")[0];
                String file = f.getFileName().toString();
                // Non-XML files get empty text, so both regex scans find nothing, but they still
                // register as a resource below.
                String text = file.endsWith(".xml") ? Files.readString(f, StandardCharsets.UTF_8) : "";
                if (dir.equals("values")) {
                    Matcher m = valueTag.matcher(text);
                    while (m.find()) {
                        String type = m.group(1);
                        if (type.equals("item")) {
                            Matcher t = itemType.matcher(m.group(2));
                            if (!t.find()) continue;
                            type = t.group(1);
                        }
                        // A name defined in several qualified folders is added once, since the set
                        // drops duplicates.
                        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(m.group(3));
                    }
                } else {
                    // Strips the extension and any nine-patch ".9": "bg.9.png" gives "bg" and
                    // "icon.png" gives "icon".
                    defined.computeIfAbsent(dir, k -> new TreeSet<>()).add(file.replaceAll("(\\.9)?\\.[a-z]+$", ""));
                }
                Matcher m = plusId.matcher(text);
                while (m.find()) newIds.add(m.group(1));
            }
        }
        // Ids already declared in values files are dropped here so they are not declared a second
        // time.
        newIds.removeAll(defined.getOrDefault("id", new TreeSet<>()));
        // Only ids that R.java has are kept, so every id written to ids_pinned.xml also gets a
        // public entry.
        newIds.retainAll(r.getOrDefault("id", Map.of()).keySet());
        defined.computeIfAbsent("id", k -> new TreeSet<>()).addAll(newIds);

        StringBuilder ids = new StringBuilder("<resources>\n");
        for (String id : newIds) ids.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        StringBuilder pub = new StringBuilder("<resources>\n");
        for (Map.Entry<String, TreeSet<String>> e : defined.entrySet()) {
            // A type missing from R.java yields an empty map, so each of its names is reported as
            // left unpinned.
            Map<String, String> fields = r.getOrDefault(e.getKey(), Map.of());
            for (String name : e.getValue()) {
                // R.java field names use '_' where resource names use '.': the style "Theme.App"
                // is looked up as Theme_App.
                String id = fields.get(name.replace('.', '_'));
                if (id == null) {
                    System.out.println("PublicIds: not in R.java, left unpinned: " + e.getKey() + "/" + name);
                    continue;
                }
                // Converts the decimal id to hex, for example 2131427328 becomes "0x7f0b0000".
                pub.append("    <public type=\"").append(e.getKey()).append("\" name=\"").append(name)
                        .append("\" id=\"0x").append(Integer.toHexString(Integer.parseInt(id))).append("\"/>\n");
            }
        }
        // Files.writeString replaces an existing file, so a rerun overwrites both outputs rather
        // than appending.
        Files.writeString(res.resolve("values/ids_pinned.xml"), ids.append("</resources>\n"));
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
    }

    /** type -> field name -> decimal id, from R.java's int fields (styleable left out). */
    private static Map<String, Map<String, String>> readR(Path rJava) throws IOException {
        Map<String, Map<String, String>> r = new TreeMap<>();
        Pattern cls = Pattern.compile("static final class (\\w+)");
        // Only one-line int fields with a decimal literal match; a field written in hex is not
        // read.
        Pattern field = Pattern.compile("static final int (\\w+) = (\\d+);");
        String type = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher c = cls.matcher(line);
            // The type stays set until the next class header, so each field is filed under the
            // nearest class above it.
            if (c.find()) type = c.group(1);
            Matcher f = field.matcher(line);
            // Fields that appear before any class header are skipped because type is still null.
            if (f.find() && type != null && !type.equals("styleable")) {
                r.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), f.group(2));
            }
        }
        return r;
    }
}
