/*
 * Classifies a file by reading up to its first eight bytes. Known image and PDF signatures decide
 * at once, while the ole and zip container headers, or a file too short or unreadable to check,
 * fall through to the lower-cased extension. Signatures outrank the extension, so "scan.png"
 * holding JPEG bytes gives "jpg".
 */
package com.velbera.lib_base.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Tells a file's type from its first bytes (and, for Office files, which share a container format,
 * from its extension): "png", "jpg", "jpeg", "PDF", "Word", "Excel", "PowerPoint", else "Unknown".
 */
public class FileTypeCheckerUtil {

    public static String getFileType(String path) {
        if (path == null) {
            return "Unknown";
        }
        String ext = "";
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            // "Report.DOCX" gives "docx"; a path without a dot keeps "" and ends as "Unknown"
            // unless a signature matches.
            ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        byte[] head = new byte[8];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            // An unreadable file is marked -1 so that only the extension decides.
            read = -1;
        }
        // With fewer than four bytes read, the signature checks are skipped entirely.
        if (read >= 4) {
            int b0 = head[0] & 0xFF, b1 = head[1] & 0xFF, b2 = head[2] & 0xFF, b3 = head[3] & 0xFF;
            if (b0 == 0x89 && b1 == 0x50 && b2 == 0x4E && b3 == 0x47) {
                return "png";
            }
            if (b0 == 0xFF && b1 == 0xD8 && b2 == 0xFF) {
                // Both extensions share one signature, so the extension only picks the spelling.
                return "jpeg".equals(ext) ? "jpeg" : "jpg";
            }
            if (b0 == 0x25 && b1 == 0x50 && b2 == 0x44 && b3 == 0x46) {
                return "PDF";
            }
            boolean ole = b0 == 0xD0 && b1 == 0xCF && b2 == 0x11 && b3 == 0xE0;
            boolean zip = b0 == 0x50 && b1 == 0x4B && b2 == 0x03 && b3 == 0x04;
            // Any other header counts as unknown even when the extension names a known type.
            if (!ole && !zip) {
                return "Unknown";
            }
        }
        // Reached for ole or zip headers and for unchecked files, so a zip header on a ".png" file
        // still yields "png".
        switch (ext) {
            case "png":
                return "png";
            case "jpg":
                return "jpg";
            case "jpeg":
                return "jpeg";
            case "pdf":
                return "PDF";
            case "doc":
            case "docx":
                return "Word";
            case "xls":
            case "xlsx":
                return "Excel";
            case "ppt":
            case "pptx":
                return "PowerPoint";
            default:
                return "Unknown";
        }
    }
}
