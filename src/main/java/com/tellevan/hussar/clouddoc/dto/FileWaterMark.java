/*
 * Watermark settings in the callback answer, with public fields named as their JSON keys. In the
 * file-info test, value carries the name of the viewing user. This class sets no rule on type,
 * fillstyle, font, rotate, horizontal or vertical.
 */
package com.tellevan.hussar.clouddoc.dto;

/**
 * 水印信息
 */
public class FileWaterMark {
    public int type;
    public String value;
    public String fillstyle;
    public String font;
    public double rotate;
    public int horizontal;
    public int vertical;

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setFillstyle(String fillstyle) {
        this.fillstyle = fillstyle;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }
}
