/*
 * Checks whether a picked file's leading bytes agree with the MIME type implied by its file-name
 * extension. validateMagicBytes maps the lowercase extension through MimeTypeMap and picks the
 * matching signature fields. hexStringToByteArray turns each signature into bytes, and
 * matchMagicBytes compares them with the supplied header at a fixed offset. For ZIP-based office
 * and OpenDocument types it also reads the file itself: unzipFile copies a manifest entry to a
 * temporary file beside the given path, and parseContentTypeXml reads that copy back, so both must
 * use the same base path. validateMagicBytes reports any exception as false.
 */
package com.fenmezo.ui.util;

import android.webkit.MimeTypeMap;

import com.sylenor.apis.LifecycleAPIImpls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All signature and MIME fields are instance finals, so callers reach them through an instance,
 * normally the one from getInstance.
 */
public class FileTypeValidation {
    /**
     * Fully qualified class name, passed as the tag to every Logger call in this class.
     */
    public final String logTag = FileTypeValidation.class.getName();

    /**
     * Shared instance, created lazily by getInstance. The public constructor still lets callers
     * make separate instances.
     */
    public static FileTypeValidation mInstance = null;

    /**
     * The first call creates the instance and later calls return the same object; there is no
     * locking around the null check.
     */
    public static FileTypeValidation getInstance() {
        if (mInstance == null) {
            mInstance = new FileTypeValidation();
        }
        return mInstance;
    }

    public FileTypeValidation() {

    }


    /**
     * Positions in mimeHeader where matchMagicBytes starts comparing. To compare real data, the
     * header must hold at least offset plus signature length bytes; for the OLE sub-header checks
     * that is subHeaderOffset plus up to eight bytes.
     */
    public  final int headerOffset = 0;
    public  final int subHeaderOffset = 512;
    public  final int ftypOffset = 4;

    /*Office File Type*/
    public  final String oleMagic = "D0CF11E0A1B11AE1";
    /**
     * Signatures are kept as hex text and converted on every use, so each entry must have an even
     * number of hex digits.
     */
    public  final String zipMagic = "504B03041400";
    /**
     * Any entry in these arrays that matches at subHeaderOffset is enough. The arrays are scanned
     * in order and stop at the first hit, so a shorter entry that is a prefix of a longer one also
     * accepts everything the longer one would.
     */
    public  final String[] docSubHeaders = {"ECA5C100", "FDFFFFFF"};
    public  final String[] pptHeaders = {"FDFFFFFF0E000000", "006E1EF0", "0F00E803", "A0461DF0", "FDFFFFFF1C000000", "FDFFFFFF43000000", "FDFFFFFF"};
    public  final String[] xlsHeaders = {"FDFFFFFF10", "FDFFFFFF1F", "FDFFFFFF22", "FDFFFFFF23", "FDFFFFFF28", "FDFFFFFF29", "0908100000060500", "FDFFFFFF20000000", "FDFFFFFF"};

    /*Docs File Type*/
    public  final String pdfMagic = "255044462d";
    /*Pics File Type*/
    public  final String[] jpegMagics = {"FFD8FFE0", "FFD8FFE1", "FFD8FFEE", "FFD8FFDB", "FFD8FFE2", "FFD8FFE3", "FFD8FFE8"};
    public  final String pngMagic = "89504E470D0A1A0A";
    public  final String[] gifMagics = {"474946383761", "474946383961"};
    public  final String bmpMagic = "424D";

    /*Video File Type*/
    public  final String[] mp4Magics = {"667479704D534E56", "6674797069736F6D", "667479706D703432", "6674797033677034"};
    public  final String[] threeGppMagics = {"667479703367", "667479706973"};
    public  final String mkvMagic = "1A45DFA3";

