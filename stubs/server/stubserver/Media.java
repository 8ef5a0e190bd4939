// Stand-in for the app's content server (the real one cannot be had here): bytes it serves besides JSON -
// solid-colour images, a tiny PDF, tiny media files and plain HTML pages, all generated in code.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Media {
    static { System.setProperty("java.awt.headless", "true"); }

    private Media() {}

    /** A w x h image of one colour derived from the id ("jpg" or "png"). */
    static byte[] image(String id, int w, int h, String format) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, format.equals("png") ? "png" : "jpg", out); } catch (IOException e) { throw new RuntimeException(e); }
        return out.toByteArray();
    }

    /** A valid PDF with one page per entry; each page shows its lines of text (ASCII). */
    static byte[] pdf(List<List<String>> pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add(null);                                             // page tree, filled below
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for (List<String> lines : pages) {
            StringBuilder text = new StringBuilder("BT /F1 16 Tf 50 740 Td");
            for (String l : lines) text.append(" (").append(l.replaceAll("[^ -~]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj 0 -24 Td");
            text.append(" ET");
            int pageNo = objs.size() + 1;
            kids.append(pageNo).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents " + (pageNo + 1) + " 0 R /Resources << /Font << /F1 3 0 R >> >> >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Tiny stand-in media: an MP4 header box, one silent MPEG audio frame, an MPEG-TS null packet. */
    static byte[] media(String ext) {
        switch (ext) {
            case "mp4": return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                    0, 0, 0, 8, 'f', 'r', 'e', 'e'};
            case "mp3": { byte[] b = new byte[417]; b[0] = (byte) 0xFF; b[1] = (byte) 0xFB; b[2] = (byte) 0x90; b[3] = 0x64; return b; }
            default: { byte[] b = new byte[188]; b[0] = 0x47; b[1] = 0x1F; b[2] = (byte) 0xFF; b[3] = 0x10; return b; }
        }
    }

    /** A playable MP3 (one frame with a Xing header and seek table) or MP4 (one H.263 sample filling the clip) lasting `seconds`. */
    static byte[] timed(String ext, int seconds) {
        if (ext.equals("mp3")) {
            byte[] b = media("mp3");
            ByteBuffer x = ByteBuffer.wrap(b, 36, 116).put("Xing".getBytes(StandardCharsets.US_ASCII)).putInt(7).putInt(seconds * 44100 / 1152).putInt(b.length);
            for (int i = 0; i < 100; i++) x.put((byte) (i * 256 / 100));
            return b;
        }
        int d = seconds * 1000, m = 0x10000;
        byte[] entry = new byte[78];
        entry[7] = 1; entry[25] = (byte) 176; entry[27] = (byte) 144;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200), "isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("H263", entry)), box("stts", ints(0, 1, 1, d)), box("stsc", ints(0, 1, 1, 1, 1)),
                box("stsz", ints(0, 0, 1, 4)), box("stco", ints(0, 1, 0)));
        byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, d, m, 0x01000000, 0, 0, m, 0, 0, 0, m, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, 2)),
                box("trak", box("tkhd", ints(3, 0, 0, 1, 0, d, 0, 0, 0, 0, m, 0, 0, 0, m, 0, 0, 0, 0x40000000, 176 << 16, 144 << 16)),
                        box("mdia", box("mdhd", ints(0, 0, 0, 1000, d, 0x55c40000)), box("hdlr", ints(0, 0, 0x76696465, 0, 0, 0, 0)),
                                box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl))));
        ByteBuffer.wrap(moov).putInt(moov.length - 4, ftyp.length + moov.length + 8);   // stco ends the moov box: the sample's offset in mdat
        return ByteBuffer.allocate(ftyp.length + moov.length + 12).put(ftyp).put(moov).put(box("mdat", new byte[4])).array();
    }

    private static byte[] box(String type, byte[]... parts) {
        int n = 8;
        for (byte[] p : parts) n += p.length;
        ByteBuffer b = ByteBuffer.allocate(n).putInt(n).put(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] p : parts) b.put(p);
        return b.array();
    }

    private static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}img{max-width:100%}</style></head>\n<body><h1>"
                + esc(title) + "</h1>\n" + body + "\n<!-- stand-in content server page -->\n</body></html>\n";
    }
}
