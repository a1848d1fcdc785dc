/*
 * Mutable descriptor of one incoming file: expected MD5, target directory, title, length, header
 * attributes, sync number and the batch geometry used to place batches in the receive file. Only
 * setFilePath alters its input; every other member is a plain getter or setter.
 */
package com.normezo.watch.ble.model;

import java.io.File;
import java.util.LinkedHashMap;

public class BLEFileDescModel {
    private String md5;
    private String filePath;
    private String title;
    private long fileLength;
    private LinkedHashMap<String, String> headerAttributs;
    private byte syncNum;
    /**
     * FileSystemManager multiplies this by everyPackUsedDataLength to get the byte size of one
     * batch and the write offsets.
     */
    private int everyBatchPackSize;
    private int everyPackUsedDataLength;
    private int dataType;

    public int getDataType() {
        return dataType;
    }


    public int getEveryBatchPackSize() {
        return everyBatchPackSize;
    }

    public int getEveryPackUsedDataLength() {
        return everyPackUsedDataLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public LinkedHashMap<String, String> getHeaderAttributs() {
        return headerAttributs;
    }

    public String getMd5() {
        return md5;
    }

    public byte getSyncNum() {
        return syncNum;
    }


    public String getTitle() {
        return title;
    }


    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEveryBatchPackSize(int everyBatchPackSize) {
        this.everyBatchPackSize = everyBatchPackSize;
    }

    public void setEveryPackUsedDataLength(int everyPackUsedDataLength) {
        this.everyPackUsedDataLength = everyPackUsedDataLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /**
     * Adds a trailing separator when missing, so "/a/b" becomes "/a/b/" and can be joined directly
     * with the title. Null is stored as is, and an empty string makes charAt(-1) throw
     * StringIndexOutOfBoundsException.
     */
    public void setFilePath(String filePath) {
        if (filePath != null && filePath.charAt(filePath.length() - 1) != File.separatorChar) {
            filePath += File.separatorChar;
        }
        this.filePath = filePath;
    }

    public void setHeaderAttributs(LinkedHashMap<String, String> headerAttributs) {
        this.headerAttributs = headerAttributs;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSyncNum(byte syncNum) {

        this.syncNum = syncNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
