/*
 * Declares one callback, onRequestPermission, whose boolean result goes back to the caller.
 */
package com.talriza.mo9.helper.util.picUtil.ocr.camera;

/**
 * 权限回调
 */
public interface PermissionCallback {


    boolean onRequestPermission();
}
