// Stand-in for Baidu AI's id-card OCR, face liveness and face match (models that can't be had here).
package com.example.society.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Form posts, each image named by its OSS address:
 * rest/2.0/ocr/v1/idcard (url, id_card_side) -> {image_status:"normal"|"non_idcard", words_result:{姓名:{words},公民身份号码:{words},住址:{words}}}
 * rest/2.0/face/v3/faceverify (image, image_type=URL) -> {error_code:0, result:{face_liveness}}
 * rest/2.0/face/v3/match (images = "url1,url2", image_type=URL) -> {error_code:0, result:{score 0..100}}
 * An image that can't be had or decoded answers error_code/error_msg.
 */
final class BaiduAi {
    private static final Pattern FIELD = Pattern.compile("(姓名|公民身份号码|住址)[:：]([^\\n\\r\\u0000]+)");

    static Object handle(StubServer s, String path, Map<String, String> p) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("log_id", System.nanoTime());
        switch (path) {
            case "rest/2.0/ocr/v1/idcard": {
                byte[] img = s.objectAt(p.get("url"));
                if (img == null) {
                    return error(r, 282111, "url format illegal");
                }
                Map<String, Object> words = new LinkedHashMap<>();
                for (Map.Entry<String, String> field : fields(img).entrySet()) {
                    Map<String, Object> w = new LinkedHashMap<>();
                    w.put("words", field.getValue());
                    words.put(field.getKey(), w);
                }
                r.put("image_status", words.size() == 3 ? "normal" : "non_idcard");
                r.put("words_result_num", words.size());
                r.put("words_result", words);
                return r;
            }
            case "rest/2.0/face/v3/faceverify":
                if (decode(s, p.get("image")) == null) {
                    return error(r, 222202, "pic not has face");
                }
                return result(r, "face_liveness", 0.99);
            case "rest/2.0/face/v3/match": {
                String[] urls = String.valueOf(p.get("images")).split(",");
                BufferedImage a = decode(s, urls[0]);
                BufferedImage b = urls.length > 1 ? decode(s, urls[1]) : null;
                if (a == null || b == null) {
                    return error(r, 222202, "pic not has face");
                }
                return result(r, "score", similarity(a, b));
            }
            default:
                return null;
        }
    }

    /** The "model": the card fields (姓名, 公民身份号码, 住址) that the image carries as text (PNG text chunk or bytes after the JPEG). */
    static Map<String, String> fields(byte[] img) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(new String(img, StandardCharsets.UTF_8));
        while (m.find()) {
            fields.put(m.group(1), m.group(2).trim());
        }
        return fields;
    }

    /** 100 for the same picture, falling with the mean colour difference of 8x8 thumbnails. */
    private static double similarity(BufferedImage a, BufferedImage b) {
        int[] x = thumb(a), y = thumb(b);
        double diff = 0;
        for (int i = 0; i < x.length; i++) {
            for (int shift = 0; shift < 24; shift += 8) {
                diff += Math.abs((x[i] >> shift & 255) - (y[i] >> shift & 255));
            }
        }
        return Math.max(0, 100 - 200 * diff / (x.length * 3 * 255));
    }

    private static int[] thumb(BufferedImage img) {
        BufferedImage t = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        t.createGraphics().drawImage(img, 0, 0, 8, 8, null);
        return t.getRGB(0, 0, 8, 8, null, 0, 8);
    }

    private static BufferedImage decode(StubServer s, String url) throws IOException {
        byte[] img = s.objectAt(url);
        return img == null ? null : ImageIO.read(new ByteArrayInputStream(img));
    }

    private static Object result(Map<String, Object> r, String key, double value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        r.put("error_code", 0);
        r.put("error_msg", "SUCCESS");
        r.put("result", result);
        return r;
    }

    private static Object error(Map<String, Object> r, int code, String msg) {
        r.put("error_code", code);
        r.put("error_msg", msg);
        return r;
    }
}
