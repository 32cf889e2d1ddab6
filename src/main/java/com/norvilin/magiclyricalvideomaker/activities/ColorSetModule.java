package com.norvilin.magiclyricalvideomaker.activities;

/**
 * An asset image: its folder (ending in "/") and its file name.
 */
public class ColorSetModule {
    private final String dirName;
    private final String fileName;

    public ColorSetModule(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