    /*Audio File Type*/
    public  final String m4aMagic = "667479704D344120";
    public  final String amrMagic = "2321414D52";
    /**
     * Compared at headerOffset. The first entry is three bytes long and the rest are two, so each
     * one checks only the header's first two or three bytes.
     */
    public  final String[] mp3Magics = {"494433", "FFE0", "FFE1", "FFE2", "FFE3", "FFE4", "FFE5", "FFE6", "FFE7", "FFE8", "FFE9", "FFEA", "FFEB", "FFEC", "FFED", "FFEE", "FFEF", "FFF1", "FFF2", "FFF3", "FFF4", "FFF5", "FFF6", "FFF7", "FFF8", "FFF9", "FFFA", "FFFB", "FFFC", "FFFD", "FFFE", "FFFF"};
    public  final String[] aacMagics = {"FFF1", "FFF9"};

    /**
     * Compared at ftypOffset, like the mp4 and 3gpp lists, not at the start of the header.
     */
    public  final String[] movMagics = {"6674797071742020", "6D6F6F76", "66726565", "6D646174", "77696465", "706E6F74", "736B6970"};

    /**
     * These MIME strings serve as case labels in validateMagicBytes, so they must stay final with
     * constant initializers. Otherwise the switch no longer compiles.
     */
    public  final String mimeMsWord = "application/msword";
    public  final String mimeDocx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    public  final String mimeMsExcel = "application/vnd.ms-excel";
    public  final String mimeXlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    public  final String mimeMsPowerPoint = "application/vnd.ms-powerpoint";
    public  final String mimePptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    public  final String mimePdf = "application/pdf";

    public  final String mimeOdSpreadsheet = "application/vnd.oasis.opendocument.spreadsheet" ;
    public  final String mimeOdText = "application/vnd.oasis.opendocument.text" ;

    /**
     * These content-type values are only searched for inside the extracted content-types XML.
     * parseContentTypeXml then returns the shorter document MIME constants, so that
     * validateMagicBytes can compare them with the extension-derived type.
     */
    public  final String mimeDocxMain = "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";
    public  final String mimePptxMain = "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
    public  final String mimeXlsxMain = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";

    //types of media
    public  final String mimeJpeg = "image/jpeg";
    public  final String mimePng = "image/png";
    public  final String mimeGif = "image/gif";
    public  final String mimeBmp = "image/x-ms-bmp";
    public  final String mimeMp4 = "video/mp4";
    public  final String mimeThreeGpp = "video/3gpp"; //Third Generation Partnership Project
    public  final String mimeMkv = "video/x-matroska";
    public  final String mimeQuickTime = "video/quicktime";
    public  final String mimeAac = "audio/aac";
    public  final String mimeMp3 = "audio/mpeg";
    public  final String mimeAmr = "audio/amr"; //adaptive multi-rate


