/*
 * Serializable carrier of a string list and a file list, sent as the "data" extra to
 * BigImageDetailActivity, which takes its page total from the file list.
 */
package com.talriza.mo9.helper.functions.option.widget;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class BigImageBean implements Serializable{
    private List<String> stringList;
    private List<File> fileList;

    public List<String> getStringList() {
        return stringList;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }
}
