// Stand-in for the meeting, live and document servers the app calls, written from the app's
// callers: the bytes it serves (document pages and thumbnails, head icons, the meeting code
// image, the notes export, the meeting preview). Converting office files to pages is not rebuilt:
// a document that is not already SVG or HTML gets one plain SVG page carrying its name.
package standin;

import standin.MeetingServer.Raw;
import standin.Store.Doc;
import standin.Store.Meeting;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Render {
    private Render() { }

    static final int W = 800, H = 600;

    private static int dim(String tag, String attr, int def) {
        Matcher m = Pattern.compile("\\s" + attr + "=[\"'](\\d+)").matcher(tag);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    static boolean isImage(Doc d) {
        return List.of(".png", ".jpg", ".jpeg", ".gif", ".bmp").contains(d.type);
    }

    /** PageInfo of the stand-in conversion: one page, .svg/.html kept as they are. */
    static Store.PageInfo pageInfo(Doc d) {
        Store.PageInfo p = new Store.PageInfo();
        p.count = 1;
        p.ext = d.type.equals(".svg") || d.type.equals(".html") ? d.type : d.type.equals(".htm") ? ".html" : ".svg";
        p.width = W;
        p.height = H;
        if (isImage(d)) {
            BufferedImage img = read(d.data);
            if (img != null) { p.width = img.getWidth(); p.height = img.getHeight(); }
        } else if (d.type.equals(".svg")) {             // the root element's own width and height
            Matcher m = Pattern.compile("<svg\\b[^>]*>")
                    .matcher(new String(d.data, StandardCharsets.UTF_8));
            if (m.find()) { p.width = dim(m.group(), "width", W); p.height = dim(m.group(), "height", H); }
        }
        return p;
    }

    /** Page 1 of a document: the file itself for SVG/HTML, else a generated SVG page. */
    static Raw page(Doc d) {
        if (d.info.ext.equals(".html")) return new Raw(d.data, "text/html; charset=utf-8");
        if (d.type.equals(".svg")) return new Raw(d.data, "image/svg+xml");
        StringBuilder svg = new StringBuilder();
        svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"").append(d.info.width)
           .append("\" height=\"").append(d.info.height).append("\" viewBox=\"0 0 ").append(d.info.width)
           .append(' ').append(d.info.height).append("\">");
        if (isImage(d)) {
            svg.append("<image width=\"100%\" height=\"100%\" href=\"data:").append(imageType(d.data, d.contentType))
               .append(";base64,").append(Base64.getEncoder().encodeToString(d.data)).append("\"/>");
        } else {
            svg.append("<rect x=\"1\" y=\"1\" width=\"").append(d.info.width - 2).append("\" height=\"")
               .append(d.info.height - 2).append("\" fill=\"#fff\" stroke=\"#999\"/>")
               .append("<text x=\"40\" y=\"80\" font-size=\"32\" font-family=\"sans-serif\">").append(esc(d.name)).append("</text>")
               .append("<text x=\"40\" y=\"130\" font-size=\"18\" fill=\"#666\" font-family=\"sans-serif\">")
               .append(esc(d.type + "  " + d.size + " bytes  " + d.author + "  " + d.time)).append("</text>");
        }
        svg.append("</svg>");
        return new Raw(svg.toString().getBytes(StandardCharsets.UTF_8), "image/svg+xml");
    }

    /** A 160x120 JPEG: the picture itself for image documents, else a blank page outline. */
    static byte[] thumb(Doc d) {
        BufferedImage t = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 120);
        BufferedImage img = isImage(d) ? read(d.data) : null;
        if (img != null) g.drawImage(img, 0, 0, 160, 120, null);
        else {
            g.setColor(new Color(0xCCCCCC));
            for (int y = 30; y < 110; y += 12) g.fillRect(16, y, y == 30 ? 90 : 128, 4);
            g.setColor(new Color(0x999999));
            g.drawRect(0, 0, 159, 119);
        }
        g.dispose();
        return write(t, "jpg");
    }

    /** A square of colour picked from the user id, for users who never uploaded an icon. */
    static byte[] avatar(String seed) {
        byte[] h = sha(seed);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(h[0] & 0xFF, h[1] & 0xFF, h[2] & 0xFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return write(img, "png");
    }

    /**
     * A 21x21 grid of black and white modules drawn from the text's hash, with three corner
     * squares. It only looks like a meeting code image: it is not a scannable QR code.
     */
    static byte[] qr(String text) {
        byte[] h = sha(text);
        int n = 21, m = 8, q = 4 * m;
        BufferedImage img = new BufferedImage(n * m + 2 * q, n * m + 2 * q, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int y = 0; y < n; y++)
            for (int x = 0; x < n; x++) {
                boolean corner = (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
                boolean on;
                if (corner) {
                    int cx = x < 8 ? x : x - (n - 7), cy = y < 8 ? y : y - (n - 7);
                    on = cx >= 0 && cy >= 0 && cx < 7 && cy < 7
                            && (cx == 0 || cy == 0 || cx == 6 || cy == 6 || (cx >= 2 && cx <= 4 && cy >= 2 && cy <= 4));
                } else {
                    int bit = (y * n + x) % (h.length * 8);
                    on = ((h[bit / 8] >> (bit % 8)) & 1) == 1;
                }
                if (on) g.fillRect(q + x * m, q + y * m, m, m);
            }
        g.dispose();
        return write(img, "png");
    }

    /** A minimal Word document, one paragraph per line. */
    static byte[] docx(List<String> lines) {
        StringBuilder body = new StringBuilder();
        for (String l : lines) body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(esc(l)).append("</w:t></w:r></w:p>");
        String xmlHead = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            put(z, "[Content_Types].xml", xmlHead + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>");
            put(z, "_rels/.rels", xmlHead + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>");
            put(z, "word/document.xml", xmlHead + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                    + body + "</w:body></w:document>");
        } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** The live server's preview page of a meeting. */
    static String preview(Meeting m, List<Doc> docs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(m.name)).append("</title></head><body><h1>").append(esc(m.name)).append("</h1><p>")
                .append(esc(m.startTime)).append(" · ").append(m.duration).append(" min · ").append(esc(m.room))
                .append("</p><p>").append(esc(m.creator.nickname)).append(" · ").append(esc(m.code)).append("</p>");
        if (!m.desc.isBlank()) b.append("<p>").append(esc(m.desc)).append("</p>");
        b.append("<ol>");
        for (Doc d : docs) b.append("<li>").append(esc(d.name)).append("</li>");
        return b.append("</ol></body></html>").toString();
    }

    static String imageType(byte[] data, String declared) {
        if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P') return "image/png";
        if (data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) return "image/jpeg";
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') return "image/gif";
        return declared == null || declared.isBlank() ? "application/octet-stream" : declared;
    }

    private static void put(ZipOutputStream z, String name, String text) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    private static BufferedImage read(byte[] b) {
        try { return ImageIO.read(new ByteArrayInputStream(b)); } catch (IOException e) { return null; }
    }

    private static byte[] write(BufferedImage img, String fmt) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, fmt, out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    private static byte[] sha(String s) {
        try { return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
