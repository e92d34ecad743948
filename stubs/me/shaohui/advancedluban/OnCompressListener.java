// Stand-in for Advanced Luban's me.shaohui.advancedluban.OnCompressListener: told how a compression went.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
