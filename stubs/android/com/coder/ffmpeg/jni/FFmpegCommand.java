// Stand-in for the FFmpeg library's command runner (no native FFmpeg here): copies the first input to the output.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the native runner, which executes the whole ffmpeg command, runCmd here ignores every
 * option: it byte-copies the file after the first "-i" to the last argument, with progress as the
 * percent of bytes copied.
 */
public class FFmpegCommand {

    /** Runs the command on its own thread and reports through callBack, as the native runner does. */
    public static void runCmd(final String[] cmd, final IFFmpegCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                String input = null;
                for (int i = 0; i < cmd.length - 1; i++) {
                    if ("-i".equals(cmd[i])) {
                        input = cmd[i + 1];
                        break;
                    }
                }
                File in = input == null ? null : new File(input);
                if (in == null || !in.isFile()) {
                    callBack.onError(new FileNotFoundException(input + ": No such file or directory"));
                    return;
                }
                try (InputStream is = new FileInputStream(in);
                     OutputStream os = new FileOutputStream(cmd[cmd.length - 1])) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = is.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        done += n;
                        callBack.onProgress((int) (done * 100 / in.length()));
                    }
                } catch (Exception e) {
                    callBack.onError(e);
                    return;
                }
                callBack.onComplete();
            }
        }).start();
    }
}