    /**
     * Walks the archive entries in stored order and acts on the first non-directory entry whose
     * name contains either marker. Content_Types is tested before mimetype on each entry. The
     * method returns the detected MIME constant, or null when no entry decides the type or
     * anything throws.
     */
    public final String unzipFile(String zipFilePath, String destinationPath) {
        Logger.logInfo(logTag, "unzipFile() Entry...");
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            // A null or unreadable path throws here, and the outer catch turns that into a null
            // result.
            fis = new FileInputStream(zipFilePath);
            zis = new ZipInputStream(fis);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                Logger.logInfo(logTag, "While Loop...");
                boolean isThisADirectory = ze.isDirectory();
                if (!isThisADirectory) {
                    Logger.logInfo(logTag, "ze.getName:...... " + ze.getName());
                    // The match is a substring test on the full entry name, so an entry in a
                    // subfolder whose name contains the marker also qualifies.
                    if (ze.getName().contains("Content_Types")) {
                        Logger.logInfo(logTag, "[Content_Types].xml File is found for docx, pptx or xlsx file type.");

                        Logger.logInfo(logTag, "ze.getSize():......" + ze.getSize());
                        Logger.logInfo(logTag, "ze.getTime():......" + ze.getTime());

                        // The entry is copied to destinationPath plus ".xml", which is exactly the
                        // name parseContentTypeXml opens. Changing either suffix breaks the
                        // hand-off between them.
                        fos = new FileOutputStream(destinationPath.concat(".xml"));
                        int c;
                        // Copies one byte per read call until the entry ends; ZipInputStream
                        // returns -1 at the end of the current entry, not the end of the archive.
                        while ((c = zis.read()) != -1) {
                            fos.write(c);
                        }
                        // The streams are closed before parsing, so the XML file is complete on
                        // disk when the parser opens it.
                        zis.closeEntry();
                        fos.close();

                        zis.close();
                        fis.close();

                        // The parser's result is returned as is, including null. No later entry is
                        // looked at once a Content_Types entry has been found.
                        return parseContentTypeXml(destinationPath);
                    } else if (ze.getName().contains("mimetype")) {
                        Logger.logInfo(logTag, "Content File is found for ODS or ODT Files...");

                        Logger.logInfo(logTag, "ze.getSize():......" + ze.getSize());
                        Logger.logInfo(logTag, "ze.getTime():......" + ze.getTime());

                        File tempFile = new File(destinationPath.concat(".File"));
                        FileOutputStream filePointer = new FileOutputStream(tempFile);
                        fos = filePointer;
                        // Bulk copy in chunks of up to 20480 bytes; read returns how many bytes
                        // were filled, and only that many are written.
                        byte[] buffer = new byte[1024 * 20]; //20KB
                        int n;
                        while ((n = zis.read(buffer)) != -1)
                            filePointer.write(buffer, 0, n);
                        // Read failures on the copy are caught here, so the outer loop goes on
                        // with the next entry instead of leaving the method.
                        try {
                            BufferedReader br = new BufferedReader(new FileReader(tempFile));
                            String line;
                            while ((line = br.readLine()) != null) {
                                Logger.logInfo(logTag, line);
                                // This uses a contains test and checks the spreadsheet type before
                                // the text type on each line. For example, a line holding the text
                                // type followed by "-template" still counts as the text type. The
                                // temporary file is deleted before returning.
                                if (line.contains(mimeOdSpreadsheet)) {
                                    Logger.logInfo(logTag, "File type is ODS...");
                                    tempFile.delete();
                                    zis.closeEntry();
                                    filePointer.close();
                                    br.close();
                                    zis.close();
                                    fis.close();
                                    return mimeOdSpreadsheet;
                                }else if (line.contains(mimeOdText)){
                                    Logger.logInfo(logTag,"File type is ODT...");
                                    tempFile.delete();
                                    zis.closeEntry();
                                    filePointer.close();
                                    br.close();
                                    zis.close();
                                    fis.close();
                                    return mimeOdText;
                                }
                            }
                            // No line named either OpenDocument type. After this, the temporary
                            // file is deleted and scanning continues with later entries, so a
                            // later Content_Types entry can still decide the type.
                            br.close();
                            filePointer.close();

                        } catch (IOException e1) {
                            e1.printStackTrace();
                            try {
                                filePointer.close();
                            } catch (Exception e) {
                                Logger.logInfo(logTag, "unzipFile() 1: Exception...." + e.getMessage());
                            }
                        }
                        // Runs after both the normal and the IOException path, so the ".File" copy
                        // does not stay behind when this entry gives no answer.
                        tempFile.delete();
                    }
                }
            }
            // Reached when the archive runs out of entries without a decision, so the method falls
            // through and returns null.
            zis.closeEntry();
            zis.close();
            fis.close();

        } catch (Exception e) {
            Logger.logInfo(logTag, "unzipFile()2: Exception....");
            try {
                if (fos != null) {
                    fos.close();
                }
                if (zis != null) {
                    zis.closeEntry();
                    zis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ee) {
                Logger.logInfo(logTag, "unzipFile() 3: Exception ee....");
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs each byte on its own line. Integer.toHexString widens the byte to an int first, so a
     * negative byte such as (byte) 0xFF appears as ffffffff.
     */
    public final void printFileBytes(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // Called for every comparison, so one validation can log many lines.
            Logger.logInfo(logTag, "printPickedFileData: data " + i + " th element is " + Integer.toHexString(data[i]));
        }
    }

    /**
     * Returns true only when the MIME type derived from the name's extension is one of the handled
     * constants and mimeHeader holds that type's signature. The uri is used to derive a file name
     * when filename is null, and to open ZIP-based files for a content check.
     */
    public boolean validateMagicBytes(String uri, byte[] mimeHeader, String filename) {
        try {

            Logger.logInfo(logTag, "validateMagicBytes: Entering...");
            String realMimeType = null;
            byte[] magicBytes;

            // An explicit filename takes priority over the uri's last path segment. When both uri
            // and filename are null, lastIndexOf throws and the catch returns false.
            if (uri != null) {
                File file = new File(uri);
                if (filename == null) {
                    filename = file.getName();
                }
            }

            // Only the text after the last dot counts, so "report.final.PDF" gives "pdf". A name
            // with no dot leaves realMimeType null, which makes the method return false.
            int dotIndex = filename.lastIndexOf(".");
            if (dotIndex != -1) {
                String ext = filename.substring(dotIndex + 1);
                ext = ext.toLowerCase();
                // MimeTypeMap returns null for an extension it does not know, and that null is
                // rejected just below.
                realMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                Logger.logInfo(logTag, "validateMagicBytes: realMimeType is: " + realMimeType);
            }

            Logger.logInfo(logTag, "hexStringToByteArray is :");
            String fileExtension = realMimeType;
            // Despite its name, fileExtension holds a MIME type string, which the switch below
            // matches exactly against the constants.
            if (fileExtension == null) {
                Logger.logInfo(logTag, "fileExtension is Null");
                return false;
            } else {
                Logger.logInfo(logTag, "fileExtension is: " + fileExtension);
            }

            // Each case returns directly, except the ZIP group, which can continue into the PDF
            // case.
            switch (fileExtension) {
                case mimeMsWord:
                case mimeMsExcel:
                case mimeMsPowerPoint:
                    // All three legacy office types first need oleMagic at the very start of the
                    // header; only then is the type-specific sub-header looked for at
                    // subHeaderOffset.
                    magicBytes =hexStringToByteArray(oleMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "OLECF file Magic bytes matched: " + fileExtension);


                        // This inner switch tells the three types apart; each one needs a hit from
                        // its own list at subHeaderOffset.
                        switch (fileExtension) {
                            case mimeMsWord:
                                // Returns true on the first docSubHeaders entry that matches, and
                                // false only after every entry has failed.
                                for (int i = 0; i < docSubHeaders.length; i++) {
                                    if (matchMagicBytes(mimeHeader, hexStringToByteArray(docSubHeaders[i]), subHeaderOffset)) {
                                        Logger.logInfo(logTag, "FILETYPE_DOC file: SubHeaders are matched = " + fileExtension);
                                        return true;
                                    } else {
                                        Logger.logInfo(logTag, "FILETYPE_DOC file: SubHeaders are not matched..!");
                                    }
                                }
                                return false;

                            case mimeMsExcel:
                                // Same scan as for Word, using xlsHeaders at subHeaderOffset.
                                for (int i = 0; i < xlsHeaders.length; i++) {
                                    if (matchMagicBytes(mimeHeader, hexStringToByteArray(xlsHeaders[i]), subHeaderOffset)) {
                                        Logger.logInfo(logTag, "FILETYPE_PPT file: Magic Bytes are matched = " + fileExtension);
                                        return true;
                                    } else {
                                        Logger.logInfo(logTag, "FILETYPE_PPT file: Magic Bytes are not matched..!");
                                    }
                                }
                                return false;

                            case mimeMsPowerPoint:
                                // Same scan again, using pptHeaders at subHeaderOffset.
                                for (int i = 0; i < pptHeaders.length; i++) {
                                    if (matchMagicBytes(mimeHeader, hexStringToByteArray(pptHeaders[i]), subHeaderOffset)) {
                                        Logger.logInfo(logTag, "FILETYPE_PPT file: Magic Bytes are matched = " + fileExtension);
                                        return true;
                                    } else {
                                        Logger.logInfo(logTag, "FILETYPE_PPT file: Magic Bytes are not matched..!");
                                    }
                                }
                                return false;
                            default:
                                return true;
                        }
                    } else {
                        Logger.logInfo(logTag, "OLECF File Type magic bytes are not matched..!");
                        return false;
                    }

                // ZIP-based types need zipMagic at the start of the header; then the archive at
                // uri is opened to read its declared content type.
                case mimeDocx:
                case mimeXlsx:
                case mimePptx:
                case mimeOdSpreadsheet:
                case mimeOdText:
                    magicBytes = hexStringToByteArray(zipMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "OOXML file MimeType is: " + fileExtension);
                        // Both arguments are the picked file's path, so the temporary ".xml" and
                        // ".File" copies are written next to it. unzipFile and
                        // parseContentTypeXml must agree on this base path, because the parser
                        // reopens destinationPath + ".xml".
                        String mimeType = unzipFile(uri, uri);
                        // The declared type must equal the extension-derived type exactly. For
                        // example, a file named .docx whose archive declares the spreadsheet main
                        // type gets mimeXlsx back and is not accepted here. When the result is
                        // null or differs, the header already starts with zipMagic, whose first
                        // byte differs from pdfMagic's, so the PDF check below returns false.
                        if (mimeType != null) {
                            if (mimeType.equals(fileExtension)) {
                                Logger.logInfo(logTag, "OOXML File is having valid Content Type= " + mimeType);
                                return true;
                            }
                        }
                    } else {
                        Logger.logInfo(logTag, "OOXML File: magicBytes are not matched..!");
                        return false;
                    }
                    // falls through to the PDF check when the content type does not match
                case mimePdf:
                    // pdfMagic is written in lowercase hex, which Character.digit in
                    // hexStringToByteArray accepts like uppercase.
                    magicBytes = hexStringToByteArray(pdfMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "FILETYPE_PDF file: magic bytes are matched: " + fileExtension);
                        return true;
                    } else {
                        Logger.logInfo(logTag, "FILETYPE_PDF file: magicBytes are not matched =" + magicBytes.length);
                        return false;
                    }

                case mimeJpeg:
                    // Each JPEG variant is checked at offset 0, and the first match wins.
                    for (int i = 0; i < jpegMagics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(jpegMagics[i]), headerOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_JPEG file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_JPEG file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;

                case mimePng:
                    magicBytes = hexStringToByteArray(pngMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "FILETYPE_PNG file: Magic Bytes are matched = " + fileExtension);
                        return true;
                    } else {
                        Logger.logInfo(logTag, "FILETYPE_PNG file: Magic Bytes are not matched..!");
                        return false;
                    }

                case mimeGif:
                    for (int i = 0; i < gifMagics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(gifMagics[i]), headerOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_GIF file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_GIF file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;

                case mimeBmp:
                    magicBytes = hexStringToByteArray(bmpMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "FILETYPE_BMP file: Magic Bytes are matched = " + fileExtension);
                        return true;
                    } else {
                        Logger.logInfo(logTag, "FILETYPE_BMP file: Magic Bytes are not matched..!");
                        return false;
                    }

                case mimeMp4:
                    for (int i = 0; i < mp4Magics.length; i++) {
                        // MP4, 3GPP and QuickTime signatures are compared at ftypOffset, not at
                        // the start of the header.
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(mp4Magics[i]), ftypOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_MP4 file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_MP4 file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;

                case mimeThreeGpp:
                    for (int i = 0; i < threeGppMagics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(threeGppMagics[i]), ftypOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_3GPP file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_3GPP file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;

                case mimeMkv:
                    magicBytes = hexStringToByteArray(mkvMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "FILETYPE_MKV file: Magic Bytes are matched = " + fileExtension);
                        return true;
                    } else {
                        Logger.logInfo(logTag, "FILETYPE_MKV file: Magic Bytes are not matched..!");
                        return false;
                    }

                // Any one of the movMagics entries at ftypOffset is enough.
                case mimeQuickTime:
                    for (int i = 0; i < movMagics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(movMagics[i]), ftypOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_MOV file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_MOV file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;


                case mimeMp3:
                    // For the audio/mpeg type, the m4aMagic check at ftypOffset is tried first and
                    // accepts the file on its own. Only when it fails are the mp3Magics entries
                    // tried at offset 0.
                    magicBytes = hexStringToByteArray(m4aMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, ftypOffset)) {
                        Logger.logInfo(logTag, "FILETYPE_M4A file: Magic Bytes are matched = " + fileExtension);
                        return true;
                    }
                    // Each mp3Magics entry is tried at offset 0 until one matches; after all of
                    // them fail, the method returns false.
                    for (int i = 0; i < mp3Magics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(mp3Magics[i]), headerOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_MP3 file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_MP3 file: Magic Bytes are not matched..!");
                        }
                    }
                    Logger.logInfo(logTag, "FILETYPE_M4A file: Magic Bytes are not matched..!");
                    return false;

                case mimeAac:
                    for (int i = 0; i < aacMagics.length; i++) {
                        if (matchMagicBytes(mimeHeader, hexStringToByteArray(aacMagics[i]), headerOffset)) {
                            Logger.logInfo(logTag, "FILETYPE_AAC file: Magic Bytes are matched = " + fileExtension);
                            return true;
                        } else {
                            Logger.logInfo(logTag, "FILETYPE_AAC file: Magic Bytes are not matched..!");
                        }
                    }
                    return false;

                case mimeAmr:
                    magicBytes = hexStringToByteArray(amrMagic);
                    if (matchMagicBytes(mimeHeader, magicBytes, headerOffset)) {
                        Logger.logInfo(logTag, "MAGIC_NUMBER_AMR file: Magic Bytes are matched = " + fileExtension);
                        return true;
                    } else {
                        Logger.logInfo(logTag, "MAGIC_NUMBER_AMR file: Magic Bytes are not matched..!");
                        return false;
                    }

                // Reached for any MIME type MimeTypeMap gives that has no case above, such as a
                // text type, so such files are always rejected.
                default:
                    Logger.logInfo(logTag, "No proper File Type from Extesion..!");
                    return false;
            }
        } catch (Exception e) {
            // Any exception inside the method, such as null input, an odd-length signature or a
            // failure opening the archive, ends here. When an activity observer exists,
            // setCameraFacing(0) is called on it, and the method then returns false.
            Logger.logInfo(logTag, "validateMagicBytes(): Exception...");
            if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver()!=null) {
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().setCameraFacing(0);
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares magicBytes with the same number of header bytes starting at pos. For example, pos 4
     * with an 8-byte signature compares header bytes 4 through 11.
     */
    public final boolean matchMagicBytes(byte[] mimeHeader, byte[] magicBytes, int pos) {
        Logger.logInfo(logTag, "validatePickedFileMetadataWithMagicBytes() Entry...");
        try {
            // copyOfRange pads with zero bytes when the range runs past the header's end. It
            // throws when pos is beyond the header length or the header is null, and that
            // exception becomes false.
            byte[] h = Arrays.copyOfRange(mimeHeader, pos, pos + magicBytes.length);
            printFileBytes(h);
            // Arrays.equals checks both length and content, and the slice always has the
            // signature's length.
            if (Arrays.equals(magicBytes, h)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.logInfo(logTag, "validatePickedFileMetadataWithMagicBytes() Exception...!");

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first. For example, "1A2B" has
     * length 4 and gives {0x1A, 0x2B}. Both uppercase and lowercase digits are accepted.
     */
    public final byte[] hexStringToByteArray(String s) {
        Logger.logInfo(logTag, "hexStringToByteArray() entry");
        int len = s.length();
        // The result has half the string's length. An odd-length string makes charAt(i + 1) throw
        // on the last pair.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // The first digit is shifted left four bits and added to the second: '1' and 'A' give
            // (1 << 4) + 10 = 26, which is 0x1A. The cast keeps only the low eight bits, so values
            // from 0x80 up become negative bytes.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        // Logs every converted byte, so each signature lookup adds one log line per byte.
        for (int i = 0; i < data.length; i++) {
            Logger.logInfo(logTag, "hexStringToByteArray: data " + i + " th element is " + Integer.toHexString(data[i]));
        }
        Logger.logInfo(logTag, "hexStringToByteArray() exit");
        return data;
    }

    /**
     * Reads localFilePath plus ".xml", as written by unzipFile. It returns the plain document MIME
     * type for the first Override attribute that names a Word, spreadsheet or presentation main
     * part, or null otherwise. The XML file is deleted on every exit path.
     */
    public String parseContentTypeXml(String localFilePath) {
        Logger.logInfo(logTag, "parseContentTypeXMLFile() Entry...");
        File xmlLocalFile = null;
        try {
            // The ".xml" suffix must stay the same as the one unzipFile uses when it writes the
            // copy.
            xmlLocalFile = new File(localFilePath.concat(".xml"));
            // If the file does not exist, this creates it empty. Parsing an empty file then
            // throws, so the catch deletes it and null is returned.
            xmlLocalFile.createNewFile();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // Rejects any document that has a DOCTYPE when the parser supports this feature,
                // so entity definitions in the archive are not processed.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Parser does not support this feature; entity expansion is still disabled below
            }
            // Entity references are not expanded into their replacement text, also on parsers that
            // ignore the feature above.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(xmlLocalFile);
            doc.getDocumentElement().normalize();
            Logger.logInfo(logTag, "Root element :" + doc.getDocumentElement().getNodeName());
            // Only Override elements are inspected; Default elements in the same file are ignored.
            NodeList nList = doc.getElementsByTagName("Override");
            if (nList != null) {
                for (int temp = 0; temp < nList.getLength(); temp++) {

                    Node nNode = nList.item(temp);

                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        NamedNodeMap attrs = nNode.getAttributes();
                        Logger.logInfo(logTag, "No of Attributes are:== " + attrs.getLength());
                        for (int i = 0; i < attrs.getLength(); i++) {
                            Node attr = attrs.item(i);
                            Logger.logInfo(logTag, "attr name : " + attr.getNodeName());
                            Logger.logInfo(logTag, "attr value : " + attr.getNodeValue());
                            // Every attribute of each Override is tested with contains, in
                            // document order. Within one attribute the Word main type is tested
                            // first, then spreadsheet, then presentation, so the first Override
                            // that names any of them decides the result.
                            if (attr.getNodeValue().contains(mimeDocxMain)) {
                                Logger.logInfo(logTag, "File type is DOCX...");
                                xmlLocalFile.delete();
                                return mimeDocx;
                            } else if (attr.getNodeValue().contains(mimeXlsxMain)) {
                                Logger.logInfo(logTag, "File type is XLSX...");
                                xmlLocalFile.delete();
                                return mimeXlsx;
                            } else if (attr.getNodeValue().contains(mimePptxMain)) {
                                Logger.logInfo(logTag, "File type is PPTX...");
                                xmlLocalFile.delete();
                                return mimePptx;
                            }
                        }
                    }
                }
            }
            // No Override named a known main part, so the copy is removed and null is returned.
            xmlLocalFile.delete();
        } catch (Exception e) {
            // The file may be missing or half parsed here; it is deleted whenever the File object
            // was created, and null is returned after the trace is printed.
            if (xmlLocalFile != null) {
                xmlLocalFile.delete();
            }
            e.printStackTrace();
        }
        return null;
    }


}
