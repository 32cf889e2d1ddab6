package com.norvilin.magiclyricalvideomaker.model;

/**
 * One selected image: the file the editor reads and writes, and the album it came from.
 */
public class ImageData {
    public String imagePath;
    public String imageAlbum;
}
