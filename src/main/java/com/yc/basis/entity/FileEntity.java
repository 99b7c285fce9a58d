/*
 * A file's record as plain public fields, with no behaviour.
 */
package com.yc.basis.entity;

public class FileEntity {
    public String name;
    public long size;
    public String url;
    public String time;
    public String id;
    public String type;
}
