/*
 * Rewrites an apk in place so that two resource type ids of package 0x7f trade places, then
 * applies the same swap to id literals in text sources. main stores the ids in A and B, which
 * swapType and remap read for the whole run, so they must be set before any rewrite. rewriteApk
 * copies every zip entry and hands resources.arsc to fixTable, which goes down through fixPackage
 * and fixType, and each binary XML to fixXml. All of these edit the entry's bytes in place through
 * a little-endian ByteBuffer and end in fixValue or remap for each id.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Swaps two resource type ids (e.g. 0x01 and 0x0b) of package 0x7f in an aapt-built resource apk
 * (resources.arsc + every binary XML) and in generated R.java / R.txt files.
 * Why: aapt 1 aborts with "First type is not attr!" unless attr is type 0x01, but the app's raw ids
 * need anim = 0x01. aapt is run with anim at a free id, then this swaps the two ids.
 * Run as a single-file program: java ResTypeSwap.java APK A B [R.java dir | R.txt]...
 */
public class ResTypeSwap {
    /**
     * Only ids whose top byte equals this package are remapped, so framework ids such as
     * 0x0101xxxx pass through unchanged.
     */
    static final int PKG = 0x7f;
    /**
     * The two type ids being exchanged, set once by main; if both are equal every swap is a no-op.
     */
    static int A, B;

    /**
     * With A = 0x01 and B = 0x0b, 0x01 gives 0x0b, 0x0b gives 0x01 and 0x02 stays 0x02.
     */
    static int swapType(int t) { return t == A ? B : t == B ? A : t; }

    /**
     * An id is laid out as 0xPPTTEEEE (package, type, entry) and only TT is replaced: with A =
     * 0x01 and B = 0x0b, 0x7f010005 becomes 0x7f0b0005.
     */
    static int remap(int v) {
        if ((v >>> 24) != PKG) return v;
        int t = (v >>> 16) & 0xff;
        int n = swapType(t);
        return n == t ? v : (v & 0xff00ffff) | (n << 16);
    }

    // Res_value types that hold a resource id: reference, attribute, dynamic reference, dynamic attribute
    static boolean holdsId(int dataType) { return dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08; }

