// Part of the backend stand-in: the card text recognition behind customer/scan. It runs Debian's
// tesseract (packages tesseract-ocr and tesseract-ocr-chi-sim) on the photo, Chinese and English,
// and sorts the lines it reads into the customer fields that the app fills its form with: the mobile
// number and the fax by their patterns, the e-mail by its @, the company by 公司, the position and the
// address by their usual words, and the name from the short line that is left.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CardScan {
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(0\\d{2,3}-?\\d{7,8})(?!\\d)");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    private static final Pattern POSITION = Pattern.compile("经理|总监|主管|总裁|董事|主任|专员|顾问|工程师|设计师|助理|代表|CEO|CTO");
    private static final Pattern ADDRESS = Pattern.compile("地址|[省市区县].*[路街道号楼]");
    private static final Pattern NAME = Pattern.compile("\\p{IsHan}{2,4}");
    private static final Pattern LABEL = Pattern.compile("^(手机|电话|传真|邮箱|地址|Tel|Fax|E-?mail|Mobile)\\s*[:：]?\\s*",
            Pattern.CASE_INSENSITIVE);

    private CardScan() {
    }

    /**
     * The fields read from the photo, read as one block of text (--psm 6, as the automatic layout
     * leaves out the large lines of a card); none when it holds no readable text, or when the
     * recognizer takes longer than the app waits for an answer (a photo that is all texture).
     */
    static Map<String, Object> read(byte[] photo) throws IOException, InterruptedException {
        Path file = Files.createTempFile("card-scan", ".img");
        Path text = Files.createTempFile("card-scan", ".txt");
        try {
            Files.write(file, photo);
            Process p = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng", "--psm", "6")
                    .redirectOutput(text.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(8, TimeUnit.SECONDS)) {
                p.destroyForcibly().waitFor();
                return new LinkedHashMap<>();
            }
            return fields(new String(Files.readAllBytes(text), StandardCharsets.UTF_8));
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(text);
        }
    }

    static Map<String, Object> fields(String text) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<String> left = new ArrayList<>();
        for (String raw : text.split("\\R")) {
            // the recognizer may space out Chinese characters
            String line = raw.trim().replaceAll("(?<=\\p{IsHan})\\s+(?=\\p{IsHan})", "");
            if (line.isEmpty()) continue;
            String value = LABEL.matcher(line).replaceFirst("");
            String digits = line.replaceAll("(?<=\\d)[\\s-](?=\\d)", "");
            Matcher m;
            if (line.contains("@") && (m = EMAIL.matcher(line)).find()) {
                d.putIfAbsent("email", m.group());
            } else if (line.matches("(?i)^(传真|fax).*") && (m = PHONE.matcher(line)).find()) {
                d.putIfAbsent("fax", m.group(1));
            } else if ((m = MOBILE.matcher(digits)).find()) {
                d.putIfAbsent("mobilePhone", m.group());
            } else if (line.contains("公司")) {
                d.putIfAbsent("companyName", value);
            } else if (POSITION.matcher(line).find()) {
                d.putIfAbsent("position", value);
            } else if (ADDRESS.matcher(line).find()) {
                d.putIfAbsent("address", value);
            } else {
                left.add(value);
            }
        }
        for (String line : left) {
            if (NAME.matcher(line).matches()) {
                d.put("name", line);
                break;
            }
        }
        return d;
    }
}