    /**
     * A Res_value is size (2 bytes), a zero byte, dataType (1 byte) and data (4 bytes), so the
     * type sits at v + 3 and the id at v + 4; values of other types, such as colours, are left
     * alone.
     */
    static void fixValue(ByteBuffer b, int v) { // v = offset of a Res_value
        int dataType = b.get(v + 3) & 0xff;
        if (holdsId(dataType)) b.putInt(v + 4, remap(b.getInt(v + 4)));
    }

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        A = Integer.decode(args[1]);
        B = Integer.decode(args[2]);
        rewriteApk(apk);
        for (int i = 3; i < args.length; i++) rewriteText(Paths.get(args[i]));
    }

    static void rewriteApk(Path apk) throws IOException {
        // The new archive is written beside the input and moved over it only after the try block
        // has closed both zip streams, so a failure midway leaves the input apk as it was.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        int arsc = 0, xml = 0;
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // The 0x0003 chunk type (RES_XML_TYPE) picks compiled XML and skips plain-text
                // .xml files; every other entry is copied byte for byte.
                if (e.getName().equals("resources.arsc")) { fixTable(b); arsc++; }
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) { fixXml(b); xml++; }
                ZipEntry o = new ZipEntry(e.getName());
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size, compressed size and CRC-32 before putNextEntry for
                // STORED entries; for deflated ones the stream computes them.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32(); crc.update(data);
                    o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
                }
                out.putNextEntry(o); out.write(data); out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        System.out.printf("ResTypeSwap: 0x%02x <-> 0x%02x in %d arsc, %d xml files%n", A, B, arsc, xml);
    }

    /**
     * Hops from chunk to chunk by each chunk's own size, starting after the table header, and
     * passes only package chunks (0x0200) on.
     */
    static void fixTable(ByteBuffer b) {
        int size = b.getInt(4), pos = b.getShort(2) & 0xffff;
        while (pos < size) {
            int type = b.getShort(pos) & 0xffff, csize = b.getInt(pos + 4);
            if (type == 0x0200) fixPackage(b, pos);
            pos += csize;
        }
    }

    static void fixPackage(ByteBuffer b, int start) {
        // ResTable_package holds the 8-byte chunk header, a 4-byte id and a 256-byte UTF-16 name,
        // so the typeStrings offset lies at 268.
        int hsize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        if (b.getInt(start + 8) != PKG) return;
        // 1. type string pool: swap the two names (offset table entries A-1 and B-1)
        int pool = start + b.getInt(start + 268);
        int poolH = b.getShort(pool + 2) & 0xffff, count = b.getInt(pool + 8);
        // Type id t names string t - 1, so with A = 0x01 and B = 0x0b entries 0 and 10 of the
        // offset table are swapped.
        if (A - 1 >= count || B - 1 >= count) throw new IllegalStateException("type id beyond type strings");
        int oa = pool + poolH + 4 * (A - 1), ob = pool + poolH + 4 * (B - 1);
        int t = b.getInt(oa); b.putInt(oa, b.getInt(ob)); b.putInt(ob, t);
        // Bit 0 of the pool flags is SORTED, and after the swap the names are no longer in that
        // order.
        b.putInt(pool + 16, b.getInt(pool + 16) & ~1); // not SORTED any more
        // 2. walk chunks; remap ids; regroup typeSpec+type runs so that type ids stay ascending
        List<int[]> chunks = new ArrayList<>(); // {offset, size, chunkType}
        // Offsets are collected first so that the regrouping below can move bytes while the list
        // still holds the original positions.
        for (int p = start + hsize; p < start + size; ) {
            int ct = b.getShort(p) & 0xffff, cs = b.getInt(p + 4);
            chunks.add(new int[]{p, cs, ct});
            p += cs;
        }
        int firstSpec = -1;
        TreeMap<Integer, ByteArrayOutputStream> groups = new TreeMap<>();
        ByteArrayOutputStream others = new ByteArrayOutputStream(), current = null;
        for (int[] c : chunks) {
            int p = c[0];
            // Each typeSpec opens a group keyed by its new id, and the type chunks after it are
            // appended to that group.
            if (c[2] == 0x0202) { // ResTable_typeSpec
                int id = swapType(b.get(p + 8) & 0xff);
                b.put(p + 8, (byte) id);
                if (firstSpec < 0) firstSpec = p;
                current = groups.computeIfAbsent(id, k -> new ByteArrayOutputStream());
            } else if (c[2] == 0x0201) { // ResTable_type
                // fixType edits b before the bytes are copied below, so the copies already hold
                // the swapped ids.
                fixType(b, p);
            } else if (firstSpec >= 0) {
                current = others;
            }
            // Chunks before the first typeSpec, such as the string pools, keep their place and are
            // never copied.
            if (firstSpec >= 0) {
                byte[] bytes = new byte[c[1]];
                b.get(p, bytes);
                (c[2] == 0x0201 ? current : c[2] == 0x0202 ? current : others).writeBytes(bytes);
            }
        }
        // The groups go back from the first spec's offset in the TreeMap's ascending id order,
        // followed by the other chunks; reordering alone must end exactly at start + size.
        if (firstSpec >= 0) {
            int p = firstSpec;
            for (ByteArrayOutputStream g : groups.values()) { byte[] x = g.toByteArray(); b.put(p, x); p += x.length; }
            byte[] x = others.toByteArray(); b.put(p, x); p += x.length;
            if (p != start + size) throw new IllegalStateException("package size changed");
        }
    }

    static void fixType(ByteBuffer b, int p) {
        // ResTable_type holds the id at 8, flags at 9, entryCount at 12 and entriesStart at 16;
        // the entry offset table follows its header.
        int hsize = b.getShort(p + 2) & 0xffff;
        b.put(p + 8, (byte) swapType(b.get(p + 8) & 0xff));
        int flags = b.get(p + 9) & 0xff, entryCount = b.getInt(p + 12), entriesStart = b.getInt(p + 16);
        if ((flags & 0x01) != 0) throw new IllegalStateException("sparse types not supported");
        for (int i = 0; i < entryCount; i++) {
            int off = b.getInt(p + hsize + 4 * i);
            // 0xFFFFFFFF marks an entry that is absent in this configuration.
            if (off == -1) continue;
            int e = p + entriesStart + off;
            int esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
            // The parent reference sits at e + 8 and the count at e + 12; each 12-byte
            // ResTable_map is a name id and a Res_value, and both are remapped.
            if ((eflags & 0x0001) != 0) { // ResTable_map_entry: parent, count, then ResTable_map[count]
                b.putInt(e + 8, remap(b.getInt(e + 8)));
                int n = b.getInt(e + 12);
                for (int m = 0, q = e + esize; m < n; m++, q += 12) {
                    b.putInt(q, remap(b.getInt(q)));
                    fixValue(b, q + 4);
                }
            } else {
                fixValue(b, e + esize);
            }
        }
    }

    static void fixXml(ByteBuffer b) {
        int size = b.getInt(4);
        for (int p = b.getShort(2) & 0xffff; p < size; ) {
            int ct = b.getShort(p) & 0xffff, hs = b.getShort(p + 2) & 0xffff, cs = b.getInt(p + 4);
            if (ct == 0x0180) { // resource map
                for (int q = p + hs; q < p + cs; q += 4) b.putInt(q, remap(b.getInt(q)));
            } else if (ct == 0x0102) { // start element
                // The attribute extension holds attributeStart at 8, attributeSize at 10 and
                // attributeCount at 12; each attribute's typed Res_value sits 12 bytes in.
                int ext = p + hs;
                int aStart = b.getShort(ext + 8) & 0xffff, aSize = b.getShort(ext + 10) & 0xffff, aCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < aCount; i++) fixValue(b, ext + aStart + i * aSize + 12);
            } else if (ct == 0x0104) { // CDATA
                // The CDATA extension is a 4-byte string index followed by its typed Res_value.
                fixValue(b, p + hs + 4);
            }
            p += cs;
        }
    }

    /**
     * Group 1 is the type byte and group 2 the entry; the word boundary rejects longer hex runs.
     */
    static final Pattern ID = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b");

    static void rewriteText(Path root) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".txt")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String src = Files.readString(f);
            Matcher m = ID.matcher(src);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                int t = Integer.parseInt(m.group(1), 16);
                // The type is printed in lower case, so 0x7F0B0003 becomes 0x7f010003 for A = 0x01
                // and B = 0x0b.
                m.appendReplacement(sb, String.format("0x7f%02x%s", swapType(t), m.group(2)));
            }
            m.appendTail(sb);
            Files.writeString(f, sb.toString());
        }
        System.out.println("ResTypeSwap: rewrote ids in " + files.size() + " file(s) under " + root);
    }
}
